package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;
import java.util.List;

/**
 * One team's coming fixtures in FutureEventsBean.
 */
public class FutureTeamEventsBean implements Serializable {
    private List<FutureEventInfoBean> fixtureList;

    /**
     * 该队没有未来赛程
     */
    public boolean isNull() {
        return fixtureList == null || fixtureList.isEmpty();
    }
}
