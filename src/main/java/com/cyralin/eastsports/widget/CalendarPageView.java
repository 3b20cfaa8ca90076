/*
 * Shows one month of a match calendar as a day grid and lets the user pick a day for the hosting
 * Activity. The DateBean constructor inflates the grid, creates a presenter that reports back to
 * this view, and builds the month key. loadData asks that presenter for per-day match counts,
 * which arrive in handleCalendarNum and are pushed into the adapter. A tap on a day that is not
 * known to be empty sends the chosen date back as the Activity result and closes it.
 */
package com.cyralin.eastsports.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.schedule.adapter.CalenderGridAdapter;
import com.cyralin.eastsports.business.schedule.bean.MatchCalendarBean;
import com.cyralin.eastsports.business.schedule.presentation.MatchCalendarNumPresenterImpl;
import com.cyralin.eastsports.business.schedule.presentation.MatchCalendarPresenter;
import com.cyralin.eastsports.widget.calendar.CommonCalendarView;
import com.cyralin.eastsports.widget.calendar.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarPageView extends LinearLayout implements MatchCalendarPresenter.View {
    public static final String DATE_BEAN = "DATE";
    private GridView gridView;
    private CalenderGridAdapter mAdapter;
    private String month;
    private int currentDay = -1;
    private MatchCalendarPresenter.Presenter presenter;
    /**
     * Per-day counts from the last successful load; the click handler reads it to block empty
     * days, and it is empty until data arrives.
     */
    private List<MatchCalendarBean> list = new ArrayList<>();

    public CalendarPageView(Context context) {
        super(context, null);
    }

    public CalendarPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls init, so loadData needs a view built this way; with a null bean
     * init still runs but month stays null.
     */
    public CalendarPageView(Context context, CommonCalendarView.DateBean bean) {
        super(context, null);
        init(context, bean);
        if (bean == null) {
            return;
        }
        // The key is the year followed by the month padded to two digits, so month 3 gives the
        // year then "03".
        month = bean.currentYear + StringUtils.leftPad(String.valueOf((bean.currentMonth)), 2, "0");
    }

    public void loadData() {
        presenter.getCalendarNum(month);
    }

    private void init(Context context, CommonCalendarView.DateBean bean) {
        View view = inflate(context, R.layout.item_page_month_day, this);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        presenter = new MatchCalendarNumPresenterImpl(this);
        mAdapter = new CalenderGridAdapter(bean, list);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells whose item is -1 are ignored; other items are zero-based day values.
                int day = (int) mAdapter.getItem(position);
                if (day != -1) {
                    // days known to have no matches are not selectable
                    if (list.size() > mAdapter.getItemPosition(position) && list.get(mAdapter.getItemPosition(position)).getNum() == 0) {
                        return;
                    }
                    CommonCalendarView.DateBean dateBean = mAdapter.getDateBean();
                    // An item of 0 becomes day 1 here.
                    dateBean.setDay(day + 1);
                    Intent intent = new Intent();
                    // The host context must be an Activity, and it receives this date with result
                    // code 1.
                    intent.putExtra(DATE_BEAN, dateBean);
                    ((Activity) getContext()).setResult(1, intent);
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    public void handleCalendarNum(String month, List<MatchCalendarBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // The adapter gets the incoming list plus currentDay, so setIndex must be called before
        // the data arrives for the marked day to show.
        mAdapter.setData(list, currentDay);
    }

    @Override
    public void handleCalendarNumError() {

    }

    public void setIndex(int day) {
        currentDay = day;
    }
}
