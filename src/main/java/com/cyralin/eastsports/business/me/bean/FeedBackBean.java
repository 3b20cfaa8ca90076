/*
 * Carries the feedback result; FeedBackActivity closes on code 0 and otherwise shows message.
 */
package com.cyralin.eastsports.business.me.bean;

/**
 * 意见反馈接口的返回：code 为 0 表示已收到，否则 message 为原因。
 */
public class FeedBackBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
