/*
 * Holds two float figures comparing team strength. As primitives they read 0 when never set, so a
 * real 0 cannot be told apart from a missing value.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class PowerCompareBean implements Serializable {
    private float homeWinOdds;//主队预计胜率
    private float guestunbeatenrate;//客队预计不败率

    public float getHomeWinOdds() {
        return homeWinOdds;
    }

    public void setHomeWinOdds(float homeWinOdds) {
        this.homeWinOdds = homeWinOdds;
    }

    public float getGuestunbeatenrate() {
        return guestunbeatenrate;
    }

    public void setGuestunbeatenrate(float guestunbeatenrate) {
        this.guestunbeatenrate = guestunbeatenrate;
    }
}
