/*
 * Turns server time strings and millisecond stamps into display text for matches, news and
 * comments. Strings go through parse, which picks a pattern by length and gives null on failure;
 * each public string method then returns its input unchanged instead of throwing. Day labels
 * compare against local midnight through daysFromToday. The "ago" forms use the raw difference
 * from the current clock. All parsing and formatting use the device's default time zone.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的显示文字和解析
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 解析服务端的时间文字，"yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd HH:mm"；解析失败返回 null
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The length picks the pattern. "2017-06-18 19:35:00" is 19 characters after trim and gets
        // the seconds pattern. "2017-06-18 19:35" is exactly 16 and gets the shorter one. A
        // shorter text, such as a bare date, fails to parse and gives null.
        String pattern = time.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared; that class
            // is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 时间文字转毫秒，如 "2017-06-18 19:35" -> 1497785700000 (设备在东八区时)；按设备时区解析；解析失败返回 0
     */
    public static long getLongTime(String time) {
        Date date = parse(time);
        // 0 is the failure value, so callers cannot tell a failed parse from the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 与今天相差的天数：0 今天，1 明天，-1 昨天
     */
    private static int daysFromToday(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = time - today.getTimeInMillis();
        // The time's distance from today's midnight is divided by a day and floored. For tomorrow
        // 19:35, diff is 43.6 h, which gives 1.81 and then 1. For yesterday 23:00, diff is -1 h,
        // which gives -0.04 and then -1. Flooring instead of truncating keeps the hours before
        // midnight at -1 rather than 0.
        return (int) Math.floor(diff / (24.0 * HOUR));
    }

    /**
     * 比赛开始时间的显示：今天 "19:35"，明天 "明天 19:35"，其他 "06-18 19:35"；解析失败原样返回
     */
    public static String getMatchTime(Context context, String startTime) {
        Date date = parse(startTime);
        if (date == null) {
            return startTime;
        }
        long time = date.getTime();
        // Only 0 and 1 get their own forms here; past days and days after tomorrow both fall to
        // the dated form.
        int days = daysFromToday(time);
        if (days == 0) {
            return format(time, "HH:mm");
        }
        if (days == 1) {
            return "明天 " + format(time, "HH:mm");
        }
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 新闻发布时间的显示：1 分钟内 "刚刚"，1 小时内 "N分钟前"，24 小时内 "N小时前"，
     * 今年内 "MM-dd"，更早 "yyyy-MM-dd"；解析失败原样返回
     */
    public static String changeDateToMinutes(Context context, String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        long time = d.getTime();
        long diff = System.currentTimeMillis() - time;
        // A negative diff, from a time ahead of the device clock, is also below MINUTE and shows
        // 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division truncates, so 150000 ms shows as 2分钟前.
            return diff / MINUTE + "分钟前";
        }
        if (diff < 24 * HOUR) {
            return diff / HOUR + "小时前";
        }
        // Past 24 hours the choice goes by calendar year, so a post from last December 31 shows
        // with its year.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 评论、聊天消息的时间显示 (毫秒时间戳)：1 分钟内 "刚刚"，1 小时内 "N分钟前"，
     * 今天 "HH:mm"，昨天 "昨天 HH:mm"，更早 "MM-dd HH:mm"
     */
    public static String getCommentShowTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // The diff >= 0 checks keep future stamps out of the relative forms; those fall through to
        // the day checks.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // For example, at 10:00 a stamp from 08:30 today has a diff of 90 minutes, which passes
        // both checks; days is 0, so it shows "08:30".
        int days = daysFromToday(time);
        if (days == 0) {
            return format(time, "HH:mm");
        }
        if (days == -1) {
            return "昨天 " + format(time, "HH:mm");
        }
        // Any other day lands here, including tomorrow (days 1), e.g. "06-19 09:00".
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 同上，参数是 "yyyy-MM-dd HH:mm(:ss)" 格式的时间文字；解析失败原样返回
     */
    public static String getCommentShowTime(String date) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return getCommentShowTime(d.getTime());
    }

    /**
     * 今天的日期，如 "06月18日 星期日"
     */
    public static String getTodayDate() {
        // EEEE with Locale.CHINA gives the weekday's full Chinese name.
        return format(System.currentTimeMillis(), "MM月dd日 EEEE");
    }

    /**
     * 当前时段：凌晨、早上、上午、中午、下午、晚上
     */
    public static String getCurrentTimeDescribe(Context context) {
        // hour runs from 0 to 23 in device time, and each check is an exclusive upper bound. So
        // 13:00 falls to 下午 and 18:00 falls to 晚上.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            return "凌晨";
        }
        if (hour < 8) {
            return "早上";
        }
        if (hour < 11) {
            return "上午";
        }
        if (hour < 13) {
            return "中午";
        }
        if (hour < 18) {
            return "下午";
        }
        return "晚上";
    }
}
