/*
 * One company's odds entry, the element type of both the asiaOdds and europeOdds lists in
 * IndexDataBean: company names in two forms plus three CommonOddsDetail snapshots in histroy,
 * initialOddsinitialOdds and instantOddsinstantOdds.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class CommonOdds extends IndexBaseBean implements Serializable {
    /**
     * Stored as given; companyName and companyNameCn are set independently.
     */
    private String companyName;
    private String companyNameCn;
    /**
     * The three snapshots are set separately and each may be null, so callers check before reading
     * a value from them.
     */
    private CommonOddsDetail histroy;
    private CommonOddsDetail initialOddsinitialOdds;
    private CommonOddsDetail instantOddsinstantOdds;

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

    public CommonOddsDetail getInitialOddsinitialOdds() {
        return initialOddsinitialOdds;
    }

    public void setInitialOddsinitialOdds(CommonOddsDetail initialOddsinitialOdds) {
        this.initialOddsinitialOdds = initialOddsinitialOdds;
    }

    public CommonOddsDetail getInstantOddsinstantOdds() {
        return instantOddsinstantOdds;
    }

    public void setInstantOddsinstantOdds(CommonOddsDetail instantOddsinstantOdds) {
        this.instantOddsinstantOdds = instantOddsinstantOdds;
    }

    public CommonOddsDetail getHistroy() {
        return histroy;
    }

    public void setHistroy(CommonOddsDetail histroy) {
        this.histroy = histroy;
    }
}
