/*
 * Contract for loading news related to a match by event id and both team names, returned as a
 * NewsBean or an error message.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

public interface MatchNewsDetailPresenter {

    interface View {

        void handleHotNews(NewsBean news);

        void handleHotNewsError(String msg);
    }

    interface Presenter {
        void getHotNews(String saishiId, String homeTeam, String viistTeam);
    }
}
