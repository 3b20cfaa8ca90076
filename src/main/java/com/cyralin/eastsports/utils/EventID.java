/*
 * Integer event codes; the single one signals a changed match-follow status.
 */
package com.cyralin.eastsports.utils;

public class EventID {

    /**
     * 更新赛程的关注状态
     */
    public final static int UPDATE_FOLLOW_MATCH = 0x01;
}
