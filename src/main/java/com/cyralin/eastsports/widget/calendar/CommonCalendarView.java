/*
 * Holds only the nested DateBean, a Serializable year, month and day value that calendar screens
 * pass to each other. The day has a setter, so a selection can change on the same object.
 */
package com.cyralin.eastsports.widget.calendar;

import java.io.Serializable;

/**
 * 赛程日历：一页显示一个月 (见 widget.CalendarPageView)，这里放页面之间传递的日期
 */
public class CommonCalendarView {

    /**
     * 日历的一天：currentMonth 从1起；day 从1起，0 表示未选中某天。放在 Intent 里来回传递
     */
    public static class DateBean implements Serializable {
        public int currentYear;
        public int currentMonth;
        private int day;

        public DateBean(int currentYear, int currentMonth, int day) {
            this.currentYear = currentYear;
            this.currentMonth = currentMonth;
            this.day = day;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
