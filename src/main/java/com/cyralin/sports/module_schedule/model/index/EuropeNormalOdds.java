/*
 * One set of home, draw and guest values plus returnOdds, stored as strings with no status fields;
 * EuropeOddsDistribute keeps one set for initial and one for instant.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class EuropeNormalOdds implements Serializable {
    /**
     * Setters store whatever string they receive, null included.
     */
    private String drawsConcede;
    private String guestLossDown;
    private String homeWinUp;
    private String returnOdds;

    public String getDrawsConcede() {
        return drawsConcede;
    }

    public void setDrawsConcede(String drawsConcede) {
        this.drawsConcede = drawsConcede;
    }

    public String getGuestLossDown() {
        return guestLossDown;
    }

    public void setGuestLossDown(String guestLossDown) {
        this.guestLossDown = guestLossDown;
    }

    public String getHomeWinUp() {
        return homeWinUp;
    }

    public void setHomeWinUp(String homeWinUp) {
        this.homeWinUp = homeWinUp;
    }

    public String getReturnOdds() {
        return returnOdds;
    }

    public void setReturnOdds(String returnOdds) {
        this.returnOdds = returnOdds;
    }
}
