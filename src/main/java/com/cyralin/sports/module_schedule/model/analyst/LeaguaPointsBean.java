/*
 * Holds each side's league standing as a PointInfoBean, the home side under homeTotal and the
 * visiting side under visitTotal; either stays null when never set.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class LeaguaPointsBean implements Serializable {
    private PointInfoBean homeTotal;
    private PointInfoBean visitTotal;

    public PointInfoBean getHomeTotal() {
        return homeTotal;
    }

    public void setHomeTotal(PointInfoBean homeTotal) {
        this.homeTotal = homeTotal;
    }

    public PointInfoBean getVisitTotal() {
        return visitTotal;
    }

    public void setVisitTotal(PointInfoBean visitTotal) {
        this.visitTotal = visitTotal;
    }
}
