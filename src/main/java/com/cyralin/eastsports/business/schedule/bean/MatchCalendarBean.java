/*
 * Plain holder for one day's count; the day comes from the item's position in the list, not from a
 * field.
 */
package com.cyralin.eastsports.business.schedule.bean;

/**
 * 赛程日历上一天的比赛场数 (matchnum 接口 data 数组的一项，按日期从1号起排列)
 */
public class MatchCalendarBean {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
