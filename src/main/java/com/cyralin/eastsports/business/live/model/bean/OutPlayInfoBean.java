/*
 * Adds a source name and three int attributes to a stream line, with setters so code can build
 * each entry field by field.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;

/**
 * 一条外放直播线路：直播源名称和它的一个链接 (标题、地址，由 MatchInfoBean.zhiboinfo02 展开)
 */
public class OutPlayInfoBean extends ZhiBoInfoBean {
    /**
     * Names the source, separate from the inherited title, which names the single link.
     */
    private String name;
    private int idx;
    private int ishidden;
    private int hascopyright;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setIshidden(int ishidden) {
        this.ishidden = ishidden;
    }

    public void setHascopyright(int hascopyright) {
        this.hascopyright = hascopyright;
    }
}
