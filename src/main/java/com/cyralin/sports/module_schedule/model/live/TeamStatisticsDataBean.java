/*
 * Holds three TeamTechStatisticsBean sets: home team, visit team and one under guessTeam.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;

public class TeamStatisticsDataBean extends BaseDataBean implements Serializable {
    public TeamTechStatisticsBean homeTeam;// 主队
    public TeamTechStatisticsBean visitTeam;// 客队
    public TeamTechStatisticsBean guessTeam;// 全场
}
