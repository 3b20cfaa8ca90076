/*
 * Holds a list of PlayerStatisticsBean under playerStatistics.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;
import java.util.List;

public class PlayerStatisticsDataBean implements Serializable{
    public List<PlayerStatisticsBean> playerStatistics;
}
