/*
 * Pairs a name with a list of ZhiBoInfoBean entries; unlike most beans in this package it is not
 * Serializable, so it cannot go into an intent as a Serializable extra.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;

import java.util.List;

public class LiveLineBean {

    private String name;
    private List<ZhiBoInfoBean> zhiboliu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ZhiBoInfoBean> getZhiboliu() {
        return zhiboliu;
    }

    public void setZhiboliu(List<ZhiBoInfoBean> zhiboliu) {
        this.zhiboliu = zhiboliu;
    }
}
