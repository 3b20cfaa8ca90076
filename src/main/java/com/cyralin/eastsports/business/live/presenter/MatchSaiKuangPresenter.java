/*
 * Contract for three loads: getZiXun by event id and team names, getJiJinLuXiang by match and team
 * id, and getSportsNews by match id. The first two return isHomeTeam in their success callbacks so
 * the view can tell the sides apart; their error callbacks carry only a message.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;

public interface MatchSaiKuangPresenter {

    interface View {

        void handleZiXun(NewsBean news, boolean isHomeTeam);

        void handleZiXunError(String msg);

        void handleJiJinLuXiang(NewsBean news, boolean isHomeTeam);

        void handleJiJinLuXiangError(String msg);

        void handleSportsNews(SportsNewsBean sportsNews);

        void handleSportsNewsError(String error);
    }

    interface Presenter {
        void getZiXun(String saishiId, String homeTeam, String visitTeam, boolean isHomeTeam);

        void getJiJinLuXiang(String matchId, String teamId, boolean isHomeTeam);

        void getSportsNews(String matchId);
    }

}
