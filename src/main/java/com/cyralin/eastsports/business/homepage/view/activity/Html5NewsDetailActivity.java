/*
 * Shows a news page in a plain WebView. initContentView loads newsDetailUrl only when it is
 * already set, so it relies on getBundleExtras having run first. The back button walks the WebView
 * history before closing the screen, and onDestroy detaches and tears down the WebView.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.umeng.analytics.MobclickAgent;

public class Html5NewsDetailActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Intent extra key that getBundleExtras reads to get the page address.
     */
    public static final String NEWS_DETAIL_URL = "newsDetailUrl";
    public static final String KEY_TOPIC_BEAN = "topicBean";
    private WebView web_content;
    private String newsDetailUrl;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        web_content = (WebView) findViewById(R.id.web_content);
        initWebViewSettings();
        // An empty or missing address skips loading, so the page stays blank.
        if (!TextUtils.isEmpty(newsDetailUrl)) {

            // The tag is always appended with '?', e.g. a.html becomes a.html?softname=DFTYAPP.
            newsDetailUrl += "?softname=DFTYAPP";

            web_content.loadUrl(newsDetailUrl);

        }

    }

    private void initWebViewSettings() {
        WebSettings webSettings = web_content.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport plus overview mode scale a desktop-width page down to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Every link the page follows is loaded into this same WebView rather than handed to
        // another app. Returning true tells the WebView not to load it a second time, because
        // loadUrl already did.
        web_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the extra is absent this is null, which initContentView treats as nothing to load.
        newsDetailUrl = extras.getString(NEWS_DETAIL_URL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail_html5;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:

                // Back first undoes in-page navigation one step at a time, and finishes only when
                // no history is left.
                if (web_content != null && web_content.canGoBack()) {
                    web_content.goBack();
                } else {
                    finish();
                }

                break;

            case R.id.btn_share:

                // Share only records an analytics event; no share UI is shown.
                MobclickAgent.onEvent(this, "Share");


                break;


        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy.
        destroyWebView();
        super.onDestroy();
    }

    private void destroyWebView() {
        if (web_content != null) {
            // The WebView is removed from its parent first, so the view tree no longer holds it
            // when it is destroyed.
            ViewParent parent = web_content.getParent();

            if (parent != null) {
                ((ViewGroup) parent).removeView(web_content);
            }

            web_content.stopLoading();
            WebSettings webSettings = web_content.getSettings();
            webSettings.setJavaScriptEnabled(false);
            web_content.clearHistory();
            web_content.clearView();
            web_content.removeAllViews();
            // A failure in destroy is only logged, so onDestroy still reaches super.onDestroy.
            try {
                web_content.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

    }
}
