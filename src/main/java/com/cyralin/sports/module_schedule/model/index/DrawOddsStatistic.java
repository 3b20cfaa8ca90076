/*
 * Three int tallies for the draw column, drawDeline, drawInvariant and drawRise, each 0 until set.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class DrawOddsStatistic implements Serializable {
    /**
     * Held by EuropeOddsStatistic next to the home and guest tally classes.
     */
    private int drawDeline;
    private int drawInvariant;
    private int drawRise;

    public int getDrawDeline() {
        return drawDeline;
    }

    public void setDrawDeline(int drawDeline) {
        this.drawDeline = drawDeline;
    }

    public int getDrawInvariant() {
        return drawInvariant;
    }

    public void setDrawInvariant(int drawInvariant) {
        this.drawInvariant = drawInvariant;
    }

    public int getDrawRise() {
        return drawRise;
    }

    public void setDrawRise(int drawRise) {
        this.drawRise = drawRise;
    }
}
