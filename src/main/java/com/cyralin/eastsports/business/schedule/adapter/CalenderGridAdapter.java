/*
 * Feeds a seven-column month grid. Leading blank cells line the 1st up with its weekday in a
 * Sunday-first week, then there is one cell per day, then blanks that round the total up to whole
 * weeks. The constructor fixes the month layout, and setData swaps in the per-day match counts and
 * the highlighted day. getView draws each cell from the 0-based day index that getItem returns.
 * getCount must run before getView, because it sets the count field that getView uses to blank the
 * trailing cells.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.schedule.bean.MatchCalendarBean;
import com.cyralin.eastsports.widget.calendar.CommonCalendarView;
import com.cyralin.eastsports.widget.calendar.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 日历GridView的适配器,需要注意的是内容聊表和日历表的的同步
 */
public class CalenderGridAdapter extends BaseAdapter {
    //月末补齐的空格数
    private int rest = 0;

    //统计
    private int count = 0;

    //日历数据
    private CommonCalendarView.DateBean mDateBean;

    //当月天数
    private int days;

    //每天的赛事数据
    private List<MatchCalendarBean> list;

    //月初补齐的空格数
    private int dayOfWeeks;

    //当前日期
    private int currentDay = -1;

    /**
     * 绘制控件列表
     *
     * @param dateBean yyyy:MM
     */
    public CalenderGridAdapter(CommonCalendarView.DateBean dateBean, List<MatchCalendarBean> list) {
        mDateBean = dateBean;
        this.list = list;
        //上个月的最后一天
        GregorianCalendar gregorianCalendar = new GregorianCalendar(dateBean.currentYear, dateBean.currentMonth - 1, 0);
        days = DateUtils.getDaysOfMonth(dateBean.currentYear,dateBean.currentMonth);
        //月初前需要补齐的空格数
        dayOfWeeks = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, which equals the 0-based column of the
        // next day in a Sunday-first row. If the last day is a Wednesday (4), the 1st is a
        // Thursday in column 4 after 4 blanks. Saturday (7) would mean a whole empty row, so it
        // becomes 0.
        if (dayOfWeeks == 7) {
            dayOfWeeks = 0;
        }
    }

    public CommonCalendarView.DateBean getDateBean() {
        return mDateBean;
    }

    /**
     * 由于当月已经固定，只需要更新数据
     *
     * @param list
     */
    public void setData(List<MatchCalendarBean> list, int currentDay) {
        // Replaces the list reference and the highlight day, and notifyDataSetChanged redraws
        // every cell with them; the month layout fields keep the values the constructor set.
        this.list = list;
        this.currentDay = currentDay;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 30 days after 4 blanks gives a count of 34. 34 % 7 is 6, so rest is 1 and the
        // grid has 35 cells. The count field is kept so getView can tell trailing cells apart.
        count = days + dayOfWeeks;
        if (count % 7 != 0) {
            rest = 7 - (count % 7);
        }
        return count + rest;
    }

    @Override
    public Object getItem(int i) {
        //因为星期一、二...是没数据的
        Log.i("zb", "" + dayOfWeeks);
        // Leading blanks map to -1 and every later cell maps to a 0-based day. With 4 blanks, cell
        // 4 is the 1st (0). In the 30-day example, cell 34 gives 30, a filler past the month's
        // end.
        if (i < dayOfWeeks) {
            return -1;
        }
        return i - dayOfWeeks;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder holder = null;
        // Only a freshly inflated cell still holds the layout's default background and price
        // colors, so they are captured here and restored later when a recycled cell loses its
        // highlight.
        if (view == null) {
            view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_day, viewGroup, false);
            holder = new GridViewHolder();
            holder.mTextView = (TextView) view.findViewById(R.id.day_tv);
            holder.mPriceTv = (TextView) view.findViewById(R.id.price_tv);
            holder.mLinBg = (LinearLayout) view.findViewById(R.id.lin_bg);
            holder.mDefaultBg = holder.mLinBg.getBackground();
            holder.mDefaultPriceColors = holder.mPriceTv.getTextColors();
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        // getItem returns a boxed Integer, so this cast unboxes either -1 or a 0-based day.
        int day = (int) getItem(i);
        //需要填充空格
        if (day == -1) {
            // Leading blanks clear both texts and the background, so a recycled highlighted cell
            // comes back empty.
            holder.mTextView.setText("");
            holder.mPriceTv.setText("");
            holder.mLinBg.setBackground(holder.mDefaultBg);
        }else {
            // Cells at or beyond count are trailing fillers. Their day text is cleared, but the
            // count and highlight checks below still run with a day past the month's end.
            if (i >= count) {
                holder.mTextView.setText("");
            } else {
                //显示日期格式+1
                holder.mTextView.setText(String.valueOf(day + 1));
            }
            // The list index is the 0-based day, so the list has to be ordered by day from the
            // 1st. A day with a zero count is shown grey with no label.
            if (list != null && list.size() > day) {
                if(list.get(day).getNum()>0){
                    holder.mTextView.setTextColor(Color.parseColor("#333333"));
                    holder.mPriceTv.setText(list.get(day).getNum() + "场");
                } else {
                    holder.mTextView.setTextColor(Color.parseColor("#999999"));
                    holder.mPriceTv.setText("");
                }
            } else {
                holder.mTextView.setTextColor(Color.parseColor("#999999"));
                holder.mPriceTv.setText("");
            }
            // currentDay is 1-based, and -1 means no day is highlighted. Other cells get the
            // layout's default background and price color back.
            if(day!=-1&&day + 1-currentDay==0){
                holder.mLinBg.setBackgroundResource(R.drawable.bg_calen_ccircle);
                holder.mTextView.setTextColor(Color.WHITE);
                holder.mPriceTv.setTextColor(Color.WHITE);
            } else {
                holder.mLinBg.setBackground(holder.mDefaultBg);
                holder.mPriceTv.setTextColor(holder.mDefaultPriceColors);
            }
            // Columns 0 and 6 are Sunday and Saturday in this Sunday-first grid. They are marked
            // activated, and every other column is cleared so recycling does not carry the state
            // over.
            if(i%7==0||i%7==6){
                holder.mTextView.setActivated(true);
            }else {
                holder.mTextView.setActivated(false);
            }

        }
        return view;
    }

    /**
     * Returns getItem's value as an int: -1 for a leading blank, otherwise the 0-based day index.
     */
    public int getItemPosition(int position) {
        return (int) getItem(position);
    }

    /**
     * Holds a cell's looked-up views plus the default background and price colors captured at
     * inflation, which getView restores on cells that are not highlighted.
     */
    public static class GridViewHolder {
        public TextView mTextView;
        public TextView mPriceTv;
        public View mLineView;
        public LinearLayout mLinBg;
        public Drawable mDefaultBg;
        public ColorStateList mDefaultPriceColors;
    }
}
