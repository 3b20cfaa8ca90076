/*
 * A WebView whose constructor turns on JavaScript, DOM storage and file access for its pages. It
 * adds a one-argument evaluateJavascript that passes a null callback, so the script's result is
 * dropped.
 */
package com.cyralin.eastsports.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 新闻详情页的WebView：页面和注入的脚本都要运行js (jquery、NewsDetail/android 两个桥)，并用到 localStorage
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    /**
     * 运行一段js，不要结果
     */
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }
}
