/*
 * Models chat traffic both ways: one pushed message in body, a page of messages in data, and the
 * send result in code.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天室消息：推送来的一条 (body)，或历史/新消息接口返回的一页 (data)；code 为发送结果，0 表示成功。
 */
public class ChatMsgBean implements Serializable {
    /**
     * ChatPresenterImplForMatch reads this after a send and treats 2 as kicked.
     */
    private int code;
    private ChatBean body;
    /**
     * Used as the page for both history and polling; a null page means the history request failed.
     */
    private List<ChatBean> data;

    public int getCode() {
        return code;
    }

    public ChatBean getBody() {
        return body;
    }

    public List<ChatBean> getData() {
        return data;
    }

    /**
     * 一条聊天消息：发送者 (uid、昵称、头像)、发送时间 (毫秒) 和内容
     */
    public static class ChatBean implements Serializable {
        private String uid;
        private String nickname;
        private String headpic;
        /**
         * The poller compares this value to advance lastTs, so the next poll asks only for
         * messages newer than the newest one seen.
         */
        private long ts;
        private MsgBean msg;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public long getTs() {
            return ts;
        }

        public MsgBean getMsg() {
            return msg;
        }
    }

    public static class MsgBean implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
