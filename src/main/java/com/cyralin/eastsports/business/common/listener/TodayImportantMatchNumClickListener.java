/*
 * Each click sends a "mainActivityShowChange" broadcast with showTag "showSaiShi", the same action
 * DataClickListener uses with a different tag, so any receiver for that action tells the two apart
 * only by the tag.
 */
package com.cyralin.eastsports.business.common.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * @描述 今日热点赛事数字点击效果监听器
 */

public class TodayImportantMatchNumClickListener implements View.OnClickListener {
    protected Context context;

    public TodayImportantMatchNumClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        toSaiShi();
    }

    private void toSaiShi() {
        Intent intentChange = new Intent("mainActivityShowChange");
        intentChange.putExtra("showTag", "showSaiShi");
        context.sendBroadcast(intentChange);
    }
}
