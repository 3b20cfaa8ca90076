/*
 * Per-player statistics row that inherits itemType, team name, team icon and item name from
 * BaseDataBean. Side, lineup flags, names and every count, seconds included, are kept as strings.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

/**
 * 描述：球员技术统计
 */

public final class PlayerStatisticsBean extends BaseDataBean implements Serializable {
    public String side;
    public String startType;
    public String lineUpType;
    public String name_en;
    public String name_zh;
    public String points;
    public String ass;
    public String backboard;
    public String field_attempted;
    public String field_hit;
    public String three_attempted;
    public String three_hit;
    public String free_attempted;
    public String free_hit;
    public String fouls;
    public String seconds;
}
