/*
 * Three int tallies for the home column; the rise field is spelled homWinRise while the other two
 * use homeWin, and the accessors carry the same spelling.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class HomeWinOddsStatistics implements Serializable {
    /**
     * Reads 0 until its setter runs, like the other two tallies.
     */
    private int homWinRise;
    private int homeWinDecline;
    private int homeWinInvariant;

    public int getHomWinRise() {
        return homWinRise;
    }

    public void setHomWinRise(int homWinRise) {
        this.homWinRise = homWinRise;
    }

    public int getHomeWinDecline() {
        return homeWinDecline;
    }

    public void setHomeWinDecline(int homeWinDecline) {
        this.homeWinDecline = homeWinDecline;
    }

    public int getHomeWinInvariant() {
        return homeWinInvariant;
    }

    public void setHomeWinInvariant(int homeWinInvariant) {
        this.homeWinInvariant = homeWinInvariant;
    }




}
