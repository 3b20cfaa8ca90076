/*
 * Handles JPush broadcast intents by comparing the intent's action against a fixed set of JPush
 * action strings. Every intent first has all its extras logged through formatExtras. A custom
 * message is then logged through logMessage, and a notification tap passes the JSON extra string
 * to PushNotificationHandler.handleNotificationClick with true as the third argument. The
 * rich-push callback only logs its extra. One try wraps the whole body, so an exception from any
 * branch is caught there and onReceive returns normally.
 */
package com.cyralin.sports.module_push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // formatExtras runs before any action check, so a null extras bundle throws at
            // bundle.keySet() and the catch below ends handling for that intent.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
            String extContent;
            // Each comparison puts the constant first, so a null action matches no branch instead
            // of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                logMessage(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject = new JSONObject(extra);
                extContent = jsonObject.getString("url");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                //点击通知的时候走这个
                PushNotificationHandler.handleNotificationClick(context, bundle.getString("cn.jpush.android.EXTRA"), true);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Every key is read with the getter that fits its known type: the notification id as an
        // int, the connection flag as a boolean, the extra as JSON, and any other key as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra only writes an info log line and adds nothing to the
                // returned text.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        // Each top-level JSON field becomes its own line, labelled with the EXTRA
                        // key. For {"url":"a","id":2} that gives "[url - a]" and "[id - 2]", since
                        // optString renders non-string values as text.
                        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                            String json_key = it.next();
                            sb.append("\nkey:").append(key).append(", value: [").append(json_key).append(" - ").append(json.optString(json_key)).append("]");
                        }
                    } catch (JSONException e) {
                        // A malformed extra is logged and skipped, so the remaining keys are still
                        // formatted.
                        Log.e(TAG, "Get message extra JSON error!");
                    }
                }
            } else {
                // Keys not listed above are read with getString, which yields null when the stored
                // value is not a String.
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Logs the message body and its extra string at error level. A missing value shows as "null"
     * because it is concatenated.
     */
    private void logMessage(Bundle bundle){
        String title = bundle.getString("cn.jpush.android.MESSAGE");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        Log.e(TAG,"receive message::::"+title);
        Log.e(TAG,"receive extras::::"+extra);
    }
}
