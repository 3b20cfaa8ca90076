/*
 * Describes one stream line as three strings. Unlike the response-only beans it has setters, so
 * lines can be built in code. OutPlayInfoBean extends it with a source name, and
 * LiveStreamInfoBean lists these per channel.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;

/**
 * 一条直播线路：名称、播放地址和来源 (如 "来自手动添加")；自定义的线路会被缓存，因此可序列化。
 */
public class ZhiBoInfoBean implements Serializable {
    private String title;
    private String url;
    private String comefrom;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }
}
