/*
 * Nests a schedule response three levels deep: a list of DataBean, each pairing a date string with
 * a list of EventsBean, each holding one match's fields. All state lives in private fields reached
 * through plain getters and setters. These read or replace the stored references without copying,
 * so a list returned by getData or getEvents is the live list, and changes to it show through the
 * bean. Every list is null until a setter assigns it, so callers check before iterating.
 */
package com.cyralin.sports.module_schedule.model.schedule;

import java.io.Serializable;
import java.util.List;

/**
 * desc: 赛程的bean类
 */
public class ScheduleBean implements Serializable {

    /**
     * Top-level list of day groups; null until set, possibly empty.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy; may be null.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's reference, so later edits to that list are visible here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One day group: a date string and the events on it. Static nested, so it can be built without
     * a ScheduleBean instance.
     */
    public static class DataBean implements Serializable {

        private String date;
        /**
         * Events for this date; null if unset, possibly empty.
         */
        private List<EventsBean> events;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Returns the live events list, or null when unset.
         */
        public List<EventsBean> getEvents() {
            return events;
        }

        public void setEvents(List<EventsBean> events) {
            this.events = events;
        }

        /**
         * One match entry. Every field except count is a String, so each reads as null when unset.
         */
        public static class EventsBean implements Serializable {

            /**
             * The only numeric field here; it reads 0 when unset rather than null.
             */
            private int count;
            private String matchid;
            private String visit_logoname;
            private String saishi;
            private String home_logoname;
            private String title;
            private String ishc;
            private String visit_team;
            private String title2;
            private String tplv001;
            private String tplv001id;
            private String hvdd;
            private String home_team;
            /**
             * Raw start time text; no format is enforced here.
             */
            private String starttime;
            /**
             * Scores are Strings; parse them before comparing, and expect null when unset.
             */
            private String visit_score;
            private String liveurl;
            private String hvdh;
            private String home_score;
            private String saishi_id;
            /**
             * Raw status text; no set of allowed values is checked here.
             */
            private String status;
            private String hvdv;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getMatchid() {
                return matchid;
            }

            public void setMatchid(String matchid) {
                this.matchid = matchid;
            }

            public String getVisit_logoname() {
                return visit_logoname;
            }

            public void setVisit_logoname(String visit_logoname) {
                this.visit_logoname = visit_logoname;
            }

            public String getSaishi() {
                return saishi;
            }

            public void setSaishi(String saishi) {
                this.saishi = saishi;
            }

            public String getHome_logoname() {
                return home_logoname;
            }

            public void setHome_logoname(String home_logoname) {
                this.home_logoname = home_logoname;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIshc() {
                return ishc;
            }

            public void setIshc(String ishc) {
                this.ishc = ishc;
            }

            public String getVisit_team() {
                return visit_team;
            }

            public void setVisit_team(String visit_team) {
                this.visit_team = visit_team;
            }

            public String getTitle2() {
                return title2;
            }

            public void setTitle2(String title2) {
                this.title2 = title2;
            }

            public String getTplv001() {
                return tplv001;
            }

            public void setTplv001(String tplv001) {
                this.tplv001 = tplv001;
            }

            public String getTplv001id() {
                return tplv001id;
            }

            public void setTplv001id(String tplv001id) {
                this.tplv001id = tplv001id;
            }

            public String getHvdd() {
                return hvdd;
            }

            public void setHvdd(String hvdd) {
                this.hvdd = hvdd;
            }

            public String getHome_team() {
                return home_team;
            }

            public void setHome_team(String home_team) {
                this.home_team = home_team;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getVisit_score() {
                return visit_score;
            }

            public void setVisit_score(String visit_score) {
                this.visit_score = visit_score;
            }

            public String getLiveurl() {
                return liveurl;
            }

            public void setLiveurl(String liveurl) {
                this.liveurl = liveurl;
            }

            public String getHvdh() {
                return hvdh;
            }

            public void setHvdh(String hvdh) {
                this.hvdh = hvdh;
            }

            public String getHome_score() {
                return home_score;
            }

            public void setHome_score(String home_score) {
                this.home_score = home_score;
            }

            public String getSaishi_id() {
                return saishi_id;
            }

            public void setSaishi_id(String saishi_id) {
                this.saishi_id = saishi_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getHvdv() {
                return hvdv;
            }

            public void setHvdv(String hvdv) {
                this.hvdv = hvdv;
            }
        }
    }
}
