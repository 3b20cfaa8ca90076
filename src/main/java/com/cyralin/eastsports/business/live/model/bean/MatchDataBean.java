/*
 * Maps the match data response for one game. An outer wrapper holds a single inner DataBean with
 * team names, lineup text, recent scores, upcoming schedules for both sides, player and on-court
 * rosters, rankings, team stats, period scores and past meetings. Both classes implement
 * Serializable. Every member is a plain field reached through a getter and setter, with no checks
 * or conversions.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

public class MatchDataBean implements Serializable {

    /**
     * data : {"data_compare":[],"match_history":[{"all_score":"(78-101)","fencha":"","data":"2017-06-01","game":"个人","home_team":"梅林菲斯棕熊","saiguo":"NBA季后赛总决赛","score":"0-1","visit_team":"金州勇士"},{"all_score":"(113-118)(加时116-123)(三加时122-124)","fencha":"","data":"2017-04-06","game":"个人","home_team":"金州勇士","saiguo":"NBA季后赛","score":"6-0","visit_team":"波特兰开拓者"},{"all_score":"(119-129)","fencha":"","data":"2017-03-03","game":"个人","home_team":"西雅图超音速","saiguo":"NBA常规赛","score":"1-0","visit_team":"金州勇士"},{"all_score":"(121-64)","fencha":"","data":"2016-06-02","game":"个人","home_team":"克里夫兰骑士","saiguo":"NBA季后赛总决赛","score":"0-4","visit_team":"金州勇士"}],"match_process":"","host_team":"梅林菲斯棕熊","lately_score":[],"starting_lineup":"68,14,10,0,1;232,13,20,1,0;127,32,1,1,2;168,1,2,11,1;236,0,2,28,4","player":[],"visit_team":"金州勇士","score_period":[],"stats_team":[{"name":"总篮板球","host":26,"guest":40,"num":2},{"name":"犯规","host":26,"guest":40,"num":3},{"name":"盖帽","host":12,"guest":5,"num":4},{"name":"助攻","host":22,"guest":24,"num":5},{"name":"抢断","host":4,"guest":9,"num":6},{"name":"篮板球","host":14,"guest":3,"num":7},{"name":"三分球命中率","host":"46.2%","guest":"38.9%","num":8},{"name":"命中率","host":"48.3%","guest":"43.5%","num":9},{"name":"命中数","host":28,"guest":20,"num":10}]}
     */

    private DataBean data;

    /**
     * Null until set.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the inner bean; the new DataBean must have been created against some MatchDataBean
     * instance, which need not be this one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing MatchDataBean and holds
     * a hidden reference to it. Java serialization therefore writes that outer object too, which
     * works because MatchDataBean is Serializable. Creating one directly needs an outer instance,
     * as in outer.new DataBean().
     */
    public class DataBean implements Serializable {
        /**
         * data_compare : []
         * match_history : [{"all_score":"(78-101)","fencha":"","data":"2017-06-01","game":"个人","home_team":"梅林菲斯棕熊","saiguo":"NBA季后赛总决赛","score":"0-1","visit_team":"金州勇士"},{"all_score":"(113-118)(加时116-123)(三加时122-124)","fencha":"","data":"2017-04-06","game":"个人","home_team":"金州勇士","saiguo":"NBA季后赛","score":"6-0","visit_team":"波特兰开拓者"},{"all_score":"(119-129)","fencha":"","data":"2017-03-03","game":"个人","home_team":"西雅图超音速","saiguo":"NBA常规赛","score":"1-0","visit_team":"金州勇士"},{"all_score":"(121-64)","fencha":"","data":"2016-06-02","game":"个人","home_team":"克里夫兰骑士","saiguo":"NBA季后赛总决赛","score":"0-4","visit_team":"金州勇士"}]
         * match_process :
         * host_team : 梅林菲斯棕熊
         * lately_score : []
         * starting_lineup : 68,14,10,0,1;232,13,20,1,0;127,32,1,1,2;168,1,2,11,1;236,0,2,28,4
         * player : []
         * visit_team : 金州勇士
         * score_period : []
         * stats_team : [{"name":"总篮板球","host":26,"guest":40,"num":2},{"name":"犯规","host":26,"guest":40,"num":3},{"name":"盖帽","host":12,"guest":5,"num":4},{"name":"助攻","host":22,"guest":24,"num":5},{"name":"抢断","host":4,"guest":9,"num":6},{"name":"篮板球","host":14,"guest":3,"num":7},{"name":"三分球命中率","host":"46.2%","guest":"38.9%","num":8},{"name":"命中率","host":"48.3%","guest":"43.5%","num":9},{"name":"命中数","host":28,"guest":20,"num":10}]
         */

        private String data_compare;
        /**
         * Plain text here, while the football variant types the same key as FootBallScoreBean.
         */
        private String match_process;
        private String host_team;
        /**
         * Kept as raw text. In the sample it is made of groups separated by semicolons, each with
         * five comma-separated numbers, and nothing in this class splits it.
         */
        private String starting_lineup;
        private String visit_team;
        /**
         * Groups the host, guest and head-to-head score lists in one LatelyScoreBean.
         */
        private LatelyScoreBean lately_score;
        /**
         * Upcoming games for the host and visiting sides, each held as a list of
         * FutureScheduleDataBean records.
         */
        private List<FutureScheduleDataBean> nextschedule_host;
        private List<FutureScheduleDataBean> nextschedule_visit;
        /**
         * player and roster_oncourt share the PlayerBean type and are set independently of each
         * other.
         */
        private PlayerBean player;
        private PlayerBean roster_oncourt;
        private ScoreRankBean score_rank;
        private StatsTeamBean stats_team;
        private PeriodScoreBean score_period;
        /**
         * A list of lists: each outer element is its own group of MatchHistoryBean records, so
         * reaching a single past game takes two levels of iteration.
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

        /**
         * Returns the stored StatsTeamBean itself, so changes made through it are seen by every
         * holder of this DataBean.
         */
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

        /**
         * Returns the nested list as stored, with no copy and no null-to-empty substitution.
         */
        public List<List<MatchHistoryBean>> getMatch_history() {
            return match_history;
        }

        public void setMatch_history(List<List<MatchHistoryBean>> match_history) {
            this.match_history = match_history;
        }

        /**
         * Returns whatever text was set, which can be empty, as in the sample where match_process
         * is blank.
         */
        public String getMatch_process() {
            return match_process;
        }

        public void setMatch_process(String match_process) {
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
