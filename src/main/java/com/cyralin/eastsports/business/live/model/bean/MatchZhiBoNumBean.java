/*
 * Wraps the latest sequence number as a plain int, which reads 0 until set.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * 图文直播的最新序号 (matchwenzinum)：每条直播占两个序号，新的一条使序号加 2
 */
public class MatchZhiBoNumBean implements Serializable {
    private int data;

    public int getData() {
        return data;
    }
}
