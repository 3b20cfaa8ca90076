// Stand-in for the MiPush client SDK: only the members this app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A push message: its topic, its content (the payload) and whether it came as a notification
 * (false: a pass-through message).
 */
public class MiPushMessage implements Serializable {

    private final String topic;
    private final String content;
    private final boolean notified;

    public MiPushMessage(String topic, String content, boolean notified) {
        this.topic = topic;
        this.content = content;
        this.notified = notified;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }
}
