/*
 * Pairs an initial and an instant EuropeNormalOdds with a free-text desc; EuropeOddsStatistic
 * holds three of these as avg, max and min.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class EuropeOddsDistribute extends IndexBaseBean implements Serializable {
    /**
     * initial and instant are set independently, so either may be null.
     */
    private EuropeNormalOdds initial;
    private EuropeNormalOdds instant;
    private String desc;

    public EuropeNormalOdds getInitial() {
        return initial;
    }

    public void setInitial(EuropeNormalOdds initial) {
        this.initial = initial;
    }

    public EuropeNormalOdds getInstant() {
        return instant;
    }

    public void setInstant(EuropeNormalOdds instant) {
        this.instant = instant;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
