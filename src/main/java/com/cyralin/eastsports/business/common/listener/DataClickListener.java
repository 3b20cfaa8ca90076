/*
 * On each click, logs a Umeng "Data" event tagged with the topic name, then sends a
 * "mainActivityShowChange" broadcast with showTag "showData" to any receiver registered for that
 * action.
 */
package com.cyralin.eastsports.business.common.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class DataClickListener implements View.OnClickListener {
    private Context context;
    private String topicName;

    public DataClickListener(Context context, String topicName) {
        this.context = context;
        this.topicName = topicName;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(context, "Data", topicName);
        toData();
    }

    private void toData() {
        // The broadcast is implicit: it names an action only, not a component.
        Intent intentChange = new Intent("mainActivityShowChange");
        intentChange.putExtra("showTag", "showData");
        context.sendBroadcast(intentChange);
    }
}
