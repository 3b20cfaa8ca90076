/*
 * Contract for the match calendar: the presenter asks for a month's daily match counts, and the
 * view receives them.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.business.schedule.bean.MatchCalendarBean;

import java.util.List;

/**
 * 赛程日历
 */
public interface MatchCalendarPresenter {

    interface View {
        /**
         * Receives the requested month together with the daily counts.
         */
        void handleCalendarNum(String month, List<MatchCalendarBean> data);

        void handleCalendarNumError();
    }

    interface Presenter {
        void getCalendarNum(String month);
    }

}
