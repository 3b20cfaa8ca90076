package com.cyralin.sports.module_base.utils;

import com.cyralin.eastsports.utils.LogUtil;

/**
 * 模块里的日志输出
 */
public class Logger {

    public static void debug(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
