/*
 * Shows a web page in a WebView that is built in code and placed inside webLayout. The page URL
 * comes from the launch bundle under NEWS_DETAIL_URL. initContentView wires the header views,
 * configures the WebView and then calls loadContent. The retry button and the right-hand header
 * text both reload that same URL. Back walks the WebView history before it finishes the activity,
 * and onDestroy tears the WebView down before the base class teardown runs.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseStatusBarActivity;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于h5页面展示的页面Activity
 */
public class VideoLiveDetailActivity extends BaseStatusBarActivity implements View.OnClickListener {


    public static final String KEY_TOPIC_BEAN = "topicBean";

    /**
     * Bundle key that getBundleExtras reads for the page URL; the same string is shown in the URL
     * bar and loaded into the WebView.
     */
    public static final String NEWS_DETAIL_URL = "newsDetailUrl";

    /**
     * True until loadContent has run once; it picks how a missing URL is reported: the full-screen
     * failure state the first time, and a toast after that.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getSwipeEnabled() {
        return -1;
    }

    private LoadingView loading_view;

    private RelativeLayout webLayout;

    private TextView editText;

    private TextView tv_right;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(getLayoutId());

        webLayout = findViewById(R.id.webLayout);

        loading_view = findViewById(R.id.loading_view);

        // The URL bar only displays the launch URL; tapping it goes to the R.id.et_url case in
        // onClick, which makes the text selectable with a gray highlight.
        editText = findViewById(R.id.et_url);
        editText.setVisibility(View.VISIBLE);
        editText.setText(newsDetailUrl);
        editText.setOnClickListener(this);

        tv_right = findViewById(R.id.tv_right);
        // Reloads the launch URL rather than whatever page is currently shown; nothing happens
        // when no URL was passed in.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(newsDetailUrl)) {
                    web_content.loadUrl(newsDetailUrl);
                }
            }
        });

        tv_back = findViewById(R.id.tv_back);

        // Back is routed through the activity's onClick, so it shares the history-first handling
        // of the R.id.tv_back case.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoLiveDetailActivity.this.onClick(v);
            }
        });

        // The WebView is built in code with this activity, so page dialogs and popups have a window,
        // and added to webLayout full size. destroyWebView depends on it being detached from that
        // parent.
        web_content = new WebView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webLayout.addView(web_content, params);

        // Settings and the WebView clients must be set before loadContent, or the first page would
        // load without JavaScript and without the link handling below.
        initWebViewSettings();

        loadContent();

        loading_view.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });
    }

    /**
     * Loads newsDetailUrl when it is non-empty. Example: with an empty URL, the first call from
     * initContentView shows loadingFailure(); a later tap on retry shows a toast instead, because
     * isFirstLoad was cleared on the first pass. The flag is cleared whether or not a load
     * started.
     */
    private void loadContent() {
        if (!TextUtils.isEmpty(newsDetailUrl)) {
            web_content.loadUrl(newsDetailUrl);
        } else {
            if (isFirstLoad) {
                loading_view.loadingFailure();
            } else {
                Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
            }
        }
        isFirstLoad = false;
    }

    private TextView tv_back;

    private WebView web_content;


    private String newsDetailUrl;

    /**
     * 初始化webview 设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        final WebSettings settings = web_content.getSettings();
        //设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //设置是否启用 WebView Overview mode。默认为 false，此时缩放比为100%
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        web_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A non-empty URL with no hit-test result is loaded into this same WebView and
                // reported as handled; every other case falls back to the default WebViewClient
                // answer.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                boolean isHandleURL = false;
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    isHandleURL = true;
                } else {
                    isHandleURL = super.shouldOverrideUrlLoading(view, url);
                }
                return isHandleURL;
            }
        });

        web_content.setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only the URL is read from the bundle; a missing key leaves newsDetailUrl null, which
        // loadContent and the reload button treat as empty.
        newsDetailUrl = bundle.getString(NEWS_DETAIL_URL);
    }

    protected int getLayoutId() {
        return R.layout.activity_video_live_detail_html5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                MobclickAgent.onEvent(this, "Share");
                break;
            case R.id.et_url:
                editText.setTextIsSelectable(true);
                editText.setSelectAllOnFocus(true);
                editText.setHighlightColor(Color.GRAY);
                break;
            case R.id.tv_back:
                // Steps back through the page history first, and finishes the activity only once
                // the WebView has nothing left to go back to.
                if (web_content != null && web_content.canGoBack()) {
                    web_content.goBack();
                } else {

                    finish();
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {

        destroyWebView();
        super.onDestroy();
    }

    /**
     * 销毁webview 的一些操作
     */
    private void destroyWebView() {
        // The WebView is first detached from webLayout, then its loading is stopped, JavaScript is
        // turned off and its history and views are cleared, so the page is idle when destroy() is
        // called; any Throwable from destroy() is only logged.
        if (web_content != null) {
            ViewParent parent = web_content.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_content);
            }
            web_content.stopLoading();
            web_content.getSettings().setJavaScriptEnabled(false);
            web_content.clearHistory();
            web_content.clearView();
            web_content.removeAllViews();
            try {
                web_content.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

}
