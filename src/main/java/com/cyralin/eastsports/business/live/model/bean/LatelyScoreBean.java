/*
 * Serializable holder for three score lists: host team, guest team and head-to-head entries.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

public class LatelyScoreBean implements Serializable {

    /**
     * Each list stays null until its setter runs, and the getters return the stored list itself
     * rather than a copy or an empty default.
     */
    private List<ScoreBean> hostScore;
    private List<ScoreBean> guestScore;
    private List<VsScoreBean> vsScore;

    public List<ScoreBean> getHostScore() {
        return hostScore;
    }

    public void setHostScore(List<ScoreBean> hostScore) {
        this.hostScore = hostScore;
    }

    public List<ScoreBean> getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(List<ScoreBean> guestScore) {
        this.guestScore = guestScore;
    }

    public List<VsScoreBean> getVsScore() {
        return vsScore;
    }

    public void setVsScore(List<VsScoreBean> vsScore) {
        this.vsScore = vsScore;
    }
}
