/*
 * Contract for news related to a match detail: the presenter requests a page, and the view
 * receives the page or an error message.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;

/**
 * 比赛详情相关新闻
 */
public interface MatchDetailNewsPresenter {

    interface View {
        void handleMatchDetailNews(NewsBean data, boolean isRefresh);

        void handleMatchDetailNewsError(String msg);
    }

    interface Presenter {
        /**
         * isRefresh is handed back to the view unchanged.
         */
        void getMatchDetailNews(String type, int pgnum, String typecode, String startkey, String newkey, boolean isRefresh);
    }

}
