/*
 * Holds head-to-head history as two EventInfoBean lists, all and samehomeandvisit, plus a
 * HistrorWinRate summary. Unlike the future and recent sections it has no isNull, so callers must
 * check for a null or empty list themselves.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;
import java.util.List;

public class HistoryEventsBean implements Serializable {
    private List<EventInfoBean> all;
    private List<EventInfoBean> samehomeandvisit;
    private HistrorWinRate winrate;

    public List<EventInfoBean> getAll() {
        return all;
    }

    public void setAll(List<EventInfoBean> all) {
        this.all = all;
    }

    public List<EventInfoBean> getSamehomeandvisit() {
        return samehomeandvisit;
    }

    public void setSamehomeandvisit(List<EventInfoBean> samehomeandvisit) {
        this.samehomeandvisit = samehomeandvisit;
    }

    public HistrorWinRate getWinrate() {
        return winrate;
    }

    public void setWinrate(HistrorWinRate winrate) {
        this.winrate = winrate;
    }
}
