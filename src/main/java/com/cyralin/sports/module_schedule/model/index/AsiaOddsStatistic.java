/*
 * Holds three int tallies (decline, invariant, rise) and a list of LevelBean rows, through plain
 * getters and setters with no checks.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;
import java.util.List;

public class AsiaOddsStatistic extends IndexBaseBean implements Serializable {
    private int decline;
    private int invariant;
    private int rise;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * here.
     */
    private List<LevelBean> level;


    public int getDecline() {
        return decline;
    }

    public void setDecline(int decline) {
        this.decline = decline;
    }

    public int getInvariant() {
        return invariant;
    }

    public void setInvariant(int invariant) {
        this.invariant = invariant;
    }

    public int getRise() {
        return rise;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public List<LevelBean> getLevel() {
        return level;
    }

    public void setLevel(List<LevelBean> level) {
        this.level = level;
    }
}
