/*
 * Four LeveMaxDetail slots, each a company name with an odds string, for the home, draw, guest and
 * return columns.
 */
package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

public class LeveMax extends IndexBaseBean implements Serializable {
    private LeveMaxDetail homemax;
    private LeveMaxDetail drawMax;
    private LeveMaxDetail guestMax;
    private LeveMaxDetail returnMax;

    public LeveMaxDetail getHomemax() {
        return homemax;
    }

    public void setHomemax(LeveMaxDetail homemax) {
        this.homemax = homemax;
    }

    public LeveMaxDetail getDrawMax() {
        return drawMax;
    }

    public void setDrawMax(LeveMaxDetail drawMax) {
        this.drawMax = drawMax;
    }

    public LeveMaxDetail getGuestMax() {
        return guestMax;
    }

    public void setGuestMax(LeveMaxDetail guestMax) {
        this.guestMax = guestMax;
    }

    public LeveMaxDetail getReturnMax() {
        return returnMax;
    }

    public void setReturnMax(LeveMaxDetail returnMax) {
        this.returnMax = returnMax;
    }

    /**
     * True when homemax, guestMax and drawMax are all null; returnMax is not consulted, so an
     * object with only returnMax set still reports true.
     */
    public boolean isNull(){
        return homemax == null && guestMax == null && drawMax == null;
    }
}
