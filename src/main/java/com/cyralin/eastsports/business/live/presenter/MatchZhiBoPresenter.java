/*
 * Contract between a presenter that requests a match's 图文直播 page or entry count and a view that
 * receives each result or an error message; isLoadMore travels from the request to the result
 * unchanged.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoNumBean;

/**
 * 功能描述:图文直播
 */

public interface MatchZhiBoPresenter {

    interface Presenter {
        void getTuWenZhiBo(String matchid, String start, int number, boolean isLoadMore);

        void getTuWenZhiBoNums(String matchid);
    }

    interface View {
        void handleTuWenZhiBo(MatchZhiBoBean matchZhiBoBean, boolean isLoadMore);

        void handleTuWenZhiBoError(String msg);

        void handlegetTuWenZhiBoNums(MatchZhiBoNumBean matchZhiBoNumBean);

        void handlegetTuWenZhiBoNumsError(String msg);
    }
}
