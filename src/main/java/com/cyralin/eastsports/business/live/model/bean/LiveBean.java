/*
 * Holds one day's schedule as received, and LivePresenter delivers it through handleWa5lives. Each
 * program has its times as long milliseconds, its status and playability as int flags, and an
 * optional list of replacement videos. There are no setters, so the values stay as received.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.cyralin.eastsports.business.homepage.model.bean.MainPageLiveBean;

import java.io.Serializable;
import java.util.List;

/**
 * wa5 直播节目列表 (wa5lives) 的返回：一天的节目 data，早的在前
 */
public class LiveBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个节目：dateTime、endTime 为开始、结束时间 (毫秒)；livestat 0 未开始，1 直播中，2 可回放；
     * disablePlay 1 为移动端不能播放，此时播放 replace_live 里的视频代替
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String img;
        private String playUrl;
        private long dateTime;
        private long endTime;
        private int livestat;
        private int disablePlay;
        /**
         * The elements are LiveBean.ReLiveBean, a subclass with no fields of its own, so each
         * carries exactly the fields of the home page's replacement item.
         */
        private List<ReLiveBean> replace_live;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public long getDateTime() {
            return dateTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getLivestat() {
            return livestat;
        }

        public int getDisablePlay() {
            return disablePlay;
        }

        public List<ReLiveBean> getReplace_live() {
            return replace_live;
        }
    }

    /**
     * 代替不能播放的节目的一个视频，与首页直播的替代节目同形
     */
    public static class ReLiveBean extends MainPageLiveBean.ReLiveBean {
    }
}
