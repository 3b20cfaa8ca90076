package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

/**
 * 描述：前面的主队和客队数据
 */

public class EventContrastBean implements Serializable{
    /**
     * One comparison row: a statistic name with the home value and the visiting value.
     */
    public String name;//进攻 射门...
    public int homeNum;//主队数值
    public int visitNum;//客队数值
}
