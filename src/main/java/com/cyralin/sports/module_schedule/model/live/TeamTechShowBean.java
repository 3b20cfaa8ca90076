/*
 * Pairs a list of per-statistic rows with a list of contrast rows; the constructor stores both
 * list references as given.
 */
package com.cyralin.sports.module_schedule.model.live;

import java.io.Serializable;
import java.util.List;

public class TeamTechShowBean extends BaseDataBean implements Serializable {
    public List<EventShowBean> data;
    public List<EventContrastBean> contrastList;

    public TeamTechShowBean(List<EventShowBean> data, List<EventContrastBean> contrastList) {
        this.data = data;
        this.contrastList = contrastList;
    }
}
