/*
 * Adds nothing to ChatPresenterImplForMatch, so polling, history and sending behave the same; only
 * the channel id the caller passes differs.
 */
package com.cyralin.eastsports.business.live.presenter;

/**
 * 功能描述:直播tab节目的聊天室，频道为节目id；与比赛直播间的聊天室走同一套接口
 */
public class ChatPresenterImpl extends ChatPresenterImplForMatch {

    public ChatPresenterImpl(ChatPresenter.View view) {
        super(view);
    }
}
