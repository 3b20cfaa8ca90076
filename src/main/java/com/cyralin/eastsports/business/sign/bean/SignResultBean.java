/*
 * Callers check code first and show message only when code is nonzero.
 */
package com.cyralin.eastsports.business.sign.bean;

/**
 * 签到接口的返回：code 为 0 表示签到成功，否则 message 为失败原因。
 */
public class SignResultBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
