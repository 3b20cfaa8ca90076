/*
 * A single goal-line snapshot: the line, over and under values, each with its own status string,
 * plus an oddsTime string. Everything is kept as text, so any numeric comparison must parse it
 * first.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class BigSmallDetail implements Serializable {
    /**
     * Setters store the value as given, null included; no trimming, parsing or validation happens
     * here.
     */
    private String  goalLine;
    private String  goalLineStatus;
    /**
     * Plain string; no time format is enforced by this class.
     */
    private String  oddsTime;
    private String  over;
    private String  overStatus;
    private String  under;
    private String  underStatus;

    public String getGoalLine() {
        return goalLine;
    }

    public void setGoalLine(String goalLine) {
        this.goalLine = goalLine;
    }

    public String getGoalLineStatus() {
        return goalLineStatus;
    }

    public void setGoalLineStatus(String goalLineStatus) {
        this.goalLineStatus = goalLineStatus;
    }

    public String getOddsTime() {
        return oddsTime;
    }

    public void setOddsTime(String oddsTime) {
        this.oddsTime = oddsTime;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getOverStatus() {
        return overStatus;
    }

    public void setOverStatus(String overStatus) {
        this.overStatus = overStatus;
    }

    public String getUnder() {
        return under;
    }

    public void setUnder(String under) {
        this.under = under;
    }

    public String getUnderStatus() {
        return underStatus;
    }

    public void setUnderStatus(String underStatus) {
        this.underStatus = underStatus;
    }
}
