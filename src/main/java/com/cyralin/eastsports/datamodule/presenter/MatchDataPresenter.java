/*
 * Declares the contract for match data. The presenter fetches standings, scoreboards or statistics
 * for a type string. The view receives the parsed lists and signals for refresh completion and for
 * loading success or failure. Standings arrive split into a top list and a bottom list, and both
 * sides build on BaseView and BasePresenter.
 */
package com.cyralin.eastsports.datamodule.presenter;

import com.cyralin.eastsports.base.BasePresenter;
import com.cyralin.eastsports.base.BaseView;
import com.cyralin.eastsports.datamodule.bean.NbaRankBean;
import com.cyralin.eastsports.datamodule.bean.ScorebordBean;
import com.cyralin.eastsports.datamodule.bean.StatisticsBean;

import java.util.List;

public class MatchDataPresenter {
    public interface View extends BaseView<Presenter> {
        void handleNbaRanking(List<NbaRankBean> listTop, List<NbaRankBean> listBottom);
        void handleScorebord(List<ScorebordBean> list);
        void handleStatistics(List<StatisticsBean> list);
        void onRefreshComplete();
        void loadingSuccess();
        void loadingFailure();

    }

    public interface Presenter extends BasePresenter {
        void getNbaRanking(String type);
        void getScorebord(String type);
        void getStatistics(String type);
    }
}
