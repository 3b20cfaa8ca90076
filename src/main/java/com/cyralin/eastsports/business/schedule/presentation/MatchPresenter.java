/*
 * Contract for the match list: the view receives match data, and the presenter loads matches for a
 * span of days or for followed teams.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.base.BasePresenter;
import com.cyralin.eastsports.base.BaseView;
import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;

import java.util.List;

public interface MatchPresenter {
    interface View extends BaseView<Presenter> {

        //数据回调
        void initData(List<AllMatchBean.DataBean> data);
    }

    interface Presenter extends BasePresenter {
        /**
         * day sets how many days before now the time range starts.
         */
        void getMatch(int day);

        void getFollowedTeamMatch();//获取关注球队比赛

    }
}
