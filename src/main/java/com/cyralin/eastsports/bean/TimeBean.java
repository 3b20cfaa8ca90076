/*
 * Parsed server timestamp response; the fields have no setters, so callers can only read them.
 */
package com.cyralin.eastsports.bean;

/**
 * 服务端时间戳接口的返回：ts 为服务端时间戳，number 为随 ts 下发的数字
 * (调用方要求 ts 的长度不小于它)。
 */
public class TimeBean {

    private String ts;
    private int number;

    public String getTs() {
        return ts;
    }

    public int getNumber() {
        return number;
    }
}
