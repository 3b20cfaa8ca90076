/*
 * Static date helpers for the calendar: month length from GregorianCalendar, and conversions
 * between strings and dates with a given pattern. Each conversion makes a new Locale.CHINA
 * formatter and returns null or "" on bad input instead of throwing.
 */
package com.cyralin.eastsports.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日历与赛程列表用的日期工具
 */
public class DateUtils {

    /**
     * 某月的天数，month 从1起，如 2016年2月 -> 29
     */
    public static int getDaysOfMonth(int year, int month) {
        // Calendar months start at 0, hence month - 1. getActualMaximum accounts for leap years,
        // e.g. (2017, 2) gives 28.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * 按 pattern 解析时间文字；为空或解析失败返回 null
     */
    public static Date stringtoDate(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按 pattern 格式化；date 为 null 时返回空串
     */
    public static String dateToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
