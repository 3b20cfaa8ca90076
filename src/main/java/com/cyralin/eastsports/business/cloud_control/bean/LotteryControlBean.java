/*
 * Holds the cloud-control settings for the lottery entry; show is kept as a string and compared
 * with "1" rather than read as a boolean, and the setters let callers build or change the entry.
 */
package com.cyralin.eastsports.business.cloud_control.bean;

import java.io.Serializable;

/**
 * 云控数据，彩票入口 (lottery_expert)：show 为 "1" 时显示，tag 为入口文字，url 为打开的页面。
 */
public class LotteryControlBean implements Serializable {

    private String show;
    private String tag;
    private String url;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
