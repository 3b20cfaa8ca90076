/*
 * Summary of the European odds: avg, max and min distributions, tally objects for the draw, guest
 * and home columns, and a LeveMax record of company and odds pairs per column. hasDistributeOdds
 * is the only derived method; everything else is a plain accessor.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class EuropeOddsStatistic implements Serializable {
    private EuropeOddsDistribute avg;
    private EuropeOddsDistribute max;
    private EuropeOddsDistribute min;
    private DrawOddsStatistic drawOddsStatistics;
    private GuestWinOddsStatistics guestWinOddsStatistics;
    /**
     * Field and accessors keep the lower-case o in homeWinoddsStatistics, so calls must use that
     * exact spelling.
     */
    private HomeWinOddsStatistics homeWinoddsStatistics;
    private LeveMax leveMax;

    public EuropeOddsDistribute getAvg() {
        return avg;
    }

    public void setAvg(EuropeOddsDistribute avg) {
        this.avg = avg;
    }

    public EuropeOddsDistribute getMax() {
        return max;
    }

    public void setMax(EuropeOddsDistribute max) {
        this.max = max;
    }

    public EuropeOddsDistribute getMin() {
        return min;
    }

    public void setMin(EuropeOddsDistribute min) {
        this.min = min;
    }

    public DrawOddsStatistic getDrawOddsStatistics() {
        return drawOddsStatistics;
    }

    public void setDrawOddsStatistics(DrawOddsStatistic drawOddsStatistics) {
        this.drawOddsStatistics = drawOddsStatistics;
    }

    public GuestWinOddsStatistics getGuestWinOddsStatistics() {
        return guestWinOddsStatistics;
    }

    public void setGuestWinOddsStatistics(GuestWinOddsStatistics guestWinOddsStatistics) {
        this.guestWinOddsStatistics = guestWinOddsStatistics;
    }

    public HomeWinOddsStatistics getHomeWinoddsStatistics() {
        return homeWinoddsStatistics;
    }

    public void setHomeWinoddsStatistics(HomeWinOddsStatistics homeWinoddsStatistics) {
        this.homeWinoddsStatistics = homeWinoddsStatistics;
    }

    public LeveMax getLeveMax() {
        return leveMax;
    }

    public void setLeveMax(LeveMax leveMax) {
        this.leveMax = leveMax;
    }

    /**
     * False only when avg, max and min are all null; one non-null field is enough for true.
     * Example: avg null, max set, min null gives true. It does not look inside the objects, so an
     * avg whose initial and instant are both null still counts.
     */
    public boolean hasDistributeOdds() {
        return !(avg == null && max == null && min == null);
    }
}
