/*
 * Receives Xiaomi push callbacks through the SDK's PushMessageReceiver. Pass-through messages and
 * arrived notifications are only logged. A tapped notification hands its content to
 * PushNotificationHandler.handleNotificationClick with false as the third argument. Command
 * results are turned into one log line each. When registration succeeds, onReceiveRegisterResult
 * subscribes the device to the topic "all".
 */
package com.cyralin.sports.module_push;

import android.content.Context;

import com.cyralin.sports.module_base.utils.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.debug("pfy", "透传消息");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.debug("pfy", "接收到通知消息" + message.getTopic());

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The tapped notification's content string goes to the same handler the JPush receiver
        // uses; only the boolean flag differs.
        PushNotificationHandler.handleNotificationClick(context, message.getContent(), false);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // The first argument is read defensively: a null list or an empty one gives null, which
        // then appears as "null" in the alias log lines.
        String cmdArg1 = ((message.getCommandArguments() != null && message.getCommandArguments().size() > 0) ? message.getCommandArguments().get(0) : null);
        String cmdArg2 = ((message.getCommandArguments() != null && message.getCommandArguments().size() > 1) ? message.getCommandArguments().get(1) : null);
        String log = "";
        String command = message.getCommand();
        // Each known command maps to a success or failure line. Result code 0 counts as success,
        // and any other code logs the reason text from the message.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "注册成功";
            } else {
                log = "注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "设置alias " + cmdArg1 + " 成功";
            } else {
                log = "设置alias失败：" + message.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "取消设置alias " + cmdArg1 + " 成功";
            } else {
                log = "取消设置alias失败：" + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "set account success";
            } else {
                log = "set account fail:" + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "Unset account success";
            } else {
                log = "Unset account fail:" + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "subscribe topic success";
            } else {
                log = "subscribe topic fail:" + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "Unsubscribe topic success";
            } else {
                log = "Unsubscribe topic fail:" + message.getReason();
            }
        } else {
            // Commands not matched above log only the reason string, with no command name
            // attached.
            log = message.getReason();
        }
        Logger.debug("pfy", log);
    }

    /**
     * Unlike onCommandResult, this callback acts on a successful register by subscribing; every
     * other command only logs its reason.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The subscription to "all" runs on each successful registration, with null as the
                // third argument.
                MiPushClient.subscribe(context, "all", null);
                // The first argument is prefixed to the log, so with no arguments the line starts
                // with "null".
                log = cmdArg1 + "注册成功";
            } else {
                log = cmdArg1 + "注册失败" + message.getReason();
            }
        } else {
            log = message.getReason();
        }
        Logger.debug("pfy", "onReceiveRegisterResult: " + log);

    }
}
