/*
 * Serializable all the way down, so MatchInfoBean must also be serializable or writing an
 * AllMatchBean fails.
 */
package com.cyralin.eastsports.business.schedule.bean;

import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 指定时间段内某赛事的全部赛程，按日期分组。
 */
public class AllMatchBean implements Serializable {

    /**
     * One entry per day, in the order the response gives them; the list may be read straight into
     * sections.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一天的赛程：date 为该天的标题，events 为当天的比赛。
     */
    public static class DataBean implements Serializable {
        private String date;
        private List<MatchInfoBean> events;

        public String getDate() {
            return date;
        }

        public List<MatchInfoBean> getEvents() {
            return events;
        }
    }
}
