/*
 * Pairs a company name with an odds value, both as strings; LeveMax uses one per column.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class LeveMaxDetail implements Serializable {
    private String   companyName;
    /**
     * Kept as text; parse it before comparing values.
     */
    private String   odds;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }
}
