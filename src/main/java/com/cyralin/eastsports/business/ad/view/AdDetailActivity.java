/*
 * Shows an ad's landing page in a WebView that is created in code. getBundleExtras reads the page
 * URL and the from tag, and initContentView builds the views and loads the URL. The back button
 * and the back key step through the WebView history before leaving. How the screen is left depends
 * on the from tag: a splash ad opens the main screen, a news-detail ad just closes, and anything
 * else uses the normal back behaviour. onDestroy detaches and destroys the WebView.
 */
package com.cyralin.eastsports.business.ad.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.utils.ActivityStackManager;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * 用于展示广告详情H5页面的界面
 */
public class AdDetailActivity extends BaseAppActivity implements View.OnClickListener{

    public static final String KEY_TOPIC_BEAN = "topicBean";
    /**
     * 用于打开详情的地址
     */
    public static final String NEWS_DETAIL_URL = "newsDetailUrl";
    /**
     * 标识是什么跳转来的广告详情页
     */
    public static final String AD_FROM = "ad_from";
    /**
     * 01.标识是开屏广告的
     */
    public static final String FROM_SPLASH_AD = "from_splash";
    /**
     * 02.标识是正文广告的
     */
    public static final String FROM_NEWSDETAIL_AD = "from_newsdetail";
    /**
     * 详情URL地址
     */
    private String newsDetailUrl;
    /**
     * WebView
     */
    private WebView web_content;
    /**
     * Web进度条
     */
    private ProgressBar progressBar;
    /**
     * 返回按钮
     */
    private TextView tv_back;

    private TextView tv_right;

    /**
     * While true, dealBackKey ignores both the back button and the back key.
     */
    private boolean mActivityDelayFinishing;

    private TextView editText;

    /**
     * 加载失败View
     */
    private LoadingView loading_view;

    private LinearLayout webLayout;

    //  不允许侧滑返回
    @Override
    protected int getSwipeEnabled() {
        return -1;
    }
    /**
     * 页面创建
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        webLayout = findViewById(R.id.web_Layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loading_view = (LoadingView) findViewById(R.id.loading_view);
        editText = (TextView) findViewById(R.id.et_url);
        // The address bar shows whatever newsDetailUrl holds when this line runs.
        editText.setVisibility(View.VISIBLE);
        editText.setText(newsDetailUrl);
        editText.setOnClickListener(this);

        tv_right= (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the URL passed in, not the page currently shown, so it also brings the
                // user back from links they followed.
                if (!TextUtils.isEmpty(newsDetailUrl)){
                    web_content.loadUrl(newsDetailUrl);
                }
            }
        });
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);

        // Built with this activity so page dialogs and popups have a window; it is released in
        // onDestroy and is added to the layout by code, not XML.
        web_content = new WebView(this);

        webLayout.addView(web_content,new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        initWebViewSettings();
        loadContent();

        // Retry runs loadContent again; if there is still no URL, that second call shows a toast
        // rather than the failure view.
        loading_view.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });
    }

    /**
     * Cleared after the first loadContent call whether or not it loaded, so only a missing URL on
     * the very first call uses the LoadingView failure state.
     */
    private boolean isFirstLoad = true;
    private void loadContent()
    {
        if(!TextUtils.isEmpty(newsDetailUrl))
        {
            web_content.loadUrl(newsDetailUrl);
        }
        else
        {
            if(isFirstLoad){
                loading_view.loadingFailure();
            }else{
                Toast.makeText(this,R.string.loading_fail,Toast.LENGTH_SHORT).show();
            }
        }
        isFirstLoad = false;
    }

    private  void initWebViewSettings(){

        WebSettings settings = web_content.getSettings();
        // Cached copies are used whenever present, even if stale, and the network is used only for
        // pages not in the cache.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setter exists only from API 21, hence the version check;
            // compatibility mode lets some http resources load inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        //适应网页的屏幕尺寸
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        web_content.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. With no hit-test
                // result and a non-empty URL, the page is loaded here explicitly. Otherwise http
                // and https URLs return false so the WebView loads them normally, and any other
                // scheme is not opened.
                boolean isOverrideUrlLoading=true;
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url)&&hitTestResult==null) {
                    view.loadUrl(url);
                } else if(url.startsWith("http:")||url.startsWith("https:")){
                    isOverrideUrlLoading=false;
                }
                return isOverrideUrlLoading;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        web_content.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar tracks progress below 100; at 100 it hides and resets to 0 so the next
                // load starts from an empty bar.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);

                } else {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        });
    }

    /**
     * 获取从Activity传递过来的值
     */
    @Override
    protected void getBundleExtras(Bundle bundle)
    {
        // Either value may be absent: a missing URL sends loadContent down its failure path, and a
        // missing from tag makes finishActivity fall back to super.onBackPressed.
        newsDetailUrl = bundle.getString(NEWS_DETAIL_URL);
        from = bundle.getString(AD_FROM);
    }

    private String from;

    /**
     * 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_detail_h5;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                MobclickAgent.onEvent(this, "Share");
                break;
            case R.id.tv_back://返回按钮
                dealBackKey();
                break;
            case R.id.et_url://  地址栏，设置为可选中
                // Tapping the address bar only makes its text selectable, with all of it selected
                // on focus and a grey highlight; it does not navigate.
                editText.setTextIsSelectable(true);
                editText.setSelectAllOnFocus(true);
                editText.setHighlightColor(Color.GRAY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (web_content != null) {
            destroyWebView();
        }
        super.onDestroy();
    }

    private void destroyWebView() {

        // The WebView is removed from its parent before destroy, then stopped and stripped of
        // JavaScript, history and child views. destroy is wrapped so that an exception there still
        // lets onDestroy reach super.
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

    private void finishActivity() {
        // Every path ends by closing this activity through ActivityStackManager; only the splash
        // path opens another screen, MainActivity, with its own transition.
        if (FROM_SPLASH_AD.equals(from) ) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        } else if (FROM_NEWSDETAIL_AD.equals(from)) {
        } else {
            super.onBackPressed();
        }
        ActivityStackManager.getInstance().killActivity(AdDetailActivity.class);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean response;
        // The back key is consumed on key-up and routed to dealBackKey, and returning true keeps
        // the default key handling from also closing the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                response = true;
                dealBackKey();
                break;
            default:
                response = super.onKeyUp(keyCode, event);
                break;
        }
        return response;
    }

    private void dealBackKey(){
        if (!mActivityDelayFinishing) {
            {
                // Page history comes first: each back press steps one page back, and the activity
                // finishes only once the WebView cannot go back.
                if (web_content != null && web_content.canGoBack()) {
                    web_content.goBack();
                } else {
                    finishActivity();
                }
            }
        }
    }

    class MyWebviewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean backValue=false;
            if (TextUtils.isEmpty(url)||(!url.startsWith("http:")&&!url.startsWith("https:"))) {
                backValue= true;
            }
            return backValue;
        }
    }
}
