/*
 * Three int tallies for the guest column, visitDecline, visitInvariant and visitWinRise, each 0
 * until set; it mirrors the draw and home tally classes with its own field names.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class GuestWinOddsStatistics implements Serializable {
    private int visitDecline;
    private int visitInvariant;
    private int visitWinRise;

    public int getVisitDecline() {
        return visitDecline;
    }

    public void setVisitDecline(int visitDecline) {
        this.visitDecline = visitDecline;
    }

    public int getVisitInvariant() {
        return visitInvariant;
    }

    public void setVisitInvariant(int visitInvariant) {
        this.visitInvariant = visitInvariant;
    }

    public int getVisitWinRise() {
        return visitWinRise;
    }

    public void setVisitWinRise(int visitWinRise) {
        this.visitWinRise = visitWinRise;
    }
}
