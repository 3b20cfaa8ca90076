/*
 * Reads the WebView default User-Agent through the application context, so it works only after
 * BaseApplication.onCreate has stored that context.
 */
package com.cyralin.eastsports.business.ad.util;

import android.webkit.WebSettings;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 上报和统计用到的设备信息
 */
public class Utils {

    /**
     * 设备浏览器的 User-Agent (WebView 的默认值)
     */
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(BaseApplication.getContext());
    }
}
