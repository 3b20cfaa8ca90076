/*
 * Both values are strings as received, so they must be parsed before any arithmetic. VsScoreBean
 * reuses this shape.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * 一项两队对比的统计 (如 "篮板")：主队数值 points、客队数值 guest_points
 */
public class MessageInfoBean implements Serializable {
    private String name;
    private String points;
    private String guest_points;

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getGuest_points() {
        return guest_points;
    }
}
