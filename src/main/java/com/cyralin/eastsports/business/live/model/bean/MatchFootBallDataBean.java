/*
 * Holds the football version of the match data response: a Serializable wrapper around one inner
 * DataBean. That DataBean has the same fields as MatchDataBean.DataBean, except that match_process
 * is a FootBallScoreBean object instead of text. All members are stored and returned through plain
 * getters and setters with no checks.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

public class MatchFootBallDataBean implements Serializable{


    /**
     * Stays null until setData is called.
     */
    private DataBean data;

    /**
     * Returns the inner bean as stored, or null before setData.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to its enclosing
     * MatchFootBallDataBean, which Java serialization writes along with it. This type is separate
     * from MatchDataBean.DataBean, so an object of one cannot be assigned to the other even though
     * most fields match.
     */
    public class DataBean implements Serializable {

        private String data_compare;
        /**
         * A structured object here, unlike the String of the same name in MatchDataBean.DataBean,
         * so the two DataBean types are not interchangeable for this key.
         */
        private FootBallScoreBean match_process;
        private String host_team;
        private String starting_lineup;
        private String visit_team;
        /**
         * From here on the field types are identical to those in MatchDataBean.DataBean.
         */
        private LatelyScoreBean lately_score;
        private List<FutureScheduleDataBean> nextschedule_host;
        private List<FutureScheduleDataBean> nextschedule_visit;
        private PlayerBean player;
        private PlayerBean roster_oncourt;
        private ScoreRankBean score_rank;
        private StatsTeamBean stats_team;
        private PeriodScoreBean score_period;
        /**
         * A nested list: each outer element is itself a list of MatchHistoryBean records.
         */
        private List<List<MatchHistoryBean>> match_history;

        public List<FutureScheduleDataBean> getNextschedule_host() {
            return nextschedule_host;
        }

        public void setNextschedule_host(List<FutureScheduleDataBean> nextschedule_host) {
            this.nextschedule_host = nextschedule_host;
        }

        public List<FutureScheduleDataBean> getNextschedule_visit() {
            return nextschedule_visit;
        }

        public void setNextschedule_visit(List<FutureScheduleDataBean> nextschedule_visit) {
            this.nextschedule_visit = nextschedule_visit;
        }

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }

        public PlayerBean getRoster_oncourt() {
            return roster_oncourt;
        }

        public void setRoster_oncourt(PlayerBean roster_oncourt) {
            this.roster_oncourt = roster_oncourt;
        }

        public ScoreRankBean getScore_rank() {
            return score_rank;
        }

        public void setScore_rank(ScoreRankBean score_rank) {
            this.score_rank = score_rank;
        }

        public String getData_compare() {
            return data_compare;
        }

        public void setData_compare(String data_compare) {
            this.data_compare = data_compare;
        }

        public String getHost_team() {
            return host_team;
        }

        public void setHost_team(String host_team) {
            this.host_team = host_team;
        }

        public String getVisit_team() {
            return visit_team;
        }

        public void setVisit_team(String visit_team) {
            this.visit_team = visit_team;
        }

        public String getStarting_lineup() {
            return starting_lineup;
        }

        public void setStarting_lineup(String starting_lineup) {
            this.starting_lineup = starting_lineup;
        }

        public StatsTeamBean getStats_team() {
            return stats_team;
        }

        public void setStats_team(StatsTeamBean stats_team) {
            this.stats_team = stats_team;
        }

        public PeriodScoreBean getScore_period() {
            return score_period;
        }

        public void setScore_period(PeriodScoreBean score_period) {
            this.score_period = score_period;
        }

        public List<List<MatchHistoryBean>> getMatch_history() {
            return match_history;
        }

        public void setMatch_history(List<List<MatchHistoryBean>> match_history) {
            this.match_history = match_history;
        }

        /**
         * Returns the stored FootBallScoreBean, or null when none was set; callers get the same
         * object, not a copy.
         */
        public FootBallScoreBean getMatch_process() {
            return match_process;
        }

        /**
         * Accepts null and stores it as given.
         */
        public void setMatch_process(FootBallScoreBean match_process) {
            this.match_process = match_process;
        }

        public LatelyScoreBean getLately_score() {
            return lately_score;
        }

        public void setLately_score(LatelyScoreBean lately_score) {
            this.lately_score = lately_score;
        }

    }
}
