/*
 * Holds recent-record counts for both sides: home and guest wins, draws and losses, plus a single
 * total and rate. All fields are primitives, so a field never set reads 0.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class RecentResultBean implements Serializable {
    private int homewin;
    private int homedraw;
    private int homelose;
    /**
     * Only one total and one rate exist for both sides. Neither is derived here from the six
     * counts, so each holds whatever value was set.
     */
    private int total;
    private float rate;
    /**
     * The guest counts sit beside the home counts in one object; nothing here pairs them to a
     * separate total.
     */
    private int guestwin;
    private int guestdraw;
    private int guestlose;

    public int getHomewin() {
        return homewin;
    }

    public void setHomewin(int homewin) {
        this.homewin = homewin;
    }

    public int getHomedraw() {
        return homedraw;
    }

    public void setHomedraw(int homedraw) {
        this.homedraw = homedraw;
    }

    public int getHomelose() {
        return homelose;
    }

    public void setHomelose(int homelose) {
        this.homelose = homelose;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getGuestwin() {
        return guestwin;
    }

    public void setGuestwin(int guestwin) {
        this.guestwin = guestwin;
    }

    public int getGuestdraw() {
        return guestdraw;
    }

    public void setGuestdraw(int guestdraw) {
        this.guestdraw = guestdraw;
    }

    public int getGuestlose() {
        return guestlose;
    }

    public void setGuestlose(int guestlose) {
        this.guestlose = guestlose;
    }
}
