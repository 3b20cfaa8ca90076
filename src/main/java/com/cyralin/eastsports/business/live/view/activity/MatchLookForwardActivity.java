/*
 * Shows a match preview or a battle report article in a WebView. The extras supply the article URL
 * and a flag that picks the preview loader or the report loader. Each loader fetches the page with
 * Jsoup on a background thread, keeps only the elements with ids title and content, sanitizes
 * them, stores the result in the shared document field and posts a message. The handler, on the
 * main thread, then either loads document into the WebView with the article URL as base or shows a
 * failure state. The report loader also gathers image data for the gallery, rewrites image
 * attributes and injects a script that reports image loads and taps to the NewsDetail bridge.
 * Sharing reads the title, summary and first image from document.
 */
package com.cyralin.eastsports.business.live.view.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.Utils;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/*
* 战报和前瞻直播详情
* */
public class MatchLookForwardActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Extra keys: a boolean that picks the preview loader, and a serialized
     * MatchInfoBean.NewsInfoBean whose URL is the article to load.
     */
    public static final String IS_QIANZHAN = "isqianzhan";
    public static final String QIANZHAN_INFO = "qianzhan";
    /**
     * Message codes posted from the loader threads to handler.
     */
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;

    private LoadingView loadingView;

    private LinearLayout layout_back;
    private LinearLayout layout_share;
    private WebView web_news;       //新闻详情

    private String lookForwardUrl;

    private UMSharePopupWindow umSharePopupWindow;
    /**
     * True until the first successful load. It decides whether an error shows the full failure
     * state or just a toast.
     */
    private boolean isFirstLoadNews = true;
    /**
     * Previous value seen by onProgressChanged, so image unblocking runs only when the progress
     * actually changes.
     */
    private int lastWebProcess = 0;
    private boolean isQianzhan;
    /**
     * Written by a loader thread and read on the main thread by handler and uMengShare; it stays
     * null until a fetch succeeds.
     */
    private Document document;
    private MatchInfoBean mMatchInfo;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhanbao;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Views and WebView settings must exist before loadData, because the loaders post to
        // handler, which uses web_news and loadingView.
        initViews();
        initWebViewSettings();
        loadData();

    }

    @Override
    public void getBundleExtras(Bundle extras) {
        {
            isQianzhan = extras.getBoolean(IS_QIANZHAN);
            // When this extra is missing, lookForwardUrl stays null and loadData does nothing.
            MatchInfoBean.NewsInfoBean Info = (MatchInfoBean.NewsInfoBean) extras.getSerializable(QIANZHAN_INFO);
            if (Info != null) {
                lookForwardUrl = Info.getUrl();
            }
        }
    }

    private void initViews() {
        web_news = (WebView) findViewById(R.id.webView);
        web_news.setScrollContainer(false);
        web_news.setVerticalScrollBarEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // Retry reruns the same loader that isQianzhan selects.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);

        layout_back.setOnClickListener(this);
        layout_share.setOnClickListener(this);
    }

    private void loadData() {
        // A null URL starts no request and posts no error. An empty URL reaches the loader, which
        // posts ACTION_LOAD_ERRORS.
        if (lookForwardUrl != null) {
            if (isQianzhan) {
                getQianzhanNewsDetail();
            } else {
                getZhanBaoNewsDetail();
            }
        }


    }

    /**
     * 请求前瞻新闻详情
     */
    private void getQianzhanNewsDetail() {
        if (!TextUtils.isEmpty(lookForwardUrl)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        // This is a blocking network fetch, which is why it runs on this worker
                        // thread and not on the main thread.
                        document = Jsoup.connect(lookForwardUrl + "?softname=DFTYAPP").get();
                        Element content = document.getElementById("content");
                        Element title = document.getElementById("title");
                        // Empties the body and re-adds only title and then content, so the title
                        // sits above the article text and everything else in the body is dropped.
                        document.body().children().remove();
                        document.body().appendChild(title);
                        document.body().appendChild(content);
                        sanitizeDocument(document);
                        // Posting only after document is fully rebuilt lets handler read the
                        // finished tree on the main thread.
                        handler.sendEmptyMessage(ACTION_LOAD_NEWS);

                    } catch (Exception e) {
                        // Any failure while fetching or rebuilding the page ends in
                        // ACTION_LOAD_ERRORS.
                        e.printStackTrace();
                        handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                    }
                }
            }.start();
        } else {
            handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
        }
    }

    /**
     * 只保留网页正文中的排版标签和图片属性，去掉脚本
     */
    private static void sanitizeDocument(Document document) {
        // Uses the relaxed whitelist, plus class and style on every tag, plus the size and
        // small-GIF attributes on img, which the report loader and its script read later.
        Whitelist whitelist = Whitelist.relaxed()
                .addAttributes(":all", "class", "style")
                .addAttributes("img", "data-width", "data-height", "gif-minisrc");
        // Cleaner keeps only whitelisted body content in a new document. That body's HTML then
        // replaces the original body, while the head is kept except for its script tags.
        Document cleaned = new Cleaner(whitelist).clean(document);
        document.body().html(cleaned.body().html());
        // Head scripts are removed here, so any script a loader needs has to be appended after
        // this call, as getZhanBaoNewsDetail does.
        document.head().select("script").remove();
    }

    /**
     * 初始化新闻详情的WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebViewSettings() {
        WebSettings webSettings = web_news.getSettings();
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // JavaScript is required for the script injected by the report loader and for the
        // NewsDetail bridge added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Network images stay blocked until onProgressChanged reaches 100, so the text renders
        // first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        web_news.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from navigating away when a link in the article
                // is followed.
                return true;//返回true
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);
            }
        });
        web_news.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress  :  0 - 100

                if (lastWebProcess != newProgress) {
                    // For example, progress 80 followed by 100 unblocks images, and a repeated 100
                    // is skipped by the check above.
                    if (newProgress >= 100) {
                        //加载完成后放开网络图片的加载
                        web_news.getSettings().setBlockNetworkImage(false);
                        //获取该网页是否自动加载图片的设置值
                        if (web_news.getSettings().getLoadsImagesAutomatically() == false) {
                            //设置 WebView 是否自动加载图片，这样程序就会在结束后自动加载网页图片
                            web_news.getSettings().setLoadsImagesAutomatically(true);
                        }
                    }
                }
                super.onProgressChanged(view, newProgress);
                // Recorded after handling, so the next call compares against this value.
                lastWebProcess = newProgress;
            }
        });
        // Exposes the bridge to the page under the name NewsDetail, which the script from
        // getZhanBaoNewsDetail calls.
        web_news.addJavascriptInterface(new NewsDetailJavaScript(this, web_news), "NewsDetail");
    }

    private void requestFoucus() {
        web_news.requestFocus();
    }

    public void notifyWebView(String webDoc) {
        if (!TextUtils.isEmpty(webDoc)) {
            if (web_news != null) {
                // The article URL is used as base, so relative links and image paths in the
                // rebuilt page resolve against it. Null or empty HTML is ignored.
                web_news.loadDataWithBaseURL(lookForwardUrl, webDoc, "text/html", "utf-8", null);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_LOAD_NEWS:
                    // Cleared before loading, so any later error shows a toast instead of the
                    // failure state.
                    isFirstLoadNews = false;
                    // toString gives the whole rebuilt HTML, head included, so the injected script
                    // reaches the WebView.
                    notifyWebView(document.toString());
                    break;
                case ACTION_LOAD_ERRORS:
                    // The loading view is hidden first. On the first load, loadingFailure is then
                    // called on it; after a success, a short toast is shown instead.
                    loadingView.setVisibility(View.GONE);
                    if (isFirstLoadNews) {
                        loadingView.loadingFailure();
                    } else {
                        Toast.makeText(MatchLookForwardActivity.this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_share:
                MobclickAgent.onEvent(this, "Share");
                uMengShare();//分享
                break;
            default:
                break;
        }
    }

    private void uMengShare() {

        // Defaults used when document is null or lacks the matching elements: the launcher icon,
        // an empty title and the description from resources.
        UMImage umImage = new UMImage(this, R.drawable.ic_launcher);
        String title = "";
        String describe = getString(R.string.match_live_share_describe);
        if (document != null) {
            Elements imagElements = document.getElementsByTag("img");
            if (imagElements != null) {
                Element imagElement = imagElements.first();
                if (imagElement != null) {
                    String url = imagElement.attributes().get("src");
                    if (!TextUtils.isEmpty(url)) {
                        umImage = new UMImage(this, url);//网络图片;
                    }
                }
            }
            // Selects the first p whose class attribute starts with "section txt"; its text
            // becomes the share description.
            Element desElement = document.select("p[class^=section txt]").first();
            if (desElement != null) {
                describe = desElement.text();
            }
            Element titleElement = document.select("title").first();
            if (titleElement != null) {
                title = titleElement.text();
            }
        }
        // The popup is built once and reused, so title, description and image all come from
        // document as it was at the first share.
        if (umSharePopupWindow == null) {
            UMWeb umWeb = new UMWeb(lookForwardUrl, title, describe, umImage);
            umSharePopupWindow = new UMSharePopupWindow(MatchLookForwardActivity.this, umWeb, "新闻");
        }
        // Tapping share while the popup is already open does nothing.
        if (!umSharePopupWindow.isShowing()) {
            umSharePopupWindow.show();
        }
    }

    /**
     * 请求战报新闻详情
     */
    private void getZhanBaoNewsDetail() {
        if (!TextUtils.isEmpty(lookForwardUrl)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    try {
                        // The steps up to sanitizeDocument match getQianzhanNewsDetail. The image
                        // attributes and the script below are added after sanitizing, so they
                        // survive it.
                        document = Jsoup.connect(lookForwardUrl + "?softname=DFTYAPP").get();
                        Element content = document.getElementById("content");
                        Element title = document.getElementById("title");
                        document.body().children().remove();
                        document.body().appendChild(title);
                        document.body().appendChild(content);
                        sanitizeDocument(document);
                        // Any img without numeric data-width or data-height gets a size of 0
                        // for that value.
                        Elements imagElements = document.getElementsByTag("img");
                        List<Image> images = new ArrayList<>();
                        for (int i = 0; i < imagElements.size(); i++) {
                            Element imag = imagElements.get(i);
                            String alt = imag.attributes().get("alt");
                            String src = imag.attributes().get("src");
                            String gif_minisrc = imag.attributes().get("gif-minisrc");
                            String dataSrc = imag.attributes().get("src");
                            int width = Utils.parseImageSize(imag.attributes().get("data-width"));
                            int height = Utils.parseImageSize(imag.attributes().get("data-height"));
                            Image image = new Image();
                            image.setImgname(alt);
                            image.setSrc(src);
                            image.setImgheight(height);
                            image.setImgwidth(width);
                            image.setGif_minisrc(gif_minisrc);
                            images.add(image);
                            // Stores the full and small image URLs in attributes that the injected
                            // script reads back, before src may be swapped.
                            imag.attr("gifsrc", src);
                            imag.attr("gifminisrc", gif_minisrc);
                            // Off Wi-Fi, an image with a non-empty gif-minisrc loads that smaller
                            // source. On Wi-Fi, or without gif-minisrc, src stays as it was.
                            if (!NetworkUtil.isWifi(BaseApplication.getContext()) && !TextUtils.isEmpty(gif_minisrc)) {
                                imag.attr("src", gif_minisrc);
                            }
                        }
                        // The list follows page order. The script's $(this).index("img") counts
                        // img tags in that same order, so a position from the bridge matches an
                        // entry here.
                        NewsImagDetailActivity.imags = images;
                        // After jQuery loads from the app assets, each image that finishes loading
                        // reports its size, page offset, both URLs and index through
                        // NewsDetail.onLoadComplete. It also gets a click handler that calls
                        // showImageGallery. An image that fails to load calls onLoadImageError
                        // with its index.
                        document.head().append("<script  type=\"text/javascript\" src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
                                "        <script type=\"text/javascript\">\n" +
                                "            $(document).ready(function () {\n" +
                                "                $(\"img\").load(function () {\n" +
                                "                    var gifsrc = $(this).attr('gifsrc');\n" +
                                "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "                    var width = $(this).attr('data-width');\n" +
                                "                    var height =$(this).attr('data-height');\n" +
                                "                    var offsetTop = $(this).offset().top;\n" +
                                "                    var offsetLeft = $(this).offset().left;\n" +
                                "  javascript:NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
                                "                    $(this).click(function () {\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "javascript:NewsDetail.showImageGallery(position);" +
                                "                    })\n" +
                                "                }).error(function () {\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "javascript:NewsDetail.onLoadImageError(position);" +
                                "                })\n" +
                                "            })\n" +
                                "\n" +
                                "        </script>\n");
                        handler.sendEmptyMessage(ACTION_LOAD_NEWS);

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                    }
                }
            }.start();
        } else {
            // An empty URL takes the error path without any network request.
            handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
        }
    }


}
