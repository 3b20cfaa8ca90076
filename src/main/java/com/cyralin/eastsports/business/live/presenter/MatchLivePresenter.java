/*
 * Contract for the match live screen: reading a team's praise count, praising a team, and loading
 * match details. The team id and the isHomeTeam flag are handed back unchanged in the view
 * callbacks, so one view can tell which side a result belongs to.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.business.live.model.bean.DianZanNumberBean;

public interface MatchLivePresenter {

    interface Prensentor {
        void getPraiseNum(String matchid, String teamId, boolean isHomeTeam);

        void praiseTeam(String matchid, String teamId, boolean isHomeTeam);

        void getMatchInfo(String matchId);
    }

    interface View {
        void handlePraiseNum(DianZanNumberBean dianZan, boolean isHomeTeam);

        void handlePraiseNumError(boolean isHomeTeam);

        void handlePraiseTeam(String teamId, boolean isHomeTeam);

        void handlePraiseTeamError(String teamId, boolean isHomeTeam);

        void handleMatchInfo(MatchDetailBean matchInfo);

        void handleMatchInfoError(String msg);
    }
}
