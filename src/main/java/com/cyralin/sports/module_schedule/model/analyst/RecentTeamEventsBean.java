package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;
import java.util.List;

/**
 * One team's recent matches in RecentEventsBean.
 */
public class RecentTeamEventsBean implements Serializable {
    private List<EventInfoBean> allMatchList;

    /**
     * 该队没有近期比赛
     */
    public boolean isNull() {
        return allMatchList == null || allMatchList.isEmpty();
    }
}
