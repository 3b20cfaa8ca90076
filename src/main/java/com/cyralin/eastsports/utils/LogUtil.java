/*
 * Forwards the tag and message to android.util.Log at debug or info level; both methods pass msg
 * through String.valueOf first.
 */
package com.cyralin.eastsports.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    /** msg 为 null 时打印 "null" (Log 本身不接受 null) */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
