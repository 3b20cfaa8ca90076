/*
 * Holds scouting notes: one TeamIntelligenceBean each for the home and visiting sides, and a list
 * of strings under ne. Any of the three stays null when never set.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;
import java.util.List;

public class IntelligenceBean implements Serializable {
    private TeamIntelligenceBean home;
    private TeamIntelligenceBean visit;
    private List<String> ne;

    public TeamIntelligenceBean getHome() {
        return home;
    }

    public void setHome(TeamIntelligenceBean home) {
        this.home = home;
    }

    public TeamIntelligenceBean getVisit() {
        return visit;
    }

    public void setVisit(TeamIntelligenceBean visit) {
        this.visit = visit;
    }

    public List<String> getNe() {
        return ne;
    }

    public void setNe(List<String> ne) {
        this.ne = ne;
    }
}
