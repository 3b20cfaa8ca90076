/*
 * Reads the DateBean extra before prepareForView runs, titles the page with its year and month,
 * and builds one CalendarPageView for that month. setIndex marks the passed day, the view is
 * attached to the container, and only then does loadData fetch the per-day counts.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.os.Bundle;
import android.view.ViewGroup;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.widget.CalendarPageView;
import com.cyralin.eastsports.widget.calendar.CommonCalendarView;

/**
 * 赛程日历：显示 "DATE" 所在的一个月，每天标出比赛场数；CalendarPageView 在选中有比赛的一天时带着那天关闭本页
 */
public class MatchCalendarActivity extends BaseAppActivity {

    private CommonCalendarView.DateBean dateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_match_calendar;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extra is required: prepareForView reads dateBean's fields with no null check.
        dateBean = (CommonCalendarView.DateBean) extras.getSerializable(CalendarPageView.DATE_BEAN);
    }

    @Override
    public void prepareForView() {
        setTitle(getString(R.string.calendar_month, dateBean.currentYear, dateBean.currentMonth));
        CalendarPageView pageView = new CalendarPageView(this, dateBean);
        // The index is the day of the month; for example 15 marks the 15th.
        pageView.setIndex(dateBean.getDay());
        ((ViewGroup) findViewById(R.id.calendar_container)).addView(pageView);
        pageView.loadData();
    }
}
