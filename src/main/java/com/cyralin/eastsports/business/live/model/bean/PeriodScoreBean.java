/*
 * Holds two per-period score lists and two totals as received. The totals are separate fields and
 * are not computed from the lists here. The two lists may differ in length.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 每节比分 (matchdata 的 score_period)：两队各节得分和总分
 */
public class PeriodScoreBean implements Serializable {
    private List<Integer> team1_scores;
    private List<Integer> team2_scores;
    private int home_score;
    private int visit_score;

    public List<Integer> getTeam1_scores() {
        return team1_scores;
    }

    public List<Integer> getTeam2_scores() {
        return team2_scores;
    }

    public int getHome_score() {
        return home_score;
    }

    public int getVisit_score() {
        return visit_score;
    }
}
