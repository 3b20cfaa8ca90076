/*
 * One level row: a handicapValue string with one TeamOdd for the guest side and one for the home
 * side. Both AsiaOddsStatistic and SizeBallStatistic keep lists of these rows, and either TeamOdd
 * may be null until set.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class LevelBean extends IndexBaseBean implements Serializable {
    private TeamOdd guestOdds;
    private TeamOdd homeOdds;
    private String handicapValue;

    public TeamOdd getGuestOdds() {
        return guestOdds;
    }

    public void setGuestOdds(TeamOdd guestOdds) {
        this.guestOdds = guestOdds;
    }

    public TeamOdd getHomeOdds() {
        return homeOdds;
    }

    public void setHomeOdds(TeamOdd homeOdds) {
        this.homeOdds = homeOdds;
    }

    public String getHandicapValue() {
        return handicapValue;
    }

    public void setHandicapValue(String handicapValue) {
        this.handicapValue = handicapValue;
    }
}
