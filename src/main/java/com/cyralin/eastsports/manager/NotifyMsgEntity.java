/*
 * Mutable message holder that pairs an int code, 0 by default, with an untyped data payload, null
 * by default; receivers cast data themselves.
 */
package com.cyralin.eastsports.manager;

/**
 * NotifyManager 发给观察者的消息：code 为 NotifyManager.TYPE_* 之一，data 为可选的附带数据。
 */
public class NotifyMsgEntity {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
