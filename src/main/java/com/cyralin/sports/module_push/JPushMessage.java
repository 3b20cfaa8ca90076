/*
 * Receives JPush tag and alias operation results through the SDK's receiver subclass. Each
 * callback first runs the superclass handler, then logs the tags or alias with the sequence number
 * and error code under the "pfy" tag. It then forwards the same message object to the
 * JPushResultHandler singleton.
 */
package com.cyralin.sports.module_push;

import android.content.Context;

import cn.jpush.android.service.JPushMessageReceiver;

import com.cyralin.sports.module_base.utils.Logger;

public class JPushMessage extends JPushMessageReceiver {
        @Override
        public void onTagOperatorResult(Context context, cn.jpush.android.api.JPushMessage jPushMessage) {
            super.onTagOperatorResult(context, jPushMessage);
            // The tag set is only concatenated, so a result with no tag set logs as "null".
            Logger.debug("pfy", "onTagOperatorResult  " + jPushMessage.getTags() + "......" + jPushMessage.getSequence() + "..." + jPushMessage.getErrorCode());
            JPushResultHandler.getInstance().onTagOperatorResult(context, jPushMessage);
        }

        @Override
        public void onAliasOperatorResult(Context context, cn.jpush.android.api.JPushMessage jPushMessage) {
            super.onAliasOperatorResult(context, jPushMessage);
            Logger.debug("pfy", "onAliasOperatorResult  " + jPushMessage.getAlias() + "......" + jPushMessage.getSequence() + "...." + jPushMessage.getErrorCode());
            // Tag and alias results both go to this one singleton, so it sees every operation
            // result this receiver is given.
            JPushResultHandler.getInstance().onAliasOperatorResult(context, jPushMessage);
        }
    }
