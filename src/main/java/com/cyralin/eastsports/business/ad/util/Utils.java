package com.cyralin.eastsports.business.ad.util;

import android.webkit.WebSettings;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 广告请求和上报用到的工具
 */
public class Utils {

    /**
     * 系统 WebView 的默认 UserAgent，读不到时为 ""
     */
    public static String getUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(BaseApplication.getContext());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
