/*
 * Books matches by storing the match ID in an ORMLite table through one shared BookMatchDBHelper
 * and scheduling a wake-up alarm that broadcasts to MatchReceiver at the match start time.
 * sendMatchNotification posts a notification that opens MatchLiveActivity for that match. The
 * alarm and the notification both take their request code from requestCode, which is derived from
 * the match ID. Booking, cancelling and notifying therefore all reach the same PendingIntent for a
 * given match. Each insert or delete is followed by a broadcast of ACTION_BOOKED_STATE_CHANGED,
 * and quitBookHelper closes the shared database helper.
 */
package com.cyralin.eastsports.business.live.model.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.broadcast.MatchReceiver;
import com.cyralin.eastsports.business.live.utils.BeanUtils;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.database.BookMatchDBHelper;
import com.cyralin.eastsports.database.BookedMatchBean;
import com.cyralin.eastsports.utils.TimeUtils;

import java.sql.SQLException;

public class BookHelper {
    /**
     * Action of the implicit broadcast sent after the booked table changes; a receiver must
     * register for this exact string to hear it.
     */
    public final static String ACTION_BOOKED_STATE_CHANGED  = "bookedStateChanged";
    /**
     * There is one helper for the whole process, built once when the class loads using the
     * application context, so it does not depend on any activity passed in as context.
     */
    private static BookMatchDBHelper bookedMatchDBHelper;
    static {
        bookedMatchDBHelper = new BookMatchDBHelper(BaseApplication.getContext());
    }

    /**
     * 预定比赛，添加闹铃设置
     * @param context
     * @param matchInfo
     */
    public static void bookMatch(Context context, MatchInfoBean matchInfo) {
        // A null match does nothing and shows no toast. The row is stored before the alarm is set,
        // so hasBookedMatch already reports true once this returns.
        if (matchInfo != null) {
            addBookedMatch(context, matchInfo);
            bookMatchAlarm(context, matchInfo);
            Toast.makeText(context, R.string.match_book_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置比赛时间的闹钟
     * @param context
     * @param matchInfo
     */
    public static void  bookMatchAlarm(Context context, MatchInfoBean matchInfo) {
        // The alarm works on a copy filled from matchInfo, so setting ismatched to "0" here leaves
        // the caller's bean unchanged.
        MatchInfoBean bookMatchInfo = new MatchInfoBean();
        BeanUtils.copyValue(bookMatchInfo, matchInfo);
        bookMatchInfo.setIsmatched("0");
        String matchTime = matchInfo.getStarttime();
        // Only a positive start time schedules an alarm; otherwise the method returns without
        // setting one.
        long longTime = TimeUtils.getLongTime(matchTime);
        if(longTime > 0) {
            Intent intent = new Intent(context, MatchReceiver.class);
            // The match also goes in the intent, so each alarm delivers its own match.
            MatchReceiver.matchInfo = bookMatchInfo;
            intent.putExtra(MatchReceiver.KEY_MATCH_INFO, bookMatchInfo);
            // The request code is taken from the match ID, so each match has its own alarm.
            PendingIntent pi = PendingIntent.getBroadcast(context, requestCode(matchInfo), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // From KitKat on, set may be delayed and batched, so setExact keeps the alarm at the
            // start time. RTC_WAKEUP reads longTime as wall-clock milliseconds and wakes the
            // device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, longTime, pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, longTime, pi);
            }
        }
    }

    /**
     * 发送赛事通知
     * @param context
     * @param matchInfo
     */
    public static void sendMatchNotification(Context context, MatchInfoBean matchInfo) {
        // A null match posts nothing.
        if(matchInfo != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(context);
            Intent intent = new Intent(context, MatchLiveActivity.class);
            intent.putExtra("matchID", matchInfo.getMatchid());
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once. The per-match request code
            // keeps it apart from other matches' notifications.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode(matchInfo), intent, PendingIntent.FLAG_ONE_SHOT);
            String title = "";
            // Sport type "1" shows the match title and "0" shows home vs visiting team; any other
            // value leaves the content text empty.
            if("1".equals(matchInfo.getSport_type())) {
                title = context.getString(R.string.booked_match_start, matchInfo.getTitle());
            } else if("0".equals(matchInfo.getSport_type())) {
                title = context.getString(R.string.booked_match_start, matchInfo.getHome_team() + " vs " + matchInfo.getVisit_team());
            }
            builder.setContentText(title);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(context.getString(R.string.booked_match_start_title));
            builder.setContentTitle(context.getString(R.string.booked_match_start_title));
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);

            // getNotification is the builder's older name for build, which also works before API
            // 16.
            Notification notification = builder.getNotification();
            // The match ID is the tag and 0 is the id, so a second notification for the same match
            // replaces the first, while different matches each keep their own.
            manager.notify(matchInfo.getMatchid(), 0, notification);
        }
    }

    /**
     * 检测是否已经预定
     * @param matchInfo
     * @return
     */
    public static boolean hasBookedMatch(MatchInfoBean matchInfo) {
        // Returns false for a null match, an empty ID, a missing DAO or a SQLException. It returns
        // true only when a row keyed by this ID exists.
        boolean hasBooked = false;
        if (matchInfo != null) {
            String matchID = matchInfo.getMatchid();
            if (!TextUtils.isEmpty(matchID)) {
                try {
                    Dao<BookedMatchBean, String> bookedMatchDao = bookedMatchDBHelper.getSimpleBookedMatchDao();
                    if (bookedMatchDao != null) {
                        hasBooked = bookedMatchDao.idExists(matchID);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return hasBooked;
    }

    /**
     * The request code of a match's alarm and notification, taken from its match ID, so booking
     * and cancelling reach the same PendingIntent and each match has its own.
     */
    private static int requestCode(MatchInfoBean matchInfo) {
        // String.valueOf turns a null ID into the text "null", so all matches without an ID share
        // one code. For ID "123" the hash is 49·961 + 50·31 + 51 = 48690.
        return String.valueOf(matchInfo.getMatchid()).hashCode();
    }

    /**
     * 取消预定比赛
     * @param context
     * @param matchInfo
     */
    public static void cancleBookedMatch(Context context, MatchInfoBean matchInfo) {
        // The row is removed first, and the alarm is cancelled afterwards whether or not the
        // delete worked. matchInfo must not be null here, because requestCode reads its ID.
        deleteBookedMatch(context, matchInfo);
        Intent intent = new Intent(context, MatchReceiver.class);
        intent.putExtra("matchInfo", matchInfo);
        // Intent extras are not compared when PendingIntents are matched. The request code from
        // the match ID selects this match's alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode(matchInfo), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Removes any alarm whose PendingIntent matches this one by target and request code; if no
        // alarm was set, nothing happens.
        am.cancel(pi);
        Toast.makeText(context, R.string.match_cancle_booked_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Closes the shared helper that the static block created. The field still holds that same
     * instance afterwards.
     */
    public static void quitBookHelper() {
        if(bookedMatchDBHelper != null) {
            bookedMatchDBHelper.close();
        }
    }

    /**
     * 存储预定比赛ID
     * @param matchInfo
     */
    public static void addBookedMatch(Context context, MatchInfoBean matchInfo) {
        // A null match or an empty ID is ignored without a broadcast.
        if(matchInfo != null) {
            String matchID = matchInfo.getMatchid();
            if(!TextUtils.isEmpty(matchID)) {
                try {
                    Dao<BookedMatchBean, String> bookedMatchDao = bookedMatchDBHelper.getSimpleBookedMatchDao();
                    if(bookedMatchDao != null) {
                        BookedMatchBean bookedMatchBean = new BookedMatchBean();
                        bookedMatchBean.setMatchID(matchInfo.getMatchid());
                        // createIfNotExists looks the row up by its ID first, so booking the same
                        // match twice leaves one row. The broadcast is still sent in that case.
                        bookedMatchDao.createIfNotExists(bookedMatchBean);
                        sendBookedStateChanged(context);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deleting an ID that has no row is not an error. The broadcast follows even when the DAO is
     * null, but not when a SQLException is thrown.
     */
    public static void deleteBookedMatch(Context context, MatchInfoBean matchInfo) {
        if(matchInfo != null) {
            String matchID = matchInfo.getMatchid();
            if(!TextUtils.isEmpty(matchID)) {
                try {
                    Dao<BookedMatchBean, String> bookedMatchDao = bookedMatchDBHelper.getSimpleBookedMatchDao();
                    if(bookedMatchDao != null) {
                        bookedMatchDao.deleteById(matchID);
                    }
                    sendBookedStateChanged(context);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void sendBookedStateChanged(Context context) {
        // The intent carries no extras, so a receiver must query the booked state itself.
        Intent i = new Intent(ACTION_BOOKED_STATE_CHANGED);
        context.sendBroadcast(i);
    }
}
