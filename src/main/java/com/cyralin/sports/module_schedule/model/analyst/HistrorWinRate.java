/*
 * Summarises past meetings as three integer counts and four float rates. Nothing here derives a
 * rate from the counts, so each value is whatever was set. Because all fields are primitives, a
 * field never set reads 0, and a real zero cannot be told apart from a missing one.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class HistrorWinRate implements Serializable {
    /**
     * The counts are independent fields; no check keeps homewin, draw and guestwin consistent with
     * any total.
     */
    private int homewin;
    private int draw;
    private int guestwin;
    /**
     * Rates are stored unchanged, with no scale enforced, so callers must know whether a value
     * like 0.5 or 50 is expected.
     */
    private float homewinrate;
    private float homeunbeatenrate;
    private float guestwinrate;
    private float guestunbeatenrate;

    public int getHomewin() {
        return homewin;
    }

    public void setHomewin(int homewin) {
        this.homewin = homewin;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getGuestwin() {
        return guestwin;
    }

    public void setGuestwin(int guestwin) {
        this.guestwin = guestwin;
    }

    public float getHomewinrate() {
        return homewinrate;
    }

    public void setHomewinrate(float homewinrate) {
        this.homewinrate = homewinrate;
    }

    public float getHomeunbeatenrate() {
        return homeunbeatenrate;
    }

    public void setHomeunbeatenrate(float homeunbeatenrate) {
        this.homeunbeatenrate = homeunbeatenrate;
    }

    public float getGuestwinrate() {
        return guestwinrate;
    }

    public void setGuestwinrate(float guestwinrate) {
        this.guestwinrate = guestwinrate;
    }

    public float getGuestunbeatenrate() {
        return guestunbeatenrate;
    }

    public void setGuestunbeatenrate(float guestunbeatenrate) {
        this.guestunbeatenrate = guestunbeatenrate;
    }
}
