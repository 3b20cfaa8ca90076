package com.cyralin.sports.module_push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.utils.PostLogUtil;
import com.cyralin.eastsports.utils.PushHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击推送通知：payload 是 JSON，其中 "url" 为要打开的文章；上报推送日志后打开文章详情页
 * (应用不在运行时先打开主页面，文章关闭后回到主页面)
 */
public class PushNotificationHandler {

    /**
     * @param payload  推送附带的 JSON
     * @param fromJPush true 极光推送，false 小米推送
     */
    public static void handleNotificationClick(Context context, String payload, boolean fromJPush) {
        String url;
        try {
            url = TextUtils.isEmpty(payload) ? null : new JSONObject(payload).optString("url");
        } catch (JSONException e) {
            url = null;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PostLogUtil.postPushLog(url, fromJPush ? "jpush" : "mipush");
        LogUpLoadHelper.activeUpLoad("push", url, "null", "null", "null", "null", "push", "null", "null", "null", "1", "null");

        Intent article = new Intent(context, NewsDetailH5Activity.class)
                .putExtra("newsDetailUrl", url)
                .putExtra("isPush", "1")
                .putExtra("from", "push");
        if (PushHelper.isMainActivityActive()) {
            context.startActivity(article.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Intent main = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivities(new Intent[]{main, article});
        }
    }
}
