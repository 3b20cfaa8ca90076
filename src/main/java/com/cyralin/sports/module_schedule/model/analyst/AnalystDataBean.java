/*
 * Groups the six sections of a match analysis, each its own serializable bean with plain getters
 * and setters. A section that is never set stays null, so callers check each getter before use.
 */
package com.cyralin.sports.module_schedule.model.analyst;

import java.io.Serializable;

public class AnalystDataBean implements Serializable {
    private FutureEventsBean futureEvents;//未来战事
    private RecentEventsBean recentEvents;//近期战绩
    private HistoryEventsBean historyEvents;//历史交锋
    private LeaguaPointsBean leaguaPoints;//积分排名
    private PowerCompareBean powerCompare;//实力对比
    private IntelligenceBean intelligence;//情报特点

    /**
     * Only the future and recent event sections offer isNull. Emptiness of the history, points,
     * power and intelligence sections must be checked by callers field by field, because those
     * beans have no such method.
     */
    public FutureEventsBean getFutureEvents() {
        return futureEvents;
    }

    public void setFutureEvents(FutureEventsBean futureEvents) {
        this.futureEvents = futureEvents;
    }

    public RecentEventsBean getRecentEvents() {
        return recentEvents;
    }

    public void setRecentEvents(RecentEventsBean recentEvents) {
        this.recentEvents = recentEvents;
    }

    public HistoryEventsBean getHistoryEvents() {
        return historyEvents;
    }

    public void setHistoryEvents(HistoryEventsBean historyEvents) {
        this.historyEvents = historyEvents;
    }

    public LeaguaPointsBean getLeaguaPoints() {
        return leaguaPoints;
    }

    public void setLeaguaPoints(LeaguaPointsBean leaguaPoints) {
        this.leaguaPoints = leaguaPoints;
    }

    public PowerCompareBean getPowerCompare() {
        return powerCompare;
    }

    public void setPowerCompare(PowerCompareBean powerCompare) {
        this.powerCompare = powerCompare;
    }

    public IntelligenceBean getIntelligence() {
        return intelligence;
    }

    public void setIntelligence(IntelligenceBean intelligence) {
        this.intelligence = intelligence;
    }
}
