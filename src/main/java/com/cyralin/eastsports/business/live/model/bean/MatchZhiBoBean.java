/*
 * Models one response of text-live entries for a match: a Serializable wrapper with a list of
 * inner DataBean items. Each item carries an entry id, time and text, image fields, the two teams'
 * scores, and user, room and styling fields. Every member is a plain field with a getter and
 * setter and no checks. The inner class also declares a string key constant for one entry.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

public class MatchZhiBoBean implements Serializable {

    /**
     * live_id : 2
     * live_time : 12:30
     * live_text : 与对方已经是老相识了，在一年级小组赛中已经交过手，所以我们对对手应该会更加了解，而且有一场CBA对阵湖南的经验，相信我们对于夺冠更加有信心了。
     * sid : async_dec-1_39
     * match_id : 221647
     * ptime : 2017-06-18
     */

    private List<DataBean> data;

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each entry holds a hidden reference to its enclosing
     * MatchZhiBoBean. Java serialization of one entry therefore also writes that wrapper and its
     * whole data list.
     */
    public class DataBean implements Serializable {

        /**
         * A compile-time String constant, which is why a non-static inner class may declare it as
         * static.
         */
        public static final String TRANSFER_KEY = "matchZhiBoDataBean";

        /**
         * Ids are text even when the value looks numeric, e.g. "2" in the sample above, so compare
         * them with equals rather than as numbers.
         */
        private String live_id;
        private String live_time;
        private String live_text;
        private String live_sid;
        private String match_id;
        private String live_ptime;

        private String img_op;
        /**
         * 图片的url
         */
        private String img_url;
        /**
         * 图片的展现方式 0为正常原图 1为按宽度适应 2为按高度适应
         */
        private int img_mode = 0;

        /**
         * The scores are ints that default to 0, so a missing score reads the same as a real score
         * of 0.
         */
        private int visit_score;

        private String user_chn;
        private String user_id;
        /**
         * period_score is kept as text, unlike the two int team scores.
         */
        private String period_score;
        private String saishi_id;
        private String pid_text;
        private String sn_team_name;
        private String text_url;
        /**
         * An int that defaults to 0; nothing in this class limits its range.
         */
        private int score_status;
        private int home_score;
        private String room_id;
        /**
         * A colour value kept as raw text; no parsing or check happens here.
         */
        private String text_color;

        public int getHome_score() {
            return home_score;
        }

        public void setHome_score(int home_score) {
            this.home_score = home_score;
        }

        public String getText_url() {
            return text_url;
        }

        public void setText_url(String text_url) {
            this.text_url = text_url;
        }

        public String getText_color() {
            return text_color;
        }

        public void setText_color(String text_color) {
            this.text_color = text_color;
        }

        public String getSn_team_name() {
            return sn_team_name;
        }

        public void setSn_team_name(String sn_team_name) {
            this.sn_team_name = sn_team_name;
        }

        public int getScore_status() {
            return score_status;
        }

        public void setScore_status(int score_status) {
            this.score_status = score_status;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getSaishi_id() {
            return saishi_id;
        }

        public void setSaishi_id(String saishi_id) {
            this.saishi_id = saishi_id;
        }

        public String getPid_text() {
            return pid_text;
        }

        public void setPid_text(String pid_text) {
            this.pid_text = pid_text;
        }

        public String getPeriod_score() {
            return period_score;
        }

        public void setPeriod_score(String period_score) {
            this.period_score = period_score;
        }

        /**
         * match_id is also text, e.g. "221647".
         */
        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getLive_time() {
            return live_time;
        }

        public void setLive_time(String live_time) {
            this.live_time = live_time;
        }

        public String getLive_text() {
            return live_text;
        }

        public void setLive_text(String live_text) {
            this.live_text = live_text;
        }

        public String getLive_sid() {
            return live_sid;
        }

        public void setLive_sid(String live_sid) {
            this.live_sid = live_sid;
        }

        public String getLive_ptime() {
            return live_ptime;
        }

        public void setLive_ptime(String live_ptime) {
            this.live_ptime = live_ptime;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getImg_op() {
            return img_op;
        }

        public void setImg_op(String img_op) {
            this.img_op = img_op;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * Reads 0 until changed, because of the field initializer.
         */
        public int getImg_mode() {
            return img_mode;
        }

        /**
         * Stores any int; values outside the three documented modes are not rejected.
         */
        public void setImg_mode(int img_mode) {
            this.img_mode = img_mode;
        }

        public int getVisit_score() {
            return visit_score;
        }

        public void setVisit_score(int visit_score) {
            this.visit_score = visit_score;
        }

        public String getUser_chn() {
            return user_chn;
        }

        public void setUser_chn(String user_chn) {
            this.user_chn = user_chn;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
