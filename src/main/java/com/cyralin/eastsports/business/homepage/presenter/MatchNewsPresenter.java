/*
 * Contract for the home page match and news screen. The presenter runs five independent requests:
 * paged news, recommended matches, today's important match count, live matches and carousel news.
 * Each request reports to its own success and error methods on the view.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.MainPageLiveBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;

public interface MatchNewsPresenter {

    interface View {

        /**
         * isRefresh is echoed back so the view can tell a pull-to-refresh result from a load-more
         * page.
         */
        void handleMatchNews(NewsBean news, boolean isRefresh);
        void handleMatchNewsError(String error, boolean isRefresh);

        void handleMatchRecommend(MatchBean matchBean);
        void handleMatchRecommendError(String error);

        void handleTodayImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean);
        void handleTodayImportMatchNumError(String error);

        void handleMatchLive(MainPageLiveBean matchLiveBean);
        void handleMatchLiveError(String error);

        void handleLunBoNews(NewsLunBoBean news);
        void handleLunBoNewsError(String error);

        /**
         * Called before the news result or error, to end whichever loading indicator is active.
         */
        void refreshComplete();
        void loadMoreComplete();

    }

    interface Presenter {

        /**
         * pgnum is the page number; startKey and newKey are passed through unchanged as request
         * parameters.
         */
        void getMatchNews(String newsType, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);
        void getMatchRecommend(String channel);
        void getImportMatchNum();
        void getMainPageLive();
        void getLunBoNews();

    }


}
