/*
 * Builds a news-detail screen as one RecyclerView list: row 0 hosts a single WebView showing the
 * article, row 1 shows tags once the page has loaded, row 2 is a section title, and the rows after
 * it show related news. The WebView is created inside its view holder but kept in an adapter
 * field, so the public methods (notifyWebView, reloadWebview, excuteJavaScript, canGoBack,
 * destroyWebView) all act on that one shared instance. When the page reaches full progress,
 * network images are unblocked, a callback fires, and the list is refreshed so row 1 can switch
 * from blank to tags. Taps on page links are routed by URL type to another detail screen, an
 * external cookie-carrying browser screen, or ignored. Login state is written as cookies for the
 * article URL before each load or reload.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewWithCookieActivity;
import com.cyralin.eastsports.business.common.viewholder.NewsBaseViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneLargeIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.OneSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.SimpleViewHolder;
import com.cyralin.eastsports.business.common.viewholder.ThreeSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.TwoSmallIamgeNewsViewHolder;
import com.cyralin.eastsports.business.common.viewholder.VideoNewsViewHolder;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.view.CustomWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row layout is fixed by position: 0 web content, 1 tags or blank, 2 hot-news title, and 3 onward
 * map one-to-one onto mHotNews, so adapter position p shows mHotNews.get(p - 3).
 */
public class NewsDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * May be null; getItemViewType treats null or empty as "no tags", so row 1 then stays blank.
     */
    private List<NewsTagBean> mNewsTags;

    /**
     * Must be non-null because getItemCount calls isEmpty on it; the list is held by reference, so
     * later changes by the caller show after a notify call.
     */
    private ArrayList<NewsBean.DataBean> mHotNews;

    /**
     * Used as the base URL and cookie URL for the article; redirectToNewsDetail cuts its query
     * string off in place, so every later load uses the shortened value.
     */
    private String currentNewsDetailUrl;
    private String from;
    /**
     * These values, set through setParams, are forwarded as extras when a linked news page is
     * opened in redirectToNewsDetail.
     */
    private int idx;
    private int pgnum;
    private String ishot;
    private String recommendType;
    private String newstype;
    private String topicname;

    /**
     * Creates the inflater once from the given context; loadOutsideUrl later casts this same
     * context to Activity, so an Activity context is expected.
     */
    public NewsDetailAdapter(Context context, ArrayList<NewsBean.DataBean> dataBeen, List<NewsTagBean> newsTags, String urlFrom) {
        this.context = context;
        mHotNews = dataBeen;
        mNewsTags = newsTags;
        currentNewsDetailUrl = urlFrom;

        layoutInflater = LayoutInflater.from(context);
    }

    public void setParams(String from, int idx, int pgnum, String ishot, String recommendType, String newstype, String topicname) {
        this.from = from;
        this.idx = idx;
        this.pgnum = pgnum;
        this.ishot = ishot;
        this.recommendType = recommendType;
        this.newstype = newstype;
        this.topicname = topicname;
    }

    public void setJsInteractiveListener(JsInteractiveListener l) {
        mJsInteractiveListener = l;
    }

    /**
     * Maps each view type from getItemViewType to a layout and holder; any type not listed, such
     * as NEWS_TYPE_ATLAS, falls to the blank item_none row, so inflation never returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NEWS_TYPE_NONE://空白
                View itemNone = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new SimpleViewHolder(itemNone);
                break;
            case NEWS_TYPE_TAGS://标签
                View item_news_detail_tags = layoutInflater.inflate(R.layout.item_news_detail_tags, parent, false);
                viewHolder = new NewsTagViewHolder(item_news_detail_tags);
                break;
            case TYPE_WEB_CONTENT://新闻网页
                View item_news_detail_web_content = layoutInflater.inflate(R.layout.item_news_detail_web_content, parent, false);
                viewHolder = new WebContentViewHolder(item_news_detail_web_content);
                break;
            case TYPE_HOT_NEWS_TITLE://"热点推荐"
                View item_news_detail_hot_news_title = layoutInflater.inflate(R.layout.item_news_detail_hot_news_title, parent, false);
                viewHolder = new HotNewsTitleViewHolder(item_news_detail_hot_news_title);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                View item_one_large_img = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                viewHolder = new OneLargeIamgeNewsViewHolder(context, item_one_large_img);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                View item_one_small_img = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                viewHolder = new OneSmallIamgeNewsViewHolder(context, item_one_small_img);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                View item_two_small_imgs = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                viewHolder = new TwoSmallIamgeNewsViewHolder(context, item_two_small_imgs);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                View item_three_small_imgs = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                viewHolder = new ThreeSmallIamgeNewsViewHolder(context, item_three_small_imgs);
                break;
            case NEWS_TYPE_VIDEO:
                View item_video = layoutInflater.inflate(R.layout.item_video, parent, false);
                viewHolder = new VideoNewsViewHolder(context, item_video);
                break;
            default:
                View item_placeholder = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new SimpleViewHolder(item_placeholder);
        }
        return viewHolder;
    }

    /**
     * News holders receive the list index position - 3; row 0 only gets a focus request because
     * the WebView content is loaded separately through notifyWebView, not through binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WebContentViewHolder) {
            ((WebContentViewHolder) holder).requestFoucus();
        }
        if (holder instanceof NewsBaseViewHolder) {
            // Only news rows (position 3 and above) reach here, since just those view types create
            // NewsBaseViewHolder subclasses.
            NewsBean.DataBean dataBean = mHotNews.get(position - 3);
            if (dataBean != null) {
                ((NewsBaseViewHolder) holder).setNews(dataBean, position - 3);
                ((NewsBaseViewHolder) holder).bindNewsClickListener(context, this,
                        dataBean, "null", (holder instanceof VideoNewsViewHolder), true);
            }
        } else if (holder instanceof NewsTagViewHolder) {
            ((NewsTagViewHolder) holder).setTags();
        }
    }

    /**
     * With no payloads this is a full bind; with a payload on the web row, the first payload is
     * treated as an HTML string and loaded into the WebView without rebinding the row, while
     * payloads on other row types are ignored.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof WebContentViewHolder) {
            notifyWebView((String) payloads.get(0));
        }
    }

    /**
     * An empty hot-news list gives 2 rows (web content and tags/blank, no title); otherwise 3
     * fixed rows plus the list, e.g. 5 news items give 8 rows at positions 0 to 7.
     */
    @Override
    public int getItemCount() {
        return mHotNews.isEmpty() ? 2 : ITEM_COUNT_TOP + mHotNews.size();
    }

    /**
     * Fixed-row types and ITEM_COUNT_TOP must agree with the position - 3 offsets used in
     * onBindViewHolder and getItemViewType.
     */
    public static final int TYPE_WEB_CONTENT = 2;//新闻内容
    public static final int TYPE_HOT_NEWS_TITLE = 3;//热点推荐
    public static final int NEWS_TYPE_TAGS = 1;//tag
    public static final int NEWS_TYPE_NONE = 0;
    public static final int ITEM_COUNT_TOP = 3;

    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 4;
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 5;
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 6;
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 7;
    public static final int NEWS_TYPE_VIDEO = 8;
    public static final int NEWS_TYPE_ATLAS = 9;

    /**
     * Rows 0 to 2 are decided by position; news rows are classified by their fields in priority
     * order: video flags first, then the big-picture flag, then image counts.
     */
    @Override
    public int getItemViewType(int position) {
        int returnType = NEWS_TYPE_NONE;
        if (position < ITEM_COUNT_TOP) {
            switch (position) {
                case 0:
                    returnType = TYPE_WEB_CONTENT;
                    break;
                case 1:
                    // Tags stay hidden until hasLoadWeb is set at full page progress; the
                    // notifyDataSetChanged issued there re-runs this check so the tags row appears
                    // after the article.
                    returnType = (hasLoadWeb && mNewsTags != null && mNewsTags.size() > 0) ? NEWS_TYPE_TAGS : NEWS_TYPE_NONE;
                    break;
                case 2:
                    returnType = TYPE_HOT_NEWS_TITLE;
                    break;
                default:
                    break;
            }
        } else {
            NewsBean.DataBean news = mHotNews.get(position - 3);
            if (news != null) {
                String isvideo = news.getIsvideo();
                String newsType = news.getNewstype();
                // isvideo "1" wins over all other fields; newstype is trimmed, so " video " also
                // counts as video.
                if ("1".equals(isvideo)) {
                    returnType = NEWS_TYPE_VIDEO;
                } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                    returnType = NEWS_TYPE_VIDEO;
                } else {
                    String bigPic = news.getBigpic();
                    if ("1".equals(bigPic)) {
                        returnType = NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        // An imgsnum that is null or not a number leaves imgsUrlSize at 0, so only
                        // the miniimg list size decides the layout.
                        int imgsUrlSize = 0;
                        try {
                            imgsUrlSize = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int miniImageSize = (news.getMiniimg() == null) ? 0 : news.getMiniimg().size();
                        // Checks run 1, then 2, then 3 or more, and either count can trigger a
                        // match: imgsnum "2" with 3 miniimg entries gives the two-image layout. If
                        // neither count is above 0, the row stays NEWS_TYPE_NONE and shows blank;
                        // a null news bean does the same.
                        if (imgsUrlSize == 1 || miniImageSize == 1) {
                            returnType = NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (imgsUrlSize == 2 || miniImageSize == 2) {
                            returnType = NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (imgsUrlSize >= 3 || miniImageSize >= 3) {
                            returnType = NEWS_TYPE_THREE_SMALL_IMAGE;
                        }
                    }
                }
            }
        }
        return returnType;
    }

    /**
     * Needs the web row to exist, since web_news is only created by WebContentViewHolder. On
     * KitKat and newer the script runs through evaluateJavascript and its result is dropped; on
     * older versions the string is passed to loadUrl, so it must carry the javascript: scheme to
     * run there.
     */
    public void excuteJavaScript(String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_news.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            web_news.loadUrl(js);
        }
    }

    /**
     * Empty content or a missing WebView makes this a no-op. Cookies are written before loading so
     * the page, whose origin comes from currentNewsDetailUrl as base URL, sees the current login
     * values.
     */
    public void notifyWebView(String content) {
        if (!TextUtils.isEmpty(content) && web_news != null) {
            addCookie(context, currentNewsDetailUrl);
            web_news.loadDataWithBaseURL(currentNewsDetailUrl, content, "text/html", "utf-8", "");
        }
    }

    /**
     * Cookies are rewritten first so a reload after login or logout sends the new values.
     */
    public void reloadWebview() {
        if (web_news != null) {
            addCookie(context, currentNewsDetailUrl);
            web_news.reload();
        }
    }

    /**
     * Clearing the field afterward makes every other WebView method here fall into its null check
     * and do nothing.
     */
    public void destroyWebView() {
        if (web_news != null) {
            web_news.removeAllViews();
            web_news.destroy();
            web_news = null;
        }
    }

    /**
     * Acts as a back handler: it both tests and performs the back step, returning true only when
     * the WebView moved back in its own history.
     */
    public boolean canGoBack() {
        boolean isBack = false;
        if (web_news != null && web_news.canGoBack()) {
            web_news.goBack();
            isBack = true;
        }
        return isBack;
    }

    public void setLoadWebFinishCallBack(LoadWebFinishCallBack loadWebFinishCallBack) {
        this.loadWebFinishCallBack = loadWebFinishCallBack;
    }

    /**
     * Link prefixes that isMiniEastday checks, in both schemes, to decide whether a tapped link
     * opens another in-app news detail screen.
     */
    private final static String TYPE_NEWS_URL0 = "http://msports.eastday.com/a";//新闻
    private final static String TYPE_NEWS_URL1 = "http://msports.eastday.com/video";//新闻
    private final static String TYPE_NEWS_URL0_HTTPS = "https://msports.eastday.com/a";//新闻
    private final static String TYPE_NEWS_URL1_HTTPS = "https://msports.eastday.com/video";//新闻
    private final static String IMAGE_SUFFIXS1 = ".jpg";
    private final static String IMAGE_SUFFIXS2 = ".png";
    private final static String IMAGE_SUFFIXS3 = ".gif";
    private final static String IAMGE_SUFFIXS0 = ".jpeg";
    /**
     * Link categories returned by matchUrlType and switched on in shouldOverrideUrlLoading; only
     * OUTSIDE, NEWS and IMAGE lead to an action.
     */
    private static final int URL_TYPE_ERROR = -1;
    private static final int URL_TYPE_NONE = 1;
    private static final int URL_TYPE_IMAGE = 5;
    private static final int URL_TYPE_NEWS = 2;
    private static final int URL_TYPE_OUTSIDE = 0;

    private JsInteractiveListener mJsInteractiveListener;

    private LoadWebFinishCallBack loadWebFinishCallBack;

    /**
     * Read by getItemViewType to decide whether row 1 shows tags; set to true once and never
     * cleared in this adapter.
     */
    private volatile boolean hasLoadWeb = false;
    /**
     * Only written, by the page through the "android" JavaScript bridge.
     */
    private boolean mIsNeedReload=false;

    /**
     * Notified with the shared WebView once the page first reaches full progress.
     */
    public interface LoadWebFinishCallBack {
        void onLoadWebFinish(WebView loadWeb);
    }

    /**
     * Implemented by the host to react to calls that the page makes through the "android" bridge.
     */
    public interface JsInteractiveListener {
        void nativeUserLogin();
        void pageNeedReload();
    }
    /**
     * Order matters: a link with a news prefix counts as NEWS even if it ends in .jpg, and any
     * non-http(s) link such as a tel: or javascript: one becomes URL_TYPE_NONE. Suffix tests are
     * case-sensitive, so ".JPG" is treated as OUTSIDE.
     */
    private int matchUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            return URL_TYPE_ERROR;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return URL_TYPE_NONE;
        } else if (isMiniEastday(url)) {
            return URL_TYPE_NEWS;
        } else if (url.endsWith(IAMGE_SUFFIXS0) || url.endsWith(IMAGE_SUFFIXS1) || url.endsWith(IMAGE_SUFFIXS2) || url.endsWith(IMAGE_SUFFIXS3)) {
            return URL_TYPE_IMAGE;
        } else {
            return URL_TYPE_OUTSIDE;
        }
    }

    private boolean isMiniEastday(String nextHref) {
        return !TextUtils.isEmpty(nextHref) && (nextHref.startsWith(TYPE_NEWS_URL0) || nextHref.startsWith(TYPE_NEWS_URL1) || nextHref.startsWith(TYPE_NEWS_URL0_HTTPS) || nextHref.startsWith(TYPE_NEWS_URL1_HTTPS));
    }
    /**
     * Opens the link in WebViewWithCookieActivity; the cast means the context must be an Activity,
     * or this throws ClassCastException.
     */
    private void loadOutsideUrl(String nextHref){
        Intent intent = new Intent(context, WebViewWithCookieActivity.class);
        intent.putExtra("load-url", nextHref);
        ((Activity) context).startActivity(intent);
    }
    /**
     * The current load is stopped so the WebView does not keep following the link while the new
     * screen opens.
     */
    private void redirectToNewsDetail(String nextHref) {
        if (web_news != null) {
            web_news.stopLoading();
        }
        Intent i = new Intent(context, NewsDetailH5Activity.class);
        i.putExtra("isVideoNews", "null");
        i.putExtra("newsDetailUrl", nextHref);
        i.putExtra("isPush", "null");
        // Drops the query part before passing it as "from", e.g. "page.html?x=1" becomes
        // "page.html"; the field itself is overwritten, so later cookie and base-URL calls also
        // use the shortened form.
        if (currentNewsDetailUrl.contains("?")) {
            int index = currentNewsDetailUrl.indexOf("?");
            if (index != -1) {
                currentNewsDetailUrl = currentNewsDetailUrl.substring(0, index);
            }
        }
        i.putExtra("from", currentNewsDetailUrl);
        i.putExtra("idx", idx);
        i.putExtra("pgnum", pgnum);
        i.putExtra("isHot", ishot);
        i.putExtra("recommondType", recommendType);
        i.putExtra("news_type", newstype);
        i.putExtra("news_type_name", topicname);
        i.putExtra("wxnewsDetailUrl", "");
        i.putExtra("erji_newsF", 1);
        context.startActivity(i);
    }
    /**
     * Created by WebContentViewHolder and shared with the adapter methods; stays null until row 0
     * has been created and again after destroyWebView.
     */
    private CustomWebView web_news;
    //防止webview二次调用
    private boolean hasLoadOver;
    /**
     * Builds the WebView in code and adds it to the row's root layout at full size, so the root
     * must be a ViewGroup for the page to show.
     */
    private class WebContentViewHolder extends RecyclerView.ViewHolder {
        private View mRootView;

        public WebContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View rootView) {
            mRootView = rootView;
            web_news = new CustomWebView(context);
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(web_news, new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            web_news.setScrollContainer(false);
            web_news.setVerticalScrollBarEnabled(false);
            initWebViewSettings();
        }

        private void initWebViewSettings() {
            // Always returns true, so the WebView never follows a link itself: each link goes to
            // another screen, is stopped, or is ignored for ERROR and NONE.
            web_news.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    int urlType = matchUrlType(url);
                    switch (urlType) {
                        case URL_TYPE_OUTSIDE:
                            loadOutsideUrl(url);
                            break;
                        case URL_TYPE_NEWS:
                            redirectToNewsDetail(url);
                            break;
                        case URL_TYPE_IMAGE:
                            view.stopLoading();
                            break;
                        default:
                            break;
                    }
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

            });
            if (web_news != null && web_news.getSettings() != null) {
                WebSettings webSettings = web_news.getSettings();
                // Images are blocked during the first load so text appears first;
                // onProgressChanged lifts the block at 100 percent.
                web_news.getSettings().setBlockNetworkImage(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setDomStorageEnabled(true);
                web_news.setVerticalScrollBarEnabled(false);
                // With caching off, every load or reload fetches from the network, so freshly
                // written cookies are sent each time.
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }

            // Progress can reach 100 more than once; hasLoadOver makes the unblock, callback and
            // list refresh happen only the first time for this adapter, since it is never reset.
            web_news.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (progress >= 100) {
                        LogUtil.d("zb", "webview:" + progress);
                        if (!hasLoadOver) {
                            web_news.getSettings().setBlockNetworkImage(false);
                            if(!web_news.getSettings().getLoadsImagesAutomatically()){
                                web_news.getSettings().setLoadsImagesAutomatically(true);
                            }
                            hasLoadWeb = true;
                            if (loadWebFinishCallBack != null) {
                                loadWebFinishCallBack.onLoadWebFinish(web_news);
                            }
                            // This refresh runs after hasLoadWeb is set, so getItemViewType now
                            // shows tags in row 1 when tags exist.
                            notifyDataSetChanged();
                            hasLoadOver = true;
                        }
                    }
                    super.onProgressChanged(view, progress);
                }
            });
            // Both objects become global JavaScript objects named "NewsDetail" and "android" in
            // every page this WebView loads.
            web_news.addJavascriptInterface(new NewsDetailJavaScript(context, web_news), "NewsDetail");
            web_news.addJavascriptInterface(new WebViewJS(),"android");
        }

        /**
         * Gives focus to the row's root view on every bind of row 0.
         */
        private void requestFoucus() {
            mRootView.requestFocus();
        }
    }
    /**
     * Created with no explicit Looper, so the adapter must be constructed on a thread that has
     * one, normally the main thread.
     */
    private final Handler handler = new Handler();

    public class WebViewJS {
        @JavascriptInterface
        public void nativeUserLogin() {
            if (mJsInteractiveListener != null) {
                mJsInteractiveListener.nativeUserLogin();
            }
        }

        /**
         * Stores the page's flag in mIsNeedReload.
         */
        @JavascriptInterface
        public void pageNeedReload(boolean isNeedLoad) {
            mIsNeedReload = isNeedLoad;
            if (mJsInteractiveListener != null) {
            }

        }
    }

    /**
     * Does the same work as the first full-progress step, but sets hasLoadWeb through a posted
     * task, so the flag flips only after this refresh has been requested.
     */
    private void loadWebviewFinished() {

        if (loadWebFinishCallBack != null) {
            loadWebFinishCallBack.onLoadWebFinish(web_news);
        }
        if (web_news != null && web_news.getSettings() != null) {
            web_news.getSettings().setBlockNetworkImage(false);
            if(!web_news.getSettings().getLoadsImagesAutomatically()){
                web_news.getSettings().setLoadsImagesAutomatically(true);
            }
        }
        notifyDataSetChanged();
        handler.post(new Runnable() {
            @Override
            public void run() {
                hasLoadWeb = true;
            }
        });
    }
    private class HotNewsTitleViewHolder extends RecyclerView.ViewHolder {
        public HotNewsTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Replaced with a new NewsTagAdapter each time the tags row is bound.
     */
    private NewsTagAdapter newsTagAdapter;
    private class NewsTagViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerview_tags;
        public NewsTagViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);

        }

        private void initViews(View rootView) {
            recyclerview_tags = (RecyclerView) rootView.findViewById(R.id.recyclerview_tags);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview_tags.setLayoutManager(layoutManager);
        }

        /**
         * Reads mNewsTags when called; getItemViewType only creates this row when that list is
         * non-empty.
         */
        public void setTags() {
            newsTagAdapter = new NewsTagAdapter(context, mNewsTags);
            recyclerview_tags.setAdapter(newsTagAdapter);
        }
    }
    /**
     * Writes the cookies hcaccid, hcnick, hcimg and hcsource for loadUrl. When logged out the
     * first three are set to empty values, which overwrites any earlier logged-in values; map
     * order is unspecified, so the cookies are written in no fixed order.
     */
    public void addCookie(Context context, String loadUrl) {
        Map<String, String> cookieArr = new HashMap<>();
        if(LoginManager.getInstance().isOnline()){
            cookieArr.put("accid",LoginManager.getInstance().getAccid());
            cookieArr.put("nick", LoginManager.getInstance().getUserName());
            cookieArr.put("img", LoginManager.getInstance().getHeadpic());
        }else{
            cookieArr.put("accid","");
            cookieArr.put("nick","");
            cookieArr.put("img","");
        }
        cookieArr.put("source", "WXTY_ANDROID");
        for (String key : cookieArr.keySet()) {
            syncCookie(context, loadUrl, "hc" + key + "=" + cookieArr.get(key));
        }
    }

    /**
     * 同步一下cookie
     */
    private void syncCookie(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        // Before Lollipop, cookies must be flushed through CookieSyncManager to reach the WebView;
        // newer versions handle this in CookieManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }
    /**
     * Clears every cookie in the app's WebView cookie store, for all sites, not just the article
     * URL.
     */
    private void removeCoookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }
}
