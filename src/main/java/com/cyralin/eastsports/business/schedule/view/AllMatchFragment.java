/*
 * Adds a calendar entry to the inherited week-by-week schedule. Tapping tv_calendar opens
 * MatchCalendarActivity on the month held in dateBean. When a day comes back, it replaces dateBean
 * and showWeekFrom reloads the list starting at that day's midnight. dateBean keeps the last
 * choice between trips, so the calendar reopens where the user left it.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.Intent;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.widget.CalendarPageView;
import com.cyralin.eastsports.widget.calendar.CommonCalendarView;

import java.util.Calendar;

/**
 * 热门：全部赛事的赛程。不带赛事id (saishiid 为 "null")，其余同某赛事的赛程：按天分组，一次一周，
 * 下拉加载前一周，上拉加载后一周。日历 (MatchCalendarActivity) 里选中一天后，列表从那天起重新加载
 */
public class AllMatchFragment extends MatchTypeFragment {

    /**
     * Lets onActivityResult tell the calendar's reply apart from other results.
     */
    private static final int REQUEST_DATE = 1;
    /**
     * 日历打开的月份和标出的那天：开始是今天，之后是上次选中的一天
     */
    private CommonCalendarView.DateBean dateBean;

    @Override
    public int getLayoutId() {
        return R.layout.all_match_layout;
    }

    @Override
    public void initView() {
        // Parent setup runs first, so the inherited list and its views exist before the calendar
        // listener is added.
        super.initView();
        Calendar today = Calendar.getInstance();
        // Calendar months are 0-based and DateBean months are 1-based, hence the +1; for example
        // March, 2 in Calendar, becomes 3.
        dateBean = new CommonCalendarView.DateBean(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        findViewById(R.id.tv_calendar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_calendar) {
            Intent intent = new Intent(getActivity(), MatchCalendarActivity.class);
            intent.putExtra(CalendarPageView.DATE_BEAN, dateBean);
            startActivityForResult(intent, REQUEST_DATE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CalendarPageView 选中一天时以 resultCode 1 带回 "DATE"
        if (requestCode == REQUEST_DATE && resultCode == 1 && data != null) {
            // Replacing dateBean makes the next calendar open on the chosen month and mark the
            // chosen day.
            dateBean = (CommonCalendarView.DateBean) data.getSerializableExtra(CalendarPageView.DATE_BEAN);
            Calendar day = Calendar.getInstance();
            // clear() drops the current time of day, so the millis below are the chosen day's
            // 00:00 in the default time zone.
            day.clear();
            // The -1 undoes the 1-based month; for example month 3, day 15 becomes set(year, 2,
            // 15).
            day.set(dateBean.currentYear, dateBean.currentMonth - 1, dateBean.getDay());
            showWeekFrom(day.getTimeInMillis());
        }
    }
}
