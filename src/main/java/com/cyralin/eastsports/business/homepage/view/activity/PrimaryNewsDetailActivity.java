/*
 * Shows one news article inside a list. It downloads the article page with Jsoup on a worker
 * thread, trims it, rewrites its images and links, injects a script, and gives the HTML to
 * NewsDetailAdapter's web view. It then pages recommended news in below the article through the
 * presenter. The handler brings the worker's result and the JavaScript login request back to the
 * main thread. The fields shared by these steps are the parsed document, the tracked newsDetailUrl
 * and the paging cursors and counters. initContentView reads newsDetailUrl, which getBundleExtras
 * builds from the intent extras.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.ad.util.Utils;
import com.cyralin.eastsports.business.homepage.adpater.NewsDetailAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryNewsDetailPresenter;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryNewsDetailPresenterImpl;
import com.cyralin.eastsports.business.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.ActivityStackManager;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * 自定义浏览器的新闻详情页面
 */
public class PrimaryNewsDetailActivity extends BaseAppActivity implements View.OnClickListener,
        ObservableScrollView.ScrollViewListener, PrimaryNewsDetailPresenter.View, XRecyclerView.LoadingListener {

    public static final String TAG = "PrimaryNewsDetailActivity";

    /**
     * Extra key that LoginActivity's result intent is read with in onActivityResult; a missing
     * extra counts as a failed login.
     */
    public static final String LOGIN_SUCCESS = "login_success";

    /**
     * Request code passed to startActivityForResult in startLoginActivity and matched again in
     * onActivityResult.
     */
    public static final int START_ACTIVITY_FOR_LOGIN = 99;
    public static final int ACTION_SHOW_SHARE = 100;

    /**
     * Message codes for the handler: 1 means the worker finished rewriting the document, 2 means
     * the fetch or parse threw, 3 is posted after the page metadata is parsed, and 4 asks to open
     * the login screen.
     */
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;
    public static final int ACTION_ACTIVE_UPLOAD = 3;
    public static final int ACTION_SHOW_LOGIN = 4;

    /**
     * 打点上传 remark信息 用来区分页面来源
     */
    public static final String REMARK = "primaryNewsDetailActivity";

    private TextView mTvClose;

    /**
     * Filled from the article's inline script variables _yiji_, _erji_ and _newstype_ during
     * refreshNewsDetail, and sent by onLineUploadRunnable.
     */
    private String type, subType, newsType;

    private boolean isVideoNews = false;

    private XRecyclerView mNewsXRecyclerView;
    private String isZhiding;
    private String isPush;
    /**
     * When it is 1, newsDetailUrl already carries a query string, so getH5NewsUrl joins its
     * parameters with '&' and not with '?'.
     */
    private int erji;//加载内页用
    private String isHot;
    private String recommondtype;
    private String pgType;
    private int idx;
    private int pgnum;
    /**
     * Paging cursors from the last hot-news response; both refresh and load-more send them back
     * unchanged.
     */
    private String startKey = "";
    private String newKey = "";
    /**
     * Upward pages count 1, 2, 3… and downward pages count -1, -2…; each counter moves only after
     * a non-empty batch arrives.
     */
    private int upPullpgnum = 1;//上拉加载更多
    private int downPullpgnum = -1;//下拉刷新

    /**
     * The last idx given to an item in each direction, so refreshed items get negative indices and
     * loaded items get positive ones.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;

    /**
     * The same list instance is handed to the adapter, so adding to it and then calling notify is
     * how new items reach the screen.
     */
    private ArrayList<NewsBean.DataBean> mHotNews; //热点栏目数据
    private String typeCodes = "";//新闻频道id
    private String topicName;//频道名称 埋点使用
    private NewsDetailAdapter newsDetailAdapter;

    private UMSharePopupWindow umSharePopupWindow;
    private LoadingView loadingView;
    private LinearLayout layout_share;
    //头部的新闻的绝对路径地址
    private String newsDetailUrl;
    /**
     * Falls back to newsDetailUrl with one host substring swapped for another when the extra is
     * absent.
     */
    private String wxNewsDetailUrl;

    /**
     * 埋点 来自哪个频道 如 快报 滚动新闻
     */
    private String from;
    private LinearLayout layout_back;
    private TextView txt_title;


    /**
     * Stays true until the first non-empty hot-news batch arrives. It picks the cache fallback
     * over a toast on load errors, and the range-insert over a full refresh.
     */
    private boolean isFirstLoadNews = true;

    private List<NewsTagBean> mNewsTags;

    /**
     * Written by the worker thread, then read by the handler, uMengShare and onActivityResult; it
     * stays null until the first successful fetch.
     */
    private Document document = null;

    private PrimaryNewsDetailPresenterImpl primaryNewsDetailPresenterImpl;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so every
     * case below runs on the main thread even when posted from the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_LOAD_NEWS:
                    if (newsDetailAdapter != null) {
                        // Serialises the rewritten DOM, including the injected script, and passes
                        // it to the adapter's web view.
                        newsDetailAdapter.notifyWebView(document.toString());
                    }
                    //保存图文详情
                    HomepageCacheUtils.saveDocument(newsDetailUrl, document);
                    break;
                case ACTION_LOAD_ERRORS:
                    hideLoadAni();
                    //第一次加载新闻中显示加载失败页面的提示
                    if (isFirstLoadNews) {
                        // On the first failure a cached copy of this article is shown; only with
                        // no cache does the failure view appear, and its retry button calls
                        // refreshNewsDetail again.
                        String webDoc = HomepageCacheUtils.getStoredDocument(newsDetailUrl);
                        if (TextUtils.isEmpty(webDoc) || TextUtils.isEmpty(newsDetailUrl)) {
                            loadingView.loadingFailure();
                            mNewsXRecyclerView.setVisibility(View.GONE);
                        } else {
                            if (newsDetailAdapter != null) {
                                newsDetailAdapter.notifyWebView(webDoc);
                            }
                        }
                    } else {
                        // Once hot news has loaded, a later failure only shows a toast and leaves
                        // the page on screen.
                        Toast.makeText(PrimaryNewsDetailActivity.this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_ACTIVE_UPLOAD:
                    activeUpload();
                    break;
                case ACTION_SHOW_LOGIN:
                    startLoginActivity();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsprimarydetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        // Must run before the adapter is built, because the adapter receives the lists that
        // initData creates.
        initData();
        //新闻详情
        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsdetail);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        mTvClose = (TextView) findViewById(R.id.tv_close);

        // The close button appears only when more than two activities are stacked; tapping it
        // clears every activity except MainActivity.
        if (ActivityStackManager.getInstance().getStack().size() > 2) {
            mTvClose.setVisibility(View.VISIBLE);
        }

        mTvClose.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mNewsXRecyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, and load-more stays off until handleHotNews enables it after the
        // first batch.
        mNewsXRecyclerView.setPullRefreshEnabled(false);
        mNewsXRecyclerView.setLoadingMoreEnabled(false);
        mNewsXRecyclerView.setLoadingListener(this);

        newsDetailAdapter = new NewsDetailAdapter(this, mHotNews, mNewsTags, newsDetailUrl);

        NewsDetailAdapter.JsInteractiveListener jsInteractiveImpl = new JsInteractiveImpl();
        newsDetailAdapter.setJsInteractiveListener(jsInteractiveImpl);
        // Fires after the web view finishes rendering, so the loading view is hidden, the coin
        // task is reported and the first hot-news page is requested only after the article is
        // visible.
        newsDetailAdapter.setLoadWebFinishCallBack(new NewsDetailAdapter.LoadWebFinishCallBack() {

            @Override
            public void onLoadWebFinish(WebView webView) {
                loadingView.loadingSuccess();
                mNewsXRecyclerView.setVisibility(View.VISIBLE);
                CoinManager.getInstance().reportTaskForCoin(1);
                loadMoreNews();
            }
        });
        //设置埋点参数
        newsDetailAdapter.setParams(from, idx, pgnum, isHot, recommondtype, newsType, topicName);
        mNewsXRecyclerView.setAdapter(newsDetailAdapter);

        // Assigned after the callbacks above are registered; they read loadingView only when they
        // fire, by which time it is set.
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshNewsDetail();
            }
        });

        layout_back.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        // The fetch starts only when there is a URL; otherwise the loading view keeps its initial
        // state.
        if (!TextUtils.isEmpty(newsDetailUrl)) {
            loadingView.showLoading();
            refreshNewsDetail();
        }

        MobclickAgent.onEvent(this, "Detail");
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        erji = bundle.getInt("erji_newsF");
        isVideoNews = bundle.getBoolean("isVideoNews");
        newsDetailUrl = bundle.getString("newsDetailUrl");
        isZhiding = bundle.getString("iszhiding", "");
        // Defaults to the text "null", not an empty string, and is sent as is in the tracked URL.
        isPush = bundle.getString("isPush", "null");
        idx = bundle.getInt("idx", 0);
        pgnum = bundle.getInt("pgnum", 0);
        from = bundle.getString("from", "");

        isHot = bundle.getString("isHot", "");
        recommondtype = bundle.getString("recommondType", "");

        pgType = bundle.getString("news_type", "");

        topicName = bundle.getString("news_type_name", "");
        // Must come after every extra above is read, because getH5NewsUrl appends from, isHot,
        // idx, pgnum and the other values to the URL.
        newsDetailUrl = getH5NewsUrl();
        wxNewsDetailUrl = bundle.getString("wxnewsDetailUrl");
        if (TextUtils.isEmpty(wxNewsDetailUrl)) {
            // Runs on the tracked URL, so the share URL keeps the same query parameters.
            wxNewsDetailUrl = newsDetailUrl.replace("msports.primary.example", "m.share.example");
        }

    }

    private void initData() {
        primaryNewsDetailPresenterImpl = new PrimaryNewsDetailPresenterImpl(this);

        mHotNews = new ArrayList<>();
        mNewsTags = new ArrayList<>();
    }

    /**
     * 刷新
     */
    private void refreshNewsDetail() {
        //开线程加载新闻详情
        new Thread() {
            @Override
            public void run() {
                try {
                    // A blocking HTTP GET; any network or parse exception skips the remaining
                    // steps and reports ACTION_LOAD_ERRORS.
                    document = Jsoup.connect(newsDetailUrl + "?softname=DFTYAPP").get();

                    // Removes divs whose class starts with these prefixes before the page is
                    // shown.
                    document.select("div[class^=crumbs]").remove();
                    document.select("div[class^=zhibo-main-ul]").remove();
                    // Only the first script mentioning _isOriginal_ is read, because of the break
                    // at the end of the loop. Its lines are split on CRLF, stripped of ';' and
                    // quotes, and split on '='. For example, var _yiji_ = "abc"; becomes ["var
                    // _yiji_ ", " abc"], so type gets " abc" with its leading space.
                    Elements scripts = document.select("script");
                    for (Element script : scripts) {
                        String sc = script.data();
                        if (TextUtils.isEmpty(sc)) {
                            continue;
                        }
                        sc.replace("\"", "");
                        if (!sc.contains("_isOriginal_")) {
                            continue;
                        }
                        String[] metaData = script.data().split("\r\n");
                        for (String content : metaData) {
                            content = content.replace(";", "");
                            content = content.replace("\"", "");
                            String[] keyValue = content.split("=");
                            if (content != null && content.contains("_isOriginal_") && keyValue != null && keyValue.length > 1) {

                            }
                            if (content != null && content.contains("_yiji_") && keyValue != null && keyValue.length > 1) {
                                // Any line containing the key with at least one '=' matches, and a
                                // later matching line overwrites an earlier one.
                                type = keyValue[1];
                            }
                            if (content != null && content.contains("_erji_") && keyValue != null && keyValue.length > 1) {
                                subType = keyValue[1];

                            }
                            if (content != null && content.contains("_newstype_") && keyValue != null && keyValue.length > 1) {
                                newsType = keyValue[1];
                            }
                        }
                        break;
                    }
                    // Posted so that activeUpload runs on the main thread.
                    handler.sendEmptyMessage(ACTION_ACTIVE_UPLOAD);
                    //处理img
                    Elements imagElements = document.getElementsByTag("img");

                    List<Image> images = new ArrayList<>();
                    for (int i = 0; i < imagElements.size(); i++) {
                        Element imag = imagElements.get(i);

                        String imgname = imag.attributes().get("alt");
                        String imagsrc = imag.attributes().get("src");
                        String gif_minisrc = imag.attributes().get("gif-minisrc");
                        // Read before the non-Wi-Fi swap below, so gifsrc always keeps the
                        // full-size source.
                        String gifsrc = imag.attributes().get("src");
                        int imgwidth = com.cyralin.eastsports.utils.Utils.parseImageSize(imag.attributes().get("data-width"));
                        int imgheight = com.cyralin.eastsports.utils.Utils.parseImageSize(imag.attributes().get("data-height"));


                        Image image = new Image();
                        image.setImgname(imgname);
                        image.setSrc(imagsrc);
                        image.setImgheight(imgheight);
                        image.setImgwidth(imgwidth);
                        image.setGif_minisrc(gif_minisrc);
                        images.add(image);

                        // These attribute names are the ones the injected script reads and hands
                        // to NewsDetail.onLoadComplete.
                        imag.attr("gifsrc", gifsrc);
                        imag.attr("gifminisrc", gif_minisrc);

                        // On mobile data, an image that has a thumbnail loads the thumbnail first;
                        // the Image object still records the original src.
                        if (!NetworkUtil.isWifi(PrimaryNewsDetailActivity.this) && !TextUtils.isEmpty(gif_minisrc)) {
                            imag.attr("src", gif_minisrc);//非wifi下加载缩略图
                        }

                    }
                    // Handed to the gallery screen through a static field, assigned here from the
                    // worker thread.
                    NewsImagDetailActivity.imags = images;

                    //移除head中非样式表的link
                    Element head = document.head();
                    // Elements is a separate list, so removing an element from the DOM inside the
                    // loop does not shift the indices being walked.
                    Elements linkElements = head.getElementsByTag("link");
                    if (linkElements != null) {
                        for (int i = 0; i < linkElements.size(); i++) {
                            Element linkElement = linkElements.get(i);
                            if (linkElement != null && !"stylesheet".equals(linkElement.attr("rel"))) {
                                linkElement.remove();
                            }
                        }
                    }

                    Elements aElements = document.getElementsByTag("a");
                    if (aElements != null) {
                        for (Element aelement : aElements) {
                            if (aelement != null) {
                                String href = aelement.attributes().get("href");
                                // Links tagged from=h5maowenben are replaced by their first text
                                // node, which keeps the wording but drops the link and any other
                                // children.
                                if (href != null && href.contains("from=h5maowenben")) {
                                    List<TextNode> textNodes = aelement.textNodes();
                                    if (textNodes != null && textNodes.size() > 0) {
                                        TextNode textNode = textNodes.get(0);
                                        aelement.replaceWith(textNode);
                                    }
                                }
                            }

                        }
                    }

                    // Loads the bundled jQuery from app assets. For each image it reports size,
                    // offset, gif URLs and index to the NewsDetail bridge once the image loads,
                    // then makes a tap open the gallery at that index. A failed image reports its
                    // index to onLoadImageError.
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

                    // Sent only after every rewrite is done, because the handler serialises the
                    // document at that point.
                    handler.sendEmptyMessage(ACTION_LOAD_NEWS);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                }
            }
        }.start();
    }


    private void refreshNews() {
        // A refresh asks for the current negative page and passes true, so handleHotNews prepends
        // the results.
        primaryNewsDetailPresenterImpl.getHotNews(newsDetailUrl, downPullpgnum, typeCodes, startKey, newKey, true);
    }

    private void loadMoreNews() {
        // Load-more asks for the current positive page and passes false, so the results are
        // appended.
        primaryNewsDetailPresenterImpl.getHotNews(newsDetailUrl, upPullpgnum, typeCodes, startKey, newKey, false);
    }


    private void hideLoadAni() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //要在activity获得焦点的时候
        MobclickAgent.onResume(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // Finishes only when canGoBack returns false; when it returns true, nothing else
                // happens here.
                if (newsDetailAdapter != null && !newsDetailAdapter.canGoBack()) {
                    finish();
                }
                break;

            case R.id.layout_share:
                MobclickAgent.onEvent(this, "Share");
                uMengShare();
                break;


            case R.id.tv_close:
                // Leaves MainActivity as the only activity in the stack.
                ActivityStackManager.getInstance().killAllActivityExceptOne(MainActivity.class);
                break;

        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void handleHotNews(NewsBean newsBean, boolean isRefresh) {
        if (newsBean != null) {
            // Both spinners are stopped for every non-null response, even an empty one.
            mNewsXRecyclerView.loadMoreComplete();
            mNewsXRecyclerView.refreshComplete();
            //获取精彩推荐的请求key
            startKey = newsBean.getEndkey();
            newKey = newsBean.getNewkey();
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null && news.size() > 0) {
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    if (childNews != null) {
                        // Worked example: the first load-more of 10 items gets idx 1..10 and pgnum
                        // 1, then lastUpIdx becomes 10 and upPullpgnum becomes 2. A refresh of 5
                        // items gets idx -1..-5 and pgnum -1, then lastDownIdx becomes -5 and
                        // downPullpgnum becomes -2.
                        if (isRefresh) {
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                    }

                }

                if (isRefresh) {
                    lastDownIdx -= news.size();
                } else {
                    lastUpIdx += news.size();
                }

                if (isRefresh) {
                    // Refreshed items go to the front in server order, so the item with idx -1
                    // ends up on top.
                    mHotNews.addAll(0, news);
                } else {
                    mHotNews.addAll(news);
                }

                if (isFirstLoadNews) {
                    // The first batch is inserted from adapter position 2 with a count of size +
                    // 1. Enabling load-more here is what makes onLoadMore reachable.
                    newsDetailAdapter.notifyItemRangeInserted(2, mHotNews.size() + 1);
                    mNewsXRecyclerView.setLoadingMoreEnabled(true);
                    isFirstLoadNews = false;
                } else {
                    newsDetailAdapter.notifyDataSetChanged();
                }
                // An empty or null batch leaves the page counters alone, so the next call asks for
                // the same page again.
                if (isRefresh) {
                    downPullpgnum--;
                } else {
                    upPullpgnum++;
                }
            }
        }
    }

    @Override
    public void handleHotNewsError(String msg) {
        // The counters and cursors are unchanged, so the next attempt repeats the same request.
        Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }


    @Override
    public void onRefresh() {
        refreshNews();
    }


    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view and share API, and removes any queued upload callbacks, before
        // the base class finishes destroying the activity.
        if (newsDetailAdapter != null) {
            newsDetailAdapter.destroyWebView();
        }
        UMShareAPI.get(this).release();
        stopOnLineUpload();
        super.onDestroy();
    }

    /**
     * 友盟分享
     */
    private void uMengShare() {

        // Defaults used when no document has loaded yet: the launcher icon, an empty title and a
        // fixed description.
        UMImage umImage = new UMImage(this, R.drawable.ic_launcher);

        String shareTitle = "";
        String shareContent = getString(R.string.match_live_share_describe);

        if (document != null) {
            //处理img
            Elements imagElements = document.getElementsByTag("img");

            if (imagElements != null) {
                // Uses the first image's current src, which may be the thumbnail that was swapped
                // in on mobile data.
                Element imgElement = imagElements.first();
                if (imgElement != null) {
                    String imgUrl = imgElement.attributes().get("src");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        umImage = new UMImage(this, imgUrl);
                    }
                }
            }

            // Takes the text of the first paragraph whose class attribute starts with "section
            // txt" as the description.
            Element detailElement = document.select("p[class^=" + "section txt" + "]").first();
            if (detailElement != null) {
                String description = detailElement.text();
                shareContent = description;
            }

            Element titleElement = document.select("title").first();
            if (null != titleElement) {
                shareTitle = titleElement.text();
            }
        }

        // The popup is built once. Later taps reuse its first title, content and image even if the
        // document has been reloaded since.
        if (umSharePopupWindow == null) {
            UMWeb thumb = new UMWeb(newsDetailUrl, shareTitle, shareContent, umImage);
            umSharePopupWindow = new UMSharePopupWindow(this, thumb, "新闻");

        }
        if (!umSharePopupWindow.isShowing()) {
            umSharePopupWindow.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share SDK sees every result first; the login case is handled after it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case START_ACTIVITY_FOR_LOGIN:
                boolean isLoginSuccess = false;
                if (data != null) {
                    isLoginSuccess = data.getBooleanExtra(LOGIN_SUCCESS, false);
                }
                if (isLoginSuccess) {
                    if (newsDetailAdapter != null && document != null) {
                        // Rebinds adapter position 1 with the serialised document as the payload,
                        // so the page is shown again after login.
                        newsDetailAdapter.notifyItemChanged(1, document.toString());
                    }
                }
                break;
        }
    }


    /**
     * Once posted, it sends the page metadata and then re-posts itself every 10,000 ms until
     * stopOnLineUpload removes it.
     */
    private Runnable onLineUploadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUpLoadHelper.onlineUpLoad(newsDetailUrl, type, subType, newsType);
            handler.postDelayed(this, 10000);
        }
    };

    private void onLineUpload() {
    }

    private void stopOnLineUpload() {
        handler.removeCallbacks(onLineUploadRunnable);
    }

    private void activeUpload() {
    }

    String getH5NewsUrl() {

        // Builds the tracking query. With erji 1 it is appended after '&'. Otherwise it is
        // appended after '?' together with the untracked URL as to=. For example, URL U becomes
        // U?remark=primaryNewsDetailActivity&os=…&to=U&…. The values are appended without
        // encoding.
        StringBuffer params = new StringBuffer();
        params.append("remark=").append(REMARK);//来自那个页面详情
        params.append("&os=").append(DeviceUtil.getOS());//安卓
        params.append("&ver=").append(DeviceUtil.getVerSionName());//产品版本号
        params.append("&pixel=null");
        params.append("&appqid=").append(BaseApplication.QID);
        params.append("&ttloginid=null");
        params.append("&apptypeid=").append("WXTY");//渠道产品号
        params.append("&appver=").append(DeviceUtil.getAppVer());//渠道版本号
        params.append("&ime=").append(DeviceUtil.getIMEI(BaseApplication.getContext()));//国际移动设备标识
        params.append("&browser=").append(Utils.getUserAgent());//设备的useragent
        params.append("&from=").append(from);//新闻详情页面来自于哪个频道 比如 新闻

        if (erji == 1) {
            // Changes the field itself and returns it, so calling this twice would append the
            // parameters twice.
            newsDetailUrl += ("&" + params.toString());
        } else {
            params.append("&to=").append(newsDetailUrl);//新闻详情url
            params.append("&newstype=").append(newsType);//新闻分类信息
            params.append("&ishot=").append(isHot);//是否热点，文章
            params.append("&iszhiding=").append(isZhiding);//是否置顶
            params.append("&ispush=").append(isPush);//是否push消息
            params.append("&recommendtype=").append(recommondtype);//推荐类型
            params.append("&idx=").append(idx);//索引
            params.append("&pgnum=").append(pgnum);//页码
            params.append("&from=").append(from);//来源
            params.append("&pgtype=").append(pgType);//详情页的数据类型
            params.append("&typeName=").append(topicName);//分类名称
            params.append("&qid=wxspadnull");
            newsDetailUrl += ("?" + params.toString());
        }
        return newsDetailUrl;
    }

    protected void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Its result comes back in onActivityResult under START_ACTIVITY_FOR_LOGIN.
        startActivityForResult(intent, START_ACTIVITY_FOR_LOGIN);
    }

    /**
     * h5与app交互的实体类
     */
    private class JsInteractiveImpl implements NewsDetailAdapter.JsInteractiveListener {

        @Override
        public void pageNeedReload() {
        }

        @Override
        public void nativeUserLogin() {
            // Drops any login request still queued, so repeated calls open at most one login
            // screen. Posting through the handler also starts LoginActivity on the main thread
            // whatever thread calls this. Nothing is posted when the user is already online.
            handler.removeMessages(ACTION_SHOW_LOGIN);
            if (!LoginManager.getInstance().isOnline()) {
                handler.obtainMessage(ACTION_SHOW_LOGIN).sendToTarget();
            }
        }
    }
}
