/*
 * Holds future-fixture data for the home and guest teams.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class FutureEventsBean implements Serializable {
    private FutureTeamEventsBean homeTeam;
    private FutureTeamEventsBean guestTeam;

    public FutureTeamEventsBean getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(FutureTeamEventsBean homeTeam) {
        this.homeTeam = homeTeam;
    }

    public FutureTeamEventsBean getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(FutureTeamEventsBean guestTeam) {
        this.guestTeam = guestTeam;
    }

    /**
     * 判断该模块数据是否为空
     */
    public boolean isNull() {
        // True only when both sides are empty. A side counts as empty if it is null or its own
        // isNull returns true, so one populated team makes the whole section non-empty.
        return (homeTeam == null || homeTeam.isNull()) && (guestTeam == null || guestTeam.isNull());
    }
}
