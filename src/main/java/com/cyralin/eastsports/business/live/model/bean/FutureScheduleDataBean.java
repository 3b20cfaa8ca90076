/*
 * Serializable record of one upcoming game, holding its date-time text, home and visiting team
 * names and competition name behind plain accessors.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * 赛程信息
 */
public class FutureScheduleDataBean implements Serializable {

    /**
     * data : 2017-01-07 10:30:00
     * home_team : 水星
     * saishi : NBA
     * visit_team : 公猪
     */

    private String data;
    private String home_team;
    private String saishi;
    private String visit_team;

    /**
     * Returns the stored text as is, e.g. "2017-01-07 10:30:00"; nothing here parses or checks the
     * format.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHome_team() {
        return home_team;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public String getSaishi() {
        return saishi;
    }

    public void setSaishi(String saishi) {
        this.saishi = saishi;
    }

    public String getVisit_team() {
        return visit_team;
    }

    public void setVisit_team(String visit_team) {
        this.visit_team = visit_team;
    }
}
