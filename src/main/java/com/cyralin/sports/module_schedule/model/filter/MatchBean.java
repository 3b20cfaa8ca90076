/*
 * A filter entry for one competition: a selection flag, name, count strings, id, head character
 * and two classification strings, plus a text form listing every field for logging.
 */
package com.cyralin.sports.module_schedule.model.filter;

import java.io.Serializable;

/**
 * desc   : 筛选
 */
public class MatchBean extends BaseMatchTypeBean implements Serializable {

    /**
     * Starts true, so a newly built entry counts as selected until something clears it.
     */
    public boolean selected = true;
    public String saishi;
    public String allCount;
    public String saishi_id;//赛事id
    public String saiShiHeadChar;//赛事首字母
    public String isFive;//是否五大联赛
    public String isYiJi;//是否一级联赛
    /**
     * Unlike allCount, which is a String, this is an int and reads 0 until assigned.
     */
    public int hcCount;//当前比赛数

    @Override
    public String toString() {
        return "MatchBean{" +
                "selected=" + selected +
                ", saishi='" + saishi + '\'' +
                ", allCount='" + allCount + '\'' +
                ", sahishi_id='" + saishi_id + '\'' +
                ", saiShiHeadChar='" + saiShiHeadChar + '\'' +
                ", isFive='" + isFive + '\'' +
                ", isYiJi='" + isYiJi + '\'' +
                ", hcCount=" + hcCount +
                '}';
    }
}
