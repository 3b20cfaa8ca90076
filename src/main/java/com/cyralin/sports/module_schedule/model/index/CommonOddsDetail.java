/*
 * A single odds snapshot with three values (homeWinUp, drawsConcede, guestLossDown), a status
 * string beside each, a returnOdds figure and an oddsTime string. Because CommonOdds fills both
 * the Asian and European lists, these same fields are used for entries of either list.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class CommonOddsDetail implements Serializable {
    private String  drawsConcede;
    /**
     * The status partner of drawsConcede ends in State while the other two end in Status; the
     * accessor names follow the field names exactly.
     */
    private String  drawsConcedeState;
    private String  guestLossDown;
    private String  guestLossDownStatus;
    private String  homeWinUp;
    private String  homeWinUpStatus;
    private String  oddsTime;
    /**
     * returnOdds has no status partner; like every field here it stays a string, so callers parse
     * before any arithmetic.
     */
    private String  returnOdds;

    public String getDrawsConcede() {
        return drawsConcede;
    }

    public void setDrawsConcede(String drawsConcede) {
        this.drawsConcede = drawsConcede;
    }

    public String getDrawsConcedeState() {
        return drawsConcedeState;
    }

    public void setDrawsConcedeState(String drawsConcedeState) {
        this.drawsConcedeState = drawsConcedeState;
    }

    public String getGuestLossDown() {
        return guestLossDown;
    }

    public void setGuestLossDown(String guestLossDown) {
        this.guestLossDown = guestLossDown;
    }

    public String getGuestLossDownStatus() {
        return guestLossDownStatus;
    }

    public void setGuestLossDownStatus(String guestLossDownStatus) {
        this.guestLossDownStatus = guestLossDownStatus;
    }

    public String getHomeWinUp() {
        return homeWinUp;
    }

    public void setHomeWinUp(String homeWinUp) {
        this.homeWinUp = homeWinUp;
    }

    public String getHomeWinUpStatus() {
        return homeWinUpStatus;
    }

    public void setHomeWinUpStatus(String homeWinUpStatus) {
        this.homeWinUpStatus = homeWinUpStatus;
    }

    public String getOddsTime() {
        return oddsTime;
    }

    public void setOddsTime(String oddsTime) {
        this.oddsTime = oddsTime;
    }

    public String getReturnOdds() {
        return returnOdds;
    }

    public void setReturnOdds(String returnOdds) {
        this.returnOdds = returnOdds;
    }
}
