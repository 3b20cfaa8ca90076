/*
 * Shows a news article by downloading its web page with Jsoup on an IO thread, cutting it down on
 * the main thread to the title, content and tag elements, and loading the rebuilt HTML into a
 * WebView. The downloaded Document sits in a field that the background fetch fills and parseHTML
 * then rewrites, so parseHTML runs only after onNext delivers it. Scripts injected into the page
 * head, and scripts evaluated once the page finishes, report image sizes, positions and clicks
 * back through the object registered as "NewsDetail". LoadingView shows progress and failure, and
 * its retry button runs the fetch again. onDestroy tears down the WebView and clears pending
 * subscriptions.
 */
package com.cyralin.eastsports.business.news.view;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.news.model.NewsDetailJavaScript;
import com.cyralin.eastsports.utils.StatusBarUtils;
import com.cyralin.eastsports.widget.LoadingView;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewsDetailActivity extends BaseAppActivity {

    private static final String TAG = "NewsDetailActivity";

    /**
     * Intent extra key, written by start and read once in initContentView.
     */
    public static final String NEWS_DETAIL_URL = "news_detail_url";
    private WebView mWebView;
    private String mNewsDetailUrl;
    /**
     * Filled on the IO thread by the fetch, edited in place by parseHTML, and released in
     * onDestroy.
     */
    private Document mDocument;
    private LoadingView mLoadingView;

    /**
     * Holds each fetch subscription, including retries, so clearing it in onDestroy unsubscribes
     * any fetch still running.
     */
    private CompositeSubscription mCompositeDisposable = new CompositeSubscription();

    /**
     * Pass the page URL without a query string, because getDocumentByNewsUrl appends one starting
     * with '?'.
     */
    public static void start(Context context, String newsDetailUrl) {
        Intent starter = new Intent(context, NewsDetailActivity.class);
        starter.putExtra(NEWS_DETAIL_URL, newsDetailUrl);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        StatusBarUtils.setLightMode(this);
        mWebView = (WebView) findViewById(R.id.webView);
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.app_name);

        TextView tvBack = (TextView) findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Used both as the address to fetch and as the base URL for the rebuilt HTML, so relative
        // links and images resolve against the article.
        mNewsDetailUrl = getIntent().getStringExtra(NEWS_DETAIL_URL);

        // Settings and the JavaScript bridge have to be in place before parseHTML loads any HTML.
        initWebViewSetting();

        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showLoading();
        // Each retry starts a new fetch and adds another subscription to the composite.
        mLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDocumentByNewsUrl();
            }
        });

        getDocumentByNewsUrl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_detail;
    }

    /**
     * Fetches and parses the page off the main thread, then switches to the main thread to update
     * LoadingView and rebuild the page.
     */
    private void getDocumentByNewsUrl() {
        mCompositeDisposable.add(
                Observable.create(new Observable.OnSubscribe<Document>() {
            @Override
            public void call(Subscriber<? super Document> subscriber) {
                try {
                    // Jsoup's connect().get() blocks until the download ends, which is why this
                    // runs under subscribeOn(Schedulers.io()).
                    mDocument = Jsoup.connect(mNewsDetailUrl + "?softname=YQBAPP").get();
                    subscriber.onNext(mDocument);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network and parse failures reach onError on the main thread, which switches
                    // LoadingView to its failure state so the user can retry.
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Document>() {
            @Override
            public void onCompleted() {
                mLoadingView.loadingSuccess();
            }

            @Override
            public void onError(Throwable e) {

                try {
                    mLoadingView.loadingFailure();
                } catch (Exception ex) {

                }
            }

            @Override
            public void onNext(Document document) {
                mLoadingView.loadingSuccess();
                // parseHTML reads the mDocument field rather than this parameter; both refer to
                // the same object.
                parseHTML();
            }
        })
        );
    }

    private void initWebViewSetting() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, lets the page load http resources even when the article is served
            // over https.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Fixing text zoom at 100 keeps the system font-size setting from rescaling the article
        // text.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For each figure inside #content, takes the caption (the first p inside its first
                // .noclick element, otherwise a single space) plus the first img's src, width and
                // height, and builds one record per figure. Fields are joined by '#_#' and each
                // record ends with '@_@'; one figure captioned A with image s at 300x200 gives
                // "A#_#s#_#300#_#200@_@". The full string goes to getImageInfo.
                evaluateJavascript("javascript:(function getElements(){  var sb = '' ; var figureTag=document.getElementById('content').getElementsByTagName('figure');" +
                        " for(var i = 0;i<figureTag.length;i++){" +
                        "\tvar imgAlts =  figureTag[i].getElementsByClassName('noclick') ; " +
                        "\tvar imgAlt =' ' ; if(imgAlts.length>=1){imgAltTag = imgAlts[0].getElementsByTagName('p') ; imgAlt = imgAltTag[0].innerHTML ;}" +
                        ";\t  var imgTag = figureTag[i].getElementsByTagName('img') ;\t  var imgSrc = imgTag[0].src ;var imgwidth = imgTag[0].width ;var imgheight = imgTag[0].height ;var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;sb = sb+msg ;}window.NewsDetail.getImageInfo(sb); })()");
                // Gives each img in #content its index as its id. On click, if the image is not
                // yet cached it reloads the src with a random query, then passes that index to
                // showImageGallery.
                evaluateJavascript("javascript:(function assignImageClickAction(){var imgs=document.getElementById('content').getElementsByTagName('img');var length=imgs.length;for(var i=0;i<length;i++){  var img=imgs[i];  img.id = i;  img.onclick=function(){  var image = new Image();  image.src = this.src;  if(!image.complete){  this.src = this.src + '?'+Math.random() ;}var clickId = this.id ;\twindow.NewsDetail.showImageGallery(clickId);return false;\t} }})()");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load, so a page with a certificate error does
                // not display.
                handler.cancel();
            }

        });

        // The name must match the window.NewsDetail and NewsDetail calls in every injected script.
        mWebView.addJavascriptInterface(new NewsDetailJavaScript(this), "NewsDetail");
    }

    /**
     * Does nothing when no document has been fetched yet.
     */
    private void parseHTML() {
        if(mDocument != null) {
            Elements elements = mDocument.getElementsByTag("a");

            if(elements != null) {

                for(Element element : elements) {

                    if(element != null) {
                        String herf = element.attributes().get("href");
                        // Anchors whose href contains this marker are replaced by their first text
                        // node, leaving the link text as plain text; anchors with no direct text
                        // are left as they are.
                        if(herf != null && herf.contains("from=h5maowenben")) {
                            List<TextNode> textNodes = element.textNodes();
                            if(textNodes != null && textNodes.size() > 0) {
                                TextNode t = textNodes.get(0);
                                element.replaceWith(t);
                            }
                        }
                    }
                }
            }

            Elements headElements = mDocument.head().getElementsByTag("link");
            if(headElements != null) {
                for(int i = 0;i < headElements.size();i ++) {
                    Element element = headElements.get(i);
                    if(element != null) {
                        String rel = element.attr("rel");
                        // Keeps only stylesheet links in the head and removes every other link
                        // element.
                        if(!"stylesheet".equals(rel)) {
                            element.remove();
                        }
                    }
                }
            }

            // Looked up before the body is cleared so these elements can be moved back into the
            // emptied body afterwards.
            Element title = mDocument.getElementById("title");
            Element content = mDocument.getElementById("content");

            Element articleTag = mDocument.getElementsByClass("article-tag clearfix").first();
            if(articleTag != null) {
                Elements tagElements = articleTag.children();
                if(tagElements != null && !tagElements.isEmpty()) {

                    for(int i = 0;i < tagElements.size(); i ++) {
                        Element e = articleTag.child(i);
                        if(e != null) {
                            // Points every tag link at javascript:void(0) so tapping a tag does
                            // not navigate away from the article.
                            e.attr("href", "javascript:void(0);");
                        }
                    }
                }
            }

            // Loads jQuery from the app's assets. When each img loads, it reports its data-width,
            // data-height, page offset, gifsrc, gifminisrc and its index among all page images to
            // onLoadComplete, and binds a click that opens the gallery at that index. A failed
            // load reports the same index to onLoadImageError.
            mDocument.head().append("<script   src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
                    "        <script>\n" +
                    "            $(document).ready(function () {\n" +
                    "                $(\"img\").load(function () {\n" +
                    "                    var gifsrc = $(this).attr('gifsrc');\n" +
                    "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
                    "                    var position = $(this).index(\"img\");\n" +
                    "                    var width = $(this).attr('data-width');\n" +
                    "                    var height =$(this).attr('data-height');\n" +
                    "                    var offsetTop = $(this).offset().top;\n" +
                    "                    var offsetLeft = $(this).offset().left;\n" +
                    "NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
                    "                    $(this).click(function () {\n" +
                    "                    var position = $(this).index(\"img\");\n" +
                    "NewsDetail.showImageGallery(position);" +
                    "                    })\n" +
                    "                }).error(function () {\n" +
                    "                    var position = $(this).index(\"img\");\n" +
                    "NewsDetail.onLoadImageError(position);" +
                    "                })\n" +
                    "            })\n" +
                    "\n" +
                    "        </script>\n");

            // Empties the body, then appends title, content and tags in that order; appendChild
            // moves each element from its old parent.
            mDocument.body().children().remove();

            if(title != null) {
                mDocument.body().appendChild(title);
            }
            if(content != null) {
                mDocument.body().appendChild(content);
            }
            if(articleTag != null) {
                mDocument.body().appendChild(articleTag);
            }

            mWebView.loadDataWithBaseURL(mNewsDetailUrl, mDocument.toString(), "text/html", "utf-8", null);
        }
    }

    /**
     * On KitKat and later the script is run with evaluateJavascript and its result is ignored.
     * Earlier versions load it as a javascript: URL, which is why the scripts carry that prefix.
     */
    public void evaluateJavascript(final String javaScript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            mWebView.loadUrl(javaScript);
        }
    }

    private void destroyWebView() {
        if (mWebView != null) {
            ViewParent viewParent = mWebView.getParent();
            // The WebView is detached from its parent before it is stopped, blanked and destroyed.
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            try {
                // Any exception thrown by destroy is printed, so the activity still finishes its
                // teardown.
                mWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Destroys the WebView and clears subscriptions before super.onDestroy, and drops the
        // parsed document.
        destroyWebView();
        mCompositeDisposable.clear();
        mDocument = null;
        super.onDestroy();
    }
}
