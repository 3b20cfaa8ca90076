/*
 * One company's goal-line entry: company names in two forms and three BigSmallDetail snapshots
 * held in histroy, initialOddsinitialOdds and instantOddsinstantOdds. Only accessors; nothing is
 * computed or checked.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class BigSmallBean extends IndexBaseBean implements Serializable {
    /**
     * companyNameCn sits beside companyName as a separate string; neither is derived from the
     * other.
     */
    private String companyName;
    private String companyNameCn;
    /**
     * Each of the three snapshot fields is set on its own and may be null; the getters hand back
     * the stored object itself.
     */
    private BigSmallDetail histroy;
    private BigSmallDetail initialOddsinitialOdds;
    private BigSmallDetail instantOddsinstantOdds;

    public String getCompanyNameCn() {
        return companyNameCn;
    }

    public void setCompanyNameCn(String companyNameCn) {
        this.companyNameCn = companyNameCn;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public BigSmallDetail getInitialOddsinitialOdds() {
        return initialOddsinitialOdds;
    }

    public void setInitialOddsinitialOdds(BigSmallDetail initialOddsinitialOdds) {
        this.initialOddsinitialOdds = initialOddsinitialOdds;
    }

    public BigSmallDetail getInstantOddsinstantOdds() {
        return instantOddsinstantOdds;
    }

    public void setInstantOddsinstantOdds(BigSmallDetail instantOddsinstantOdds) {
        this.instantOddsinstantOdds = instantOddsinstantOdds;
    }

    public BigSmallDetail getHistroy() {
        return histroy;
    }

    public void setHistroy(BigSmallDetail histroy) {
        this.histroy = histroy;
    }
}
