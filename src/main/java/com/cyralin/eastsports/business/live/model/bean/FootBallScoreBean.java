/*
 * Holds football match events with every field as a plain string, kept as received and never
 * parsed into numbers.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 足球比赛进程 (matchdata 的 match_process)：按时间排列的进球、换人、红黄牌等事件
 */
public class FootBallScoreBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String time;
        /**
         * A String, so compare event kinds with equals rather than ==.
         */
        private String event_code;
        private String team_name;
        private String info;

        public String getTime() {
            return time;
        }

        public String getEvent_code() {
            return event_code;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getInfo() {
            return info;
        }
    }
}
