/*
 * Declares the chat contract between a presenter and its screen. The presenter joins a channel,
 * loads history, sends messages and leaves. The view receives the outcome of every send and
 * history load, plus each incoming message. No Presenter method returns data.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.model.bean.ChatMsgBean;

import org.json.JSONObject;

import java.util.List;

/**
 * 功能描述:聊天室 (比赛直播间和直播tab的节目)
 */
public interface ChatPresenter {

    interface Presenter {
        /**
         * 以 chatID 的身份进入频道 channelId，开始收新消息；再次调用即换频道或换身份
         */
        void initFirsrPomeloClient(String chatID, String channelId);

        /**
         * 频道里 startoffset (毫秒，0 为最新) 之前的 limit 条历史消息，新的在前；
         * 调用方的 endoffset、order 都传 0 (到最新、按时间倒序)，即接口的默认
         */
        void getChatHistory(String channelId, long startoffset, long endoffset, int limit, int order);

        /**
         * 以当前身份发一条消息；toUid、ext 调用方都传 null
         */
        void sendMsg(String content, String toUid, String ext);

        /**
         * Stops receiving for the current channel; joining again afterwards is allowed.
         */
        void leaveChannel();

        void disConnect();
    }

    interface View {
        void sendMsgSuccess();

        void sendMsgFailure();

        void getChatHistorySuccess(List<ChatMsgBean.ChatBean> chatBeanList);

        void getChatHistoryFailure();

        /**
         * 频道里的一条新消息，形如 {"body": 消息}
         */
        void handleReceivedMsg(JSONObject jsonObject);

        /**
         * 被踢出聊天室，之后不能再发消息
         */
        void kicked();
    }
}
