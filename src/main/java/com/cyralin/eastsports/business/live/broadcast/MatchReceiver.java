/*
 * Handles the broadcast for a booked match. It takes the match from the intent or, failing that,
 * from a shared static field. It sends a notification unless a cached setting turns that off, and
 * always deletes the booking.
 */
package com.cyralin.eastsports.business.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.utils.CacheUtils;

/**
 * <p>我预约的赛程alarmmanage设置的广播处理</p>
 */
public class MatchReceiver extends BroadcastReceiver {


    public static final int MATCH_NOTIFICATION_REQUEST_CODE = 1;

    public static final String KEY_MATCH_INFO = "matchInfo";

    /**
     * Process-wide fallback, read only when the intent carries no match extra.
     */
    public static MatchInfoBean matchInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This local shadows the static field of the same name.
        MatchInfoBean matchInfo = (MatchInfoBean) intent.getSerializableExtra(KEY_MATCH_INFO);
        if (matchInfo == null) {
            matchInfo = MatchReceiver.matchInfo;
        }
        if (CacheUtils.getBoolean("receive_order", true)) {
            // Uses the alarm's own match, or the static field when the intent carries none.
            BookHelper.sendMatchNotification(context, matchInfo);
        }
        // Runs whether or not the notification was sent, and uses the application context rather
        // than the receiver's context.
        BookHelper.deleteBookedMatch(BaseApplication.getContext(), matchInfo);
    }
}
