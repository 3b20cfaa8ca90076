/*
 * Handles the broadcast for a booked live programme: it reads the programme from the intent, then
 * calls BookLiveHelper to send a notification, delete that booking and delete past bookings, in
 * that order.
 */
package com.cyralin.eastsports.business.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.business.live.model.helper.BookLiveHelper;

public class LiveReceiver extends BroadcastReceiver {


    public static final int LIVE_NOTIFICATION_REQUEST_CODE = 2;

    public static final String KEY_LIVE_INFO = "liveInfo";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Null when the intent has no such extra, and is then passed on as null.
        LiveBean.DataBean programme = (LiveBean.DataBean) intent.getSerializableExtra(KEY_LIVE_INFO);

        BookLiveHelper.sendLiveNotification(context);
        BookLiveHelper.deleteBookedLive(context, programme);
        BookLiveHelper.deletePastBookedLive(context);
    }
}
