/*
 * Defines the contract between the match-data screens and their presenter: the presenter fetches
 * NBA rankings, league tables or player statistics for a league key, and the view receives the
 * parsed lists plus loading and refresh-finished signals.
 */
package com.cyralin.eastsports.business.data.presenter;

import com.cyralin.eastsports.base.BasePresenter;
import com.cyralin.eastsports.base.BaseView;
import com.cyralin.eastsports.business.data.bean.NbaRankBean;
import com.cyralin.eastsports.business.data.bean.ScorebordBean;
import com.cyralin.eastsports.business.data.bean.StatisticsBean;

import java.util.List;

public class MatchDataPresenter {

    public interface View extends BaseView<Presenter> {

        /**
         * The implementation fills the first list from the first group of the response and the
         * second list from all later groups.
         */
        void handleNbaRanking(List<NbaRankBean> list, List<NbaRankBean> list2);

        void handleScorebord(List<ScorebordBean> list);

        void handleStatistics(List<StatisticsBean> list);

        void loadingSuccess();

        void loadingFailure();

        void onRefreshComplete();

    }


    public interface Presenter extends BasePresenter {


        void getNbaRanking(String spell);

        void getScorebord(String spell);

        void getStatistics(String spell);
    }


}
