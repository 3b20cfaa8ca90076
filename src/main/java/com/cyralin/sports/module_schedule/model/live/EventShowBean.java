/*
 * Holds one statistic row for both sides: a label, home and visit counts, event counts, bar
 * progress values and an icon resource id. The counts start at fixed non-zero values, so a bean
 * built with new shows those figures until a caller overwrites each field. Progress values start
 * at 0.
 */
package com.cyralin.sports.module_schedule.model.live;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 描述：技术统计 -- 事件 数据
 */

public class EventShowBean implements Serializable {
    public String name = "射门";//进攻 射门...
    public int homeNum = 6;//主队数值
    public int visitNum = 4;//客队数值
    public int homeEventNum = 1;
    public int visitEventNum = 1;

    public int homeProgress;
    public int visitProgress;
    /** the largest value either progress can take: both bars share it */
    public int maxProgress;

    /**
     * Android drawable resource id; the default 0 is not a valid resource.
     */
    @DrawableRes
    public int eventIcon;

    public static EventShowBean create() {
        return null;
    }

    @Override
    public String toString() {
        return "EventShowBean{" +
                "name='" + name + '\'' +
                ", homeNum='" + homeNum + '\'' +
                ", visitNum='" + visitNum + '\'' +
                ", homeEventNum='" + homeEventNum + '\'' +
                ", visitEventNum='" + visitEventNum + '\'' +
                ", homeProgress=" + homeProgress +
                ", visitProgress=" + visitProgress +
                ", eventIcon=" + eventIcon +
                '}';
    }
}
