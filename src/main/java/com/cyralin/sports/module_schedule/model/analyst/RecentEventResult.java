/*
 * Summarises one side's recent record as win, draw and loss counts, a total and a rate. All are
 * primitives that read 0 when never set.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class RecentEventResult implements Serializable {
    private int guestwin;
    private int guestdraw;
    private int guestlose;
    /**
     * total is stored separately rather than computed, so callers cannot assume it equals guestwin
     * plus guestdraw plus guestlose.
     */
    private int total;
    private float rate;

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
}
