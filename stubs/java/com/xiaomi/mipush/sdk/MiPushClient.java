// Stand-in for the MiPush client SDK: only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

/**
 * Commands to the push service. No service is here: a subscription succeeds at once, and its
 * result comes back to the app's receiver as the service would send it.
 */
public class MiPushClient {

    public static void subscribe(Context context, String topic, String category) {
        // The category argument is dropped here; the real client sends it on to the push service.
        MiPushCommandMessage result = new MiPushCommandMessage("subscribe-topic", Collections.singletonList(topic), 0L, null);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND, result));
    }
}
