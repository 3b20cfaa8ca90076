/*
 * Pairs one home player and one visit player into a single row. Each side has its own name,
 * number, icon, team icon and team name, and the row shares a title, a start type and an int
 * itemType.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

/**
 * 描述： 主客队球员在一个显示数据
 */

public final class PlayerShowBean implements Serializable {
    public String titleType;//“首发”、“替补”和“教练”
    public String startType;//”首发”和“替补”

    public String home_name;
    public String home_num;
    public String home_icon;
    public String home_team_icon; // 如果有教练则显示队伍logo
    public String home_team_name;

    public String visit_name;
    public String visit_num;
    public String visit_icon;
    public String visit_team_icon; // 如果有教练则显示队伍logo
    public String visit_team_name;

    public int itemType;
}
