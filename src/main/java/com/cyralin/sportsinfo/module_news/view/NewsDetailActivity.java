/*
 * Fetches a news article with Jsoup on an IO thread and prunes its DOM down to the title, content
 * and tag elements. It then injects jQuery from assets along with image hooks, and renders the
 * rebuilt HTML in a WebView with the article URL as the base. LoadSir wraps the WebView to switch
 * between no-network, error and content states, and onReload repeats the fetch. After the page
 * finishes, two scripts gather figure image data and bind image clicks, both calling into
 * NewsDetailJsInterface exposed as "NewsDetail". onDestroy clears subscriptions, tears down the
 * WebView and drops the document.
 */
package com.cyralin.sportsinfo.module_news.view;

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
import android.widget.ImageView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.ErrorCallBack;
import com.kingja.loadsir.callback.NoNetworkCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.sports.module_base.base.BaseMvpActivity;
import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_base.utils.StatusBarUtils2;
import com.cyralin.sports.module_base.utils.NetworkUtils;
import com.cyralin.sportsinfo.module_news.NewsResources;
import com.cyralin.sportsinfo.module_news.model.NewsDetailJsInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends BaseMvpActivity implements Callback.OnReloadListener {

    /**
     * Intent extra key for the article URL; start() writes it and initContentView reads it.
     */
    public static final String NEWS_DETAIL_URL = "news_detail_url";
    private static final String TAG = "NewsDetailActivity";

    private WebView mWebView;
    private String mNewsDetailUrl;//详情页url
    /**
     * Written on the IO thread inside the fetch and read by parseHTML on the main thread after
     * onNext; nulled in onDestroy.
     */
    private Document mDocument;
    /**
     * Holds each fetch's Disposable so onDestroy can stop results reaching a destroyed activity;
     * onReload adds a new one each time.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected LoadService mLoadService;

    public static void start(Context context, String newsUrl) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(NEWS_DETAIL_URL, newsUrl);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return NewsResources.layout.news_activity_news_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        StatusBarUtils2.setStatusBar(this, 0, null);
        StatusBarUtils2.applyStatusBarStyle(this);
        mWebView = findViewById(NewsResources.id.webView);
        ImageView iv_back = findViewById(NewsResources.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.this.finish();
            }
        });

        //获取新闻地址
        mNewsDetailUrl = getIntent().getStringExtra(NEWS_DETAIL_URL);

        //设置webView
        initWebViewSetting();

        //设置loadingService
        mLoadService = LoadSir.getDefault().register(mWebView, this);

        // The LoadSir registration just above must come first so a state view can be shown here;
        // because this activity is the reload listener, tapping the no-network or error view calls
        // onReload.
        if (!NetworkUtils.isNetworkAvailable()) {
            mLoadService.showCallback(NoNetworkCallback.class);
        } else {
            //获取文档
            getDocumentByNewsUrl();
        }


    }

    @Override
    protected BaseMvpView getBaseMvpView() {
        return null;
    }

    /**
     * 获取文档
     */
    private void getDocumentByNewsUrl() {
        //获取文档，网络请求和DOM解析子线程进行
        Observable.create(new ObservableOnSubscribe<Document>() {

            // Runs on a Schedulers.io thread because of subscribeOn. The fixed query string is
            // appended to the URL as-is. Only IOException is caught here; any other exception
            // thrown from subscribe is routed by RxJava to onError.
            @Override
            public void subscribe(ObservableEmitter<Document> emitter) throws Exception {
                try {
                    mDocument = Jsoup.connect(mNewsDetailUrl + "?softname=YQBAPP").get();
                    emitter.onNext(mDocument);
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Document>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so mCompositeDisposable.clear() in onDestroy disposes an
                        // in-flight fetch.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Document document) {
                        onDocumentLoaded(document);

                    }

                    public void onDocumentLoaded(Document document) {
                        // The content view is shown first. parseHTML then works on the mDocument
                        // field, which holds the same Document just emitted.
                        mLoadService.showSuccess();
                        //解析文档HTML
                        parseHTML();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Chooses between the no-network and generic error views based on
                        // connectivity at the moment of failure; exceptions thrown by these calls
                        // are caught and ignored.
                        try {
                            if (!NetworkUtils.isNetworkAvailable()) {
                                mLoadService.showCallback(NoNetworkCallback.class);
                            } else {
                                mLoadService.showCallback(ErrorCallBack.class);
                            }
                        } catch (Exception e1) {

                        }

                    }

                    @Override
                    public void onComplete() {
                        mLoadService.showSuccess();
                    }
                });
    }


    /**
     * 初始化设置
     */
    private void initWebViewSetting() {
        //如果是5.0以上系统(适配 Android 5.0 不支持混合模式)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets http resources load inside an https page. The call is limited to API 21+, where
            // the setter exists.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //开启JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置WebView字体大小
        mWebView.getSettings().setTextZoom(100);
        //开启图片加载
        mWebView.getSettings().setBlockNetworkImage(false);

        //WebView状态变化监听
        mWebView.setWebViewClient(new WebViewClient() {

            // Runs after the rebuilt HTML from parseHTML has loaded. Both scripts look up the
            // element with id 'content', which parseHTML re-attaches when the source page has one.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //收集正文图片信息并传给NewsDetail
                String jsImageNoScene = "javascript:(function getElements(){  var sb = '' ; var figureTag=document.getElementById('content').getElementsByTagName('figure'); for(var i = 0;i<figureTag.length;i++){\t" +
                        "var imgAlts =  figureTag[i].getElementsByClassName('noclick') ; \t" +
                        "var imgAlt =' ' ; if(imgAlts.length>=1){imgAltTag = imgAlts[0].getElementsByTagName('p') ; imgAlt = imgAltTag[0].innerHTML ;};\t  var imgTag = figureTag[i].getElementsByTagName('img') ;\t  " +
                        "var imgSrc = imgTag[0].src ;var imgwidth = imgTag[0].width ;var imgheight = imgTag[0].height ;var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;sb = sb+msg ;}window.NewsDetail.getImageInfo(sb); })()";
                // For each figure under #content, builds a record of alt text, img src, width and
                // height. The alt text is the first p inside the first .noclick element, or a
                // single space if there is none. Fields are joined by '#_#' and each record ends
                // in '@_@'; for example, two figures give "a#_#s#_#w#_#h@_@a#_#s#_#w#_#h@_@",
                // passed to getImageInfo as one string.
                evaluateJavascript(jsImageNoScene);

                //图片点击操作：打开可滑动图片组图
                String jsImageAction = "javascript:(function assignImageClickAction()" +
                        "{var imgs=document.getElementById('content').getElementsByTagName('img');" +
                        "var length=imgs.length;" +
                        "for(var i=0;i<length;i++){" +
                        "  var img=imgs[i];" +
                        "  img.id = i;" +
                        "  img.onclick=function(){  var image = new Image();  image.src = this.src;  if(!image.complete){  this.src = this.src + '?'+Math.random() ;}var clickId = this.id ;\twindow.NewsDetail.showImageGallery(clickId);return false;\t}" + " }})()";
                // Sets each img id to its index within #content. On click, if the image is not yet
                // complete, the src is re-requested with a random query suffix; the index is then
                // passed to showImageGallery.
                evaluateJavascript(jsImageAction);
            }

            // Cancelling means a page with a certificate error is not loaded at all.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }
        });
        //与js交互
        mWebView.addJavascriptInterface(new NewsDetailJsInterface(this), "NewsDetail");
    }


    /**
     * 解析HTML
     */
    private void parseHTML() {
        // Null when the fetch failed or the activity was destroyed, in which case nothing is
        // rendered.
        if (mDocument != null) {

            //1.去除带有更多动态内容的地址
            Elements urlElements = mDocument.getElementsByTag("a");
            if (urlElements != null) {
                for (Element element : urlElements) {
                    if (element != null) {
                        String attrUrl = element.attributes().get("href");
                        if (attrUrl != null) {
                            // Matching links are replaced by their first child node, which keeps
                            // the visible text but drops the link; any further children of the
                            // anchor are discarded.
                            if (attrUrl.contains("from=h5maowenben")) {
                                List<Node> childNodes = element.childNodes();
                                if (childNodes != null && childNodes.size() > 0) {
                                    element.replaceWith(childNodes.get(0));
                                }
                            }
                        }
                    }
                }
            }
            //2.去掉rel不是stylesheet的link
            Elements cssElements = mDocument.head().getElementsByTag("link");
            if (cssElements != null) {
                // Detaching a node from the DOM does not shrink cssElements, so the index loop
                // visits every link. A missing rel reads as "" and is removed as well; the match
                // is case-sensitive.
                for (int i = 0; i < cssElements.size(); i++) {
                    Element styleElement = cssElements.get(i);
                    if (styleElement != null) {
                        String rel = styleElement.attr("rel");
                        if (!"stylesheet".equals(rel)) {
                            styleElement.remove();
                        }
                    }
                }
            }

            //3.Header
            Element t = mDocument.getElementById("title");
            Element content = mDocument.getElementById("content");
            Element articleTag = mDocument.getElementsByClass("article-tag clearfix").first();


            if (articleTag != null) {
                Elements el_as = articleTag.children();

                if (el_as != null) {
                    if (!el_as.isEmpty()) {

                        // Each tag link gets a no-op href so tapping a tag does not navigate;
                        // child(j) gives the same element as el_as.get(j).
                        for (int j = 0; j < el_as.size(); j++) {
                            Element el_a = articleTag.child(j);
                            if (el_a != null) {
                                el_a.attr("href", "javascript:void(0);");
                            }
                        }
                    }
                }
            }
            //4.jquery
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
            // By now the head holds the asset jQuery and a script that runs on each img load. It
            // reports data-width, data-height, offset, gifsrc, gifminisrc and the image index to
            // onLoadComplete, and binds clicks to showImageGallery. On a load error it reports the
            // index to onLoadImageError. All original body content is dropped here.
            mDocument.body().children().remove();
            //5.拼接成标题Header、正文Content、文章标签
            if (t != null) {
                // The body is rebuilt in a fixed order: title, then content, then tags; any of
                // them absent is skipped.
                mDocument.body().appendChild(t);
            }

            if (content != null) {
                mDocument.body().appendChild(content);
            }
            // After this the document is loaded with mNewsDetailUrl as its base URL, so relative
            // image and stylesheet links resolve against the article address.
            if (articleTag != null) {
                mDocument.body().appendChild(articleTag);
            }

            //6.显示界面
            mWebView.loadDataWithBaseURL(mNewsDetailUrl, mDocument.toString(), "text/html", "utf-8", null);
        }
    }


    /**
     * 兼容执行javascript
     */
    public void evaluateJavascript(String javascript) {
        // On KitKat and later the script is evaluated and its result ignored. Older versions run
        // it through loadUrl, which needs the "javascript:" prefix both scripts carry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleResult(value);
                }

                public void handleResult(String result) {
                }
            });
        } else {
            mWebView.loadUrl(javascript);
        }
    }


    /**
     * 销毁WebView
     */
    private void destroyWebView() {
        // The WebView is detached from its parent before stopping and destroying it. JavaScript is
        // disabled and the view is pointed at about:blank before destroy(), and any Throwable from
        // destroy() is only printed.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // All of this runs on the main thread, so once the disposables are cleared no pending
        // fetch can reach parseHTML on the destroyed WebView.
        destroyWebView();
        mCompositeDisposable.clear();
        mDocument = null;
        super.onDestroy();
    }

    @Override
    public void onReload(View v) {
        // Retries the fetch without checking connectivity first; a failure comes back through
        // onError, which picks the state view to show.
        getDocumentByNewsUrl();
    }
}
