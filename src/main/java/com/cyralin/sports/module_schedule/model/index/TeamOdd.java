/*
 * Company name plus home and guest odds strings for one side of a LevelBean row; LevelBean keeps
 * separate instances for the home and guest sides.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class TeamOdd implements Serializable {
    private String companyName;
    /**
     * The field and its accessors are spelled guestWindOdds, unlike homeWinOdds; callers must use
     * that exact spelling.
     */
    private String guestWindOdds;
    private String homeWinOdds;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGuestWindOdds() {
        return guestWindOdds;
    }

    public void setGuestWindOdds(String guestWindOdds) {
        this.guestWindOdds = guestWindOdds;
    }

    public String getHomeWinOdds() {
        return homeWinOdds;
    }

    public void setHomeWinOdds(String homeWinOdds) {
        this.homeWinOdds = homeWinOdds;
    }
}
