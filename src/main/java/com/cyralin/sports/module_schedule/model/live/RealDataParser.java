/*
 * Groups four sections under data: an event list, per-side team event lists, team statistics and
 * player statistics; any section may be null.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;
import java.util.List;

public class RealDataParser implements Serializable {
    public DataBean data;

    public static final class DataBean implements Serializable {
        public List<EventIncidentsBean> eventIncidents;
        public BasEventIncidentsBean basEventIncidents;
        public TeamStatisticsDataBean teamStatistics;
        public PlayerStatisticsDataBean playerStatistics;
    }
}
