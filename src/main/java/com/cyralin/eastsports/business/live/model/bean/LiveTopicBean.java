/*
 * Builds the five date tabs of the live room, running from two days before today to two days
 * after. getDefaultTopics creates one bean per day id and fills it through three static helpers:
 * getDate gives a yyyyMMdd key, getTitle an MM-dd label and getWeek a weekday label. Each helper
 * turns the id into a millisecond offset from the current clock and formats the result in the
 * device's default time zone and locale.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>直播间日期选择显示数据</p>
 */
public class LiveTopicBean implements Serializable {

    /**
     * Ids run 1 to 5 in day order, so the id minus 3 is the day offset from today: 1 means minus
     * two days and 5 means plus two days.
     */
    public static final int TOPIC_THE_DAY_BEFORE_YESTERDAY = 1;
    public static final int TOPIC_YESTERDAY = 2;
    public static final int TOPIC_TODAY = 3;
    public static final int TOPIC_TOMORROW = 4;
    public static final int TOPIC_THE_DAY_AFTER_TOMORROW = 5;

    private int id;
    private String title;
    private String dateStr;

    /**
     * Holds the getWeek text, which always starts with a space, e.g. " 今天" for today.
     */
    private String week;
    /**
     * Set true only for the TOPIC_TODAY entry; the other entries keep or receive false.
     */
    private boolean isToday;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateStr() {
        return dateStr;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Returns a new list of five beans in ascending day order. Each helper call reads the clock on
     * its own, so the three labels of one bean come from separate readings.
     */
    public static List<LiveTopicBean> getDefaultTopics() {
        List<LiveTopicBean> topics = new ArrayList<>();
        //前天
        LiveTopicBean theDayBeforeYesterdayTopic = new LiveTopicBean();
        theDayBeforeYesterdayTopic.setId(TOPIC_THE_DAY_BEFORE_YESTERDAY);
        theDayBeforeYesterdayTopic.setDateStr(getDate(TOPIC_THE_DAY_BEFORE_YESTERDAY));
        theDayBeforeYesterdayTopic.setTitle(getTitle(TOPIC_THE_DAY_BEFORE_YESTERDAY));
        theDayBeforeYesterdayTopic.setWeek(getWeek(TOPIC_THE_DAY_BEFORE_YESTERDAY));
        topics.add(theDayBeforeYesterdayTopic);
        //昨天
        LiveTopicBean yesterdayTopic = new LiveTopicBean();
        yesterdayTopic.setId(TOPIC_YESTERDAY);
        yesterdayTopic.setDateStr(getDate(TOPIC_YESTERDAY));
        yesterdayTopic.setTitle(getTitle(TOPIC_YESTERDAY));
        yesterdayTopic.setWeek(getWeek(TOPIC_YESTERDAY));
        topics.add(yesterdayTopic);
        //今天
        LiveTopicBean todayTopic = new LiveTopicBean();
        todayTopic.setId(TOPIC_TODAY);
        todayTopic.setDateStr(getDate(TOPIC_TODAY));
        todayTopic.setTitle(getTitle(TOPIC_TODAY));
        todayTopic.setWeek(getWeek(TOPIC_TODAY));
        // The only entry in the list marked as today.
        todayTopic.setToday(true);
        topics.add(todayTopic);
        //明天
        LiveTopicBean tomorrowTopic = new LiveTopicBean();
        tomorrowTopic.setId(TOPIC_TOMORROW);
        tomorrowTopic.setDateStr(getDate(TOPIC_TOMORROW));
        tomorrowTopic.setTitle(getTitle(TOPIC_TOMORROW));
        tomorrowTopic.setToday(false);
        tomorrowTopic.setWeek(getWeek(TOPIC_TOMORROW));
        topics.add(tomorrowTopic);
        //后天
        LiveTopicBean theDayAfterTomorrowTopic = new LiveTopicBean();
        theDayAfterTomorrowTopic.setId(TOPIC_THE_DAY_AFTER_TOMORROW);
        theDayAfterTomorrowTopic.setDateStr(getDate(TOPIC_THE_DAY_AFTER_TOMORROW));
        theDayAfterTomorrowTopic.setTitle(getTitle(TOPIC_THE_DAY_AFTER_TOMORROW));
        theDayAfterTomorrowTopic.setToday(false);
        theDayAfterTomorrowTopic.setWeek(getWeek(TOPIC_THE_DAY_AFTER_TOMORROW));
        topics.add(theDayAfterTomorrowTopic);
        return topics;
    }

    /**
     * Returns the day as yyyyMMdd, e.g. "20170618" when called on 18 June 2017 with TOPIC_TODAY.
     * Days are whole 24-hour spans of 86,400,000 ms added to or subtracted from the current time,
     * and the calendar date is worked out in the default time zone after that shift.
     */
    public static String getDate(int topic) {
        String pattern = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long time = 0;
        switch (topic) {
            case TOPIC_THE_DAY_BEFORE_YESTERDAY:
                // 2 * 24 * 60 * 60 * 1000 is 172,800,000, which fits in an int, so this int
                // arithmetic does not overflow before it is widened to long.
                time = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000;
                break;
            case TOPIC_YESTERDAY:
                time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                break;
            case TOPIC_TODAY:
                time = System.currentTimeMillis();
                break;
            case TOPIC_TOMORROW:
                time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                break;
            case TOPIC_THE_DAY_AFTER_TOMORROW:
                time = System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000;
                break;
        }


        // An id outside 1 to 5 leaves time at 0, so the epoch instant is formatted in the local
        // zone.
        Date d = new Date(time);
        return sdf.format(d);
    }

    /**
     * Uses the same offset switch as getDate but formats as MM-dd, e.g. "06-16" for
     * TOPIC_THE_DAY_BEFORE_YESTERDAY on 18 June; an unknown id yields the epoch's month and day.
     */
    public static String getTitle(int topic) {
        String pattern = "MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long time = 0;
        switch (topic) {
            case TOPIC_THE_DAY_BEFORE_YESTERDAY:
                time = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000;
                break;
            case TOPIC_YESTERDAY:
                time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                break;
            case TOPIC_TODAY:
                time = System.currentTimeMillis();
                break;
            case TOPIC_TOMORROW:
                time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                break;
            case TOPIC_THE_DAY_AFTER_TOMORROW:
                time = System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000;
                break;
        }

        Date d = new Date(time);
        String formatTime = sdf.format(d);
        SimpleDateFormat sdf2 = new SimpleDateFormat("E");

        return formatTime;
    }

    /**
     * Returns " 今天" for TOPIC_TODAY without any formatting. Any other id gives a space plus the
     * weekday name from pattern "E" in the default locale, e.g. " Fri" for a Friday in an English
     * locale. An unknown id formats the epoch instant's weekday.
     */
    public static String getWeek(int topic) {
        String pattern = "MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long time = 0;
        switch (topic) {
            case TOPIC_THE_DAY_BEFORE_YESTERDAY:
                time = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000;
                break;
            case TOPIC_YESTERDAY:
                time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
                break;
            case TOPIC_TODAY:
                time = System.currentTimeMillis();
                break;
            case TOPIC_TOMORROW:
                time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                break;
            case TOPIC_THE_DAY_AFTER_TOMORROW:
                time = System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000;
                break;
        }

        Date d = new Date(time);

        String formatTime;
        // Today is matched by id, not by date, so its label is fixed text whatever the clock
        // reads.
        if (topic == TOPIC_TODAY) {
            formatTime = " 今天";
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("E");
            formatTime = " " + sdf2.format(d);
        }

        return formatTime;
    }

}
