/*
 * Reports whether an epoch-millisecond time falls on today's date by comparing year, month and day
 * of month in the default time zone.
 */
package com.cyralin.eastsports.utils;

import android.text.format.Time;

public class DateUtil {

    public static boolean isToday(long time) {
        Time now = new Time();
        now.setToNow();//获取当前时间
        Time timeNow = new Time();
        timeNow.set(time);
        if (timeNow.year == now.year && timeNow.month == now.month &&
                timeNow.monthDay == now.monthDay) {
            return true;
        }
        return false;
    }


}
