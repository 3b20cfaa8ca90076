/*
 * Shows a web page in a WebView, using the URL and title from the intent extras; getBundleExtras
 * stores them before the layout is set, and prepareForView applies them once the views exist.
 */
package com.cyralin.eastsports;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.base.BaseAppActivity;

/**
 * 通用网页页面：打开 extra "load-url" 的网址，标题栏显示 extra "title"
 */
public class WebViewActivity extends BaseAppActivity {
    private String mUrl;
    private String mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mUrl = extras.getString("load-url");
        mTitle = extras.getString("title");
    }

    @Override
    public void prepareForView() {
        if (mTitle != null) {
            setTitle(mTitle);
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接继续在本页打开，不跳去浏览器
        webView.setWebViewClient(new WebViewClient());
        // Without a load-url extra the WebView stays blank.
        if (mUrl != null) {
            webView.loadUrl(mUrl);
        }
    }
}
