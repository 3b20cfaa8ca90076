/*
 * Keeps the booked live programmes as one serialized list in the file cache and schedules a
 * wake-up alarm that broadcasts to LiveReceiver at each programme's start. Two entries count as
 * the same booking when both the play URL and the id match, and the lookup, save and delete
 * methods each repeat that test. Every change rewrites the whole list through storeAllBookedLives
 * and is followed by ACTION_BOOKED_STATE_CHANGED. sendLiveNotification posts one shared
 * notification that opens MainActivity with showLive set, and deletePastBookedLive prunes entries
 * whose start time has passed.
 */
package com.cyralin.eastsports.business.live.model.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.live.broadcast.LiveReceiver;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.utils.FileUtil;
import com.cyralin.eastsports.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:直播预定辅助类
 */
public class BookLiveHelper {
    /**
     * The action differs from BookHelper's, so listeners for live bookings and for match bookings
     * can be told apart.
     */
    public final static String ACTION_BOOKED_STATE_CHANGED = "bookedaLiveStateChanged";
    /**
     * The cache directory and file name under which FileUtil stores the whole booked list.
     */
    public static final String SAVE_BOOKED_LIVE_PATH = "BookedLives";
    public static final String SAVE_BOOKED_LIVE_NAME = "BookedLives";

    /**
     * 预定栏目，添加闹铃设置
     *
     * @param context
     * @param programme
     */
    public static void bookLive(Context context, LiveBean.DataBean programme) {
        if (programme != null) {
            // The start time is in wall-clock milliseconds; a value of zero or less saves nothing
            // and sets no alarm.
            long longTime = programme.getDateTime();
            if (longTime > 0) {
                // The programme is saved before the alarm is set, so hasBookedLive already reports
                // it while the alarm is being scheduled.
                saveBookLive(context, programme);
                Intent intent = new Intent(context, LiveReceiver.class);
                intent.putExtra("liveInfo", programme);
                // The programme id as request code gives each live its own PendingIntent.
                // FLAG_UPDATE_CURRENT swaps in this programme's extras and a new time replaces
                // that programme's earlier alarm.
                PendingIntent pi = PendingIntent.getBroadcast(context, programme.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // From KitKat on, set may be delayed and batched, so setExact keeps the alarm at
                // the start time, and RTC_WAKEUP wakes the device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.RTC_WAKEUP, longTime, pi);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, longTime, pi);
                }
            }
            ToastUtils.showCenterShortSpecialStyle(R.string.live_book_success);
        }
    }

    /**
     * 发送即将开播通知
     *
     * @param context
     */
    public static void sendLiveNotification(Context context) {
        // No programme is passed in, so the text only says that a booked live is starting.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("showLive", true);
        // Request code 0 with FLAG_ONE_SHOT means the intent from each call can be sent once when
        // the notification is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        String title = context.getString(R.string.booked_live_start);
        builder.setContentText(title);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentIntent(pendingIntent);
        builder.setTicker(context.getString(R.string.booked_live_start_title));
        builder.setContentTitle(context.getString(R.string.booked_live_start_title));
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);

        Notification notification = builder.getNotification();
        // The tag and id are fixed, so a new live notification replaces any earlier one still
        // showing instead of stacking.
        manager.notify("bookLive", 0, notification);
    }

    /**
     * 检测是否已经预定
     *
     * @param programme
     * @return
     */
    public static boolean hasBookedLive(Context context, LiveBean.DataBean programme) {
        // The list is read from the cache on every call, so the result follows the latest saved
        // state. A stored entry with a null URL never matches.
        boolean hasBooked = false;
        if (programme != null) {
            List<LiveBean.DataBean> bookedLives = getBookedLives(BaseApplication.getContext());
            if (bookedLives != null) {
                for (int i = 0; i < bookedLives.size(); i++) {
                    LiveBean.DataBean bookedProgramme = bookedLives.get(i);
                    String liveUrl = bookedProgramme.getPlayUrl();
                    int id = bookedProgramme.getId();
                    if (liveUrl != null && liveUrl.equals(programme.getPlayUrl())
                            && id == programme.getId()) {
                        return true;
                    }
                }
            }
        }
        return hasBooked;
    }

    /**
     * 取消预定栏目
     *
     * @param context
     * @param programme
     */
    public static void cancleBookedLive(Context context, LiveBean.DataBean programme) {
        Intent intent = new Intent(context, LiveReceiver.class);
        intent.putExtra("liveInfo", programme);
        // The target class and request code are the same as in bookLive, so this reaches that
        // programme's alarm. FLAG_CANCEL_CURRENT drops the existing PendingIntent before making a
        // new one. programme must not be null, since getId is read here.
        PendingIntent pi = PendingIntent.getBroadcast(context, programme.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        // The alarm is removed first and the list entry second; deleteBookedLive also sends the
        // change broadcast.
        deleteBookedLive(context, programme);
        ToastUtils.showCenterShortSpecialStyle(R.string.live_cancle_booked_success);
    }

    /**
     * 存储已经预定的栏目
     *
     * @param context
     * @param bookedLives
     */
    public static void storeAllBookedLives(Context context, List<LiveBean.DataBean> bookedLives) {
        // A null list is ignored, so the file keeps its previous contents.
        if (bookedLives != null) {

            FileUtil.saveObjectToCache(context, SAVE_BOOKED_LIVE_PATH, SAVE_BOOKED_LIVE_NAME, bookedLives);
        }
    }

    /**
     * 获取已经预定的栏目
     *
     * @param context
     * @return
     */
    public static List<LiveBean.DataBean> getBookedLives(Context context) {
        List<LiveBean.DataBean> bookedlives = null;
        // This is an unchecked cast of whatever the cache returns. It may be null, and each caller
        // in this class checks for null.
        bookedlives = (List<LiveBean.DataBean>) FileUtil.getObjectFromCache(context, SAVE_BOOKED_LIVE_PATH, SAVE_BOOKED_LIVE_NAME);
        return bookedlives;
    }

    /**
     * 保存预定的栏目
     *
     * @param context
     * @param programme
     */
    public static void saveBookLive(Context context, LiveBean.DataBean programme) {
        if (programme != null) {
            // Reads the current list, adds the programme only if no entry has the same URL and id,
            // then rewrites the file. Example: with u1/5 already stored, booking u1/5 again keeps
            // one entry but still rewrites and broadcasts.
            List<LiveBean.DataBean> bookedLives = getBookedLives(BaseApplication.getContext());
            if (bookedLives == null) {
                bookedLives = new ArrayList<LiveBean.DataBean>();
            }
            boolean hasBooked = false;
            int i = 0;
            for (i = 0; i < bookedLives.size(); i++) {
                LiveBean.DataBean bookedProgramme = bookedLives.get(i);
                String liveUrl = bookedProgramme.getPlayUrl();
                int id = bookedProgramme.getId();
                if (liveUrl != null && liveUrl.equals(programme.getPlayUrl())
                        && id == programme.getId()) {
                    hasBooked = true;
                    break;
                }
            }
            if (!hasBooked) {
                bookedLives.add(programme);
            }
            storeAllBookedLives(context, bookedLives);
            sendBookedStateChanged(context);
        }
    }

    /**
     * 删除已经加入预定列表的栏目
     *
     * @param context
     * @param programme
     */
    public static void deleteBookedLive(Context context, LiveBean.DataBean programme) {
        if (programme != null) {
            // With no stored list, nothing is removed, but the method still reaches the store and
            // broadcast steps below.
            List<LiveBean.DataBean> bookedLives = getBookedLives(BaseApplication.getContext());
            if (bookedLives != null) {
                for (int i = 0; i < bookedLives.size(); i++) {
                    LiveBean.DataBean bookedProgramme = bookedLives.get(i);
                    if (bookedProgramme != null) {
                        String liveUrl = bookedProgramme.getPlayUrl();
                        int id = bookedProgramme.getId();
                        if (liveUrl != null && liveUrl.equals(programme.getPlayUrl())
                                && id == programme.getId()) {
                            // Removing by object and then breaking stops the loop before it runs
                            // over shifted indices, so only the first matching entry goes.
                            bookedLives.remove(bookedProgramme);
                            break;
                        }
                    }
                }
            }
            // A null list is not written, so the file stays as it was, but the broadcast is still
            // sent.
            storeAllBookedLives(context, bookedLives);
            sendBookedStateChanged(context);
        }
    }


    /**
     * 发送存储队列改变的广播
     *
     * @param context
     */
    public static void sendBookedStateChanged(Context context) {
        Intent i = new Intent(ACTION_BOOKED_STATE_CHANGED);
        context.sendBroadcast(i);
    }

    /**
     * 清理过时的预定
     *
     * @param context
     */
    public static void deletePastBookedLive(Context context) {
        List<LiveBean.DataBean> bookedLives = getBookedLives(BaseApplication.getContext());
        if (bookedLives != null) {
            for (int i = 0; i < bookedLives.size(); i++) {
                LiveBean.DataBean bookedProgramme = bookedLives.get(i);
                // Each start time is compared to now, and the break ends the scan after the first
                // past entry, so one call removes at most one. Example: at time 1000, with entries
                // at 900 and 800, only the 900 entry is removed; the 800 entry goes on the next
                // call.
                long currentTime = System.currentTimeMillis();
                long bookedTime = bookedProgramme.getDateTime();
                if (currentTime >= bookedTime) {
                    bookedLives.remove(bookedProgramme);
                    break;
                }
            }
        }


        // When there is no list, nothing is written, but the change broadcast still goes out.
        storeAllBookedLives(context, bookedLives);
        sendBookedStateChanged(context);
    }
}
