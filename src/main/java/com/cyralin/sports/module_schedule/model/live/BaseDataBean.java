/*
 * Shared base fields that subclasses inherit: an int item type and three display strings.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class BaseDataBean implements Serializable {
    public int itemType;
    public String teamName;// 球队名字
    public String teamIcon;
    public String itemName;
}
