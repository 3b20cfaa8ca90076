package com.cyralin.sports.module_push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.cyralin.sports.module_base.utils.Logger;

/**
 * 极光推送设置标签和别名的结果：失败时记下错误码 (标签/别名只在推送服务端使用，客户端不保存)
 */
public class JPushResultHandler {

    private static final JPushResultHandler INSTANCE = new JPushResultHandler();

    private JPushResultHandler() {
    }

    public static JPushResultHandler getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tags", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    private void log(String what, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() != 0) {
            Logger.debug("pfy", what + " #" + jPushMessage.getSequence() + " failed: " + jPushMessage.getErrorCode());
        }
    }
}
