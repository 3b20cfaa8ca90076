/*
 * Drives the WebView of the H5 news detail page. A layout listener and a progress hook both call
 * onReadLoadH5, which enables images and runs scripts that send image data and text back through
 * the NewsDetail JavaScript bridge. A WebViewClient classifies every link: the site's own news
 * pages reopen in a new detail activity, other web links open in a separate web activity, and
 * image links are stopped. attachView must run before initWebSettings, because the bridges and
 * link handlers read the view. webView, hasLoadOver and lastWebProcess are shared between these
 * callbacks.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.WebViewWithCookieActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.javascript.MatchJavaScript;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.view.CustomWebView;

import java.util.Map;

public class NewsDetailH5PresenterImpl implements NewsDetailH5Presenter.Presenter {
    /**
     * Prefixes, in both schemes, that mark the site's own article and video pages; see
     * isMiniEastday.
     */
    private static final String TYPE_NEWS_URL0 = "http://m.sportsnews.example/a";
    private static final String TYPE_NEWS_URL0_HTTPS = "https://m.sportsnews.example/a";
    private static final String TYPE_NEWS_URL1 = "http://m.sportsnews.example/video";
    private static final String TYPE_NEWS_URL1_HTTPS = "https://m.sportsnews.example/video";

    /**
     * Link categories returned by matchUrlType. NONE and ERROR have no case in the switch, so such
     * links are simply not loaded.
     */
    private static final int URL_TYPE_OUTSIDE = 0;
    private static final int URL_TYPE_NONE = 1;
    private static final int URL_TYPE_NEWS = 2;
    private static final int URL_TYPE_IMAGE = 5;
    private static final int URL_TYPE_ERROR = -1;


    NewsDetailH5Presenter.View view;
    private CustomWebView webView;
    /**
     * Set the first time progress reaches 70, so the progress path triggers onReadLoadH5 only
     * once.
     */
    private boolean hasLoadOver;
    private static final String IAMGE_SUFFIXS0 = ".jpeg";
    private static final String IMAGE_SUFFIXS1 = ".jpg";
    private static final String IMAGE_SUFFIXS2 = ".png";
    private static final String IMAGE_SUFFIXS3 = ".gif";

    /**
     * Last progress value seen, used to ignore repeated reports of the same value.
     */
    private int lastWebProcess = 0;

    @Override
    public void initWebSettings(final CustomWebView web_news) {

        web_news.setScrollContainer(false);
        web_news.setVerticalScrollBarEnabled(false);
        web_news.setBackgroundColor(Color.parseColor("#00000000"));


        ViewTreeObserver viewTreeObserver = web_news.getViewTreeObserver();
        // Runs on each layout pass until the measured height exceeds the screen height. It then
        // starts onReadLoadH5 and unregisters itself, independently of the progress trigger.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                int height = web_news.getMeasuredHeight(); // 首先，确定webview是否已经可以展现出来
                // 内容高度超过1屏，显示内容
                if (height > DeviceUtil.getScreenHeight(BaseApplication.getContext())) {
                    onReadLoadH5();

                    ViewTreeObserver viewTreeObserver = web_news.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists only from API 16; older devices use the
                    // deprecated method name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });

        web_news.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A link is either handed to another activity, stopped, or ignored.
                int urlType = matchUrlType(url);
                switch (urlType) {
                    case URL_TYPE_OUTSIDE: {
                        loadOutsideUrl(url);
                        break;
                    }
                    case URL_TYPE_NEWS: {
                        redirectToNewsDetail(url);
                        break;
                    }
                    case URL_TYPE_IMAGE: {
                        view.stopLoading();
                        break;
                    }

                }

                // Returning true means this WebView never navigates by itself for any link.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are not loaded; the request is cancelled.
                handler.cancel();
            }

        });
        web_news.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                    // Fires the first time progress reaches 70 or more with a changed value. For
                    // example, reports of 10, 45 and 72 fire at 72, and hasLoadOver blocks every
                    // later report.
                    if (lastWebProcess != newProgress && newProgress >= 70 && !hasLoadOver) {
                        LogUtil.d("zb", "progress:" + newProgress);

                        onReadLoadH5();
                        hasLoadOver = true;
                    }

                super.onProgressChanged(view, newProgress);
                // Recorded after the check, so the next call compares against this value.
                lastWebProcess = newProgress;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title listener is optional and is read on every title, so it may be set
                // after initialisation.
                if (mOnTitleReceiveListener != null) {
                    mOnTitleReceiveListener.onTitleReceived(title);
                }
            }
        });

        // Exposes the bridges to page scripts as window.android and window.NewsDetail; the scripts
        // in onReadLoadH5 call NewsDetail. view.getActivityContext() requires attachView to have
        // run.
        web_news.addJavascriptInterface(new MatchJavaScript(view.getActivityContext(), web_news), "android");
        web_news.addJavascriptInterface(new NewsDetailJavaScript(view.getActivityContext(), web_news), "NewsDetail");
        // Stored only after setup; canGoBack, destroyWebView and onReadLoadH5 all work on this
        // field.
        webView = web_news;
    }

    @Override
    public void attachView(NewsDetailH5Presenter.View view) {
        this.view = view;
    }


    private void loadOutsideUrl(String url) {
        Intent intent = new Intent(view.getActivityContext(), WebViewWithCookieActivity.class);
        // The outside page is started with request code 100, so its result comes back to the
        // calling activity.
        intent.putExtra("load-url", url);
        ((Activity) view.getActivityContext()).startActivityForResult(intent, 100);

    }

    /**
     * Stops the current navigation and opens the link in a new detail activity, carrying over the
     * current article's ishot, recommendtype, idx and pgnum.
     */
    private void redirectToNewsDetail(String url) {
        if (webView != null) {
            webView.stopLoading();
        }

        Map<String, String> params = view.getNewsParams();
		String newUrl;
        // Picks the separator so the extra query extends an existing one. A link that already has
        // ? gets &qid=..., and one without gets ?qid=....
        if (url != null && url.contains("?")) {

            newUrl = url + "&qid=dfspadnull&ishot=" + params.get("ishot") + "&recommendtype=" + params.get("recommendtype") + "&idx=" + params.get("idx") + "&pgnum=" + params.get("pgnum");
        } else {
            newUrl = url + "?qid=dfspadnull&ishot=" + params.get("ishot") + "&recommendtype=" + params.get("recommendtype") + "&idx=" + params.get("idx") + "&pgnum=" + params.get("pgnum");
        }
        Intent i = new Intent(view.getActivityContext(), NewsDetailH5Activity.class);
        i.putExtra("newsDetailUrl", newUrl);
        i.putExtra("isPush", "null");
        i.putExtra("from", "null");

        // idx and pgnum must be numeric strings in the view's parameters; Integer.parseInt throws
        // on a missing or non-numeric value.
        i.putExtra("idx", Integer.parseInt(params.get("idx")));
        i.putExtra("pgnum", Integer.parseInt(params.get("pgnum")));
        i.putExtra("isHot", params.get("ishot"));
        i.putExtra("recommondType", params.get("recommendtype"));


        // Fields this path has no value for are filled with the literal string "null", not a null
        // reference.
        i.putExtra("iszhiding", "null");
        i.putExtra("news_type", "null");
        i.putExtra("news_type_name", "null");
        view.getActivityContext().startActivity(i);
    }

    /**
     * Turns image loading back on, tells the view to load the rest of the page, then runs three
     * scripts on the element with id content.
     */
    private void onReadLoadH5() {
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setBlockNetworkImage(false);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
        view.onLoadOtherContent();
        view.onLoadWebFinish();
        // For each figure in content, builds caption, image src, width and height joined by #_#,
        // ends each record with @_@, and passes the whole string to NewsDetail.getImageInfo.
        webView.evaluateJavascript("javascript:(function getElements(){  var sb = '' ; var figureTag=document.getElementById('content').getElementsByTagName('figure'); for(var i = 0;i<figureTag.length;i++){\tvar imgAlts =  figureTag[i].getElementsByClassName('noclick') ; \tvar imgAlt =' ' ; if(imgAlts.length>=1){imgAltTag = imgAlts[0].getElementsByTagName('p') ; imgAlt = imgAltTag[0].innerHTML ;};\t  var imgTag = figureTag[i].getElementsByTagName('img') ;\t  var imgSrc = imgTag[0].src ;var imgwidth = imgTag[0].width ;var imgheight = imgTag[0].height ;var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;sb = sb+msg ;}window.NewsDetail.getImageInfo(sb); })()");
        // Sets every image's id to its index in content and makes a click call
        // NewsDetail.showImageGallery with that index. An image that has not finished loading gets
        // a random query appended to its src so it loads again.
        webView.evaluateJavascript("javascript:(function assignImageClickAction(){var imgs=document.getElementById('content').getElementsByTagName('img');var length=imgs.length;for(var i=0;i<length;i++){  var img=imgs[i];  img.id = i;  img.onclick=function(){  var image = new Image();  image.src = this.src;  if(!image.complete){  this.src = this.src + '?'+Math.random() ;}var clickId = this.id ;\twindow.NewsDetail.showImageGallery(clickId);return false;\t} }})()");
        // Sends the plain text of the content element to NewsDetail.getWebContent.
        webView.evaluateJavascript("javascript:(function(){var jcontent = document.getElementById('content').innerText ;window.NewsDetail.getWebContent(jcontent); })()");

    }

    public OnTitleReceiveListener mOnTitleReceiveListener;

    public interface OnTitleReceiveListener{
        void onTitleReceived(String title);
    }

    public void setOnTitleReceiveListener(OnTitleReceiveListener onTitleReceiveListener) {
        mOnTitleReceiveListener = onTitleReceiveListener;
    }

    /**
     * Checks run in order, so a site news link ending in .jpg counts as news, not as an image.
     */
    private int matchUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            return URL_TYPE_ERROR;
        }
        // Links with any scheme other than http or https fall into NONE.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return URL_TYPE_NONE;
        }
        if (isMiniEastday(url)) {
            return URL_TYPE_NEWS;
        }
        if (url.endsWith(IAMGE_SUFFIXS0) || url.endsWith(IMAGE_SUFFIXS1) || url.endsWith(IMAGE_SUFFIXS2) || url.endsWith(IMAGE_SUFFIXS3)) {
            return URL_TYPE_IMAGE;
        }
        return URL_TYPE_OUTSIDE;
    }

    private boolean isMiniEastday(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith(TYPE_NEWS_URL0)
                || url.startsWith(TYPE_NEWS_URL1) || url.startsWith(TYPE_NEWS_URL0_HTTPS) || url.startsWith(TYPE_NEWS_URL1_HTTPS));
    }

    /**
     * Handles the back action by going back in the web history when possible; false tells the
     * caller that nothing was consumed.
     */
    public boolean canGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Detaches the view from its parent before destroying it, then clears the field so canGoBack
     * and later destroy calls do nothing.
     */
    public void destroyWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }

            webView.loadUrl("www.baidu.com");
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
