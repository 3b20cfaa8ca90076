/*
 * Holds recent-form data for the home and guest sides as two RecentTeamEventsBean objects.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class RecentEventsBean implements Serializable {
    private RecentTeamEventsBean homeMatchInfo;
    private RecentTeamEventsBean guestMatchInfo;

    public RecentTeamEventsBean getHomeMatchInfo() {
        return homeMatchInfo;
    }

    public void setHomeMatchInfo(RecentTeamEventsBean homeMatchInfo) {
        this.homeMatchInfo = homeMatchInfo;
    }

    public RecentTeamEventsBean getGuestMatchInfo() {
        return guestMatchInfo;
    }

    public void setGuestMatchInfo(RecentTeamEventsBean guestMatchInfo) {
        this.guestMatchInfo = guestMatchInfo;
    }

    /**
     * Reports empty only when neither side has data. Each side counts as empty if it is null or
     * its own isNull returns true, which is the same rule as FutureEventsBean.isNull.
     */
    public boolean isNull() {
        return (homeMatchInfo == null || homeMatchInfo.isNull()) && (guestMatchInfo == null || guestMatchInfo.isNull());
    }
}
