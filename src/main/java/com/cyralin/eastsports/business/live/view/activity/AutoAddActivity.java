/*
 * Screen that takes a channel name from the intent, shows a search page for it in a WebView and,
 * for three channel names, lists live-stream lines fetched through LiveStreamPresenterImpl so they
 * can be saved together via HomepageCacheUtils. initContentView reads mChannelName to build the
 * hint text and the page address, so getBundleExtras must have set it before then.
 * handleLiveStream picks the data entry whose name equals the channel, tags its lines with their
 * source and fills the RecyclerView. MyChromClient reveals the overlay layout once the page is
 * mostly loaded, and finish applies the exit animation unless setNeedAnim turned it off.
 */
package com.cyralin.eastsports.business.live.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.live.adapter.AutoAddAdapter;
import com.cyralin.eastsports.business.live.model.bean.LiveStreamInfoBean;
import com.cyralin.eastsports.business.live.presenter.LiveStreamPresenter;
import com.cyralin.eastsports.business.live.presenter.LiveStreamPresenterImpl;

import java.util.List;

/**
 * 功能描述: 自动载频
 */

public class AutoAddActivity extends BaseAppActivity implements View.OnClickListener, LiveStreamPresenter.View {

    /**
     * Intent extra key for the channel name; when it is absent, getBundleExtras falls back to
     * "CCTV5".
     */
    public static final String CHANNEL_NAME = "channel name";
    /**
     * 右上角的关闭按钮
     */
    private ImageView mIvClose;
    /**
     * 搜索图标
     */
    private ImageView mIvSearch;
    /**
     * 编辑框，展示搜索的栏目
     */
    private TextView mEditSearchName;
    /**
     * 显示搜索结果的webview
     */
    private WebView mWebViewSearch;
    /**
     * 显示自动搜索结果的RecyclerView
     */
    private RecyclerView mRvLiveLine;
    /**
     * 搜索结果未显示的时候的显示
     */
    private TextView mTvNoneLine;

    /**
     * 全部添加的父布局
     */
    private LinearLayout mIlHeader;
    /**
     * 全部添加
     */
    private TextView mTvAddAll;
    /**
     * 显示线路数
     */
    private TextView mTvLineNum;
    /**
     * 显示隐藏WebView的背景布局
     */
    private RelativeLayout mRlShowLiveLine;
    /**
     * 搜索的栏目名称
     */
    private String mChannelName;
    /**
     * 搜索默认显示
     */
    private static final String defaultHint = "网络直播源";
    /**
     * 界面退出动画
     */
    private boolean isNeddAnim = true;
    /**
     * WebView 显示的链接列表
     */
    private String[] mWebViewUrlList;

    /**
     * 获取到的线路集合
     */
    private List<ZhiBoInfoBean> mLineList;

    /**
     * 来自百度字段
     */
    private static final String FROM_BAIDU = "来自百度：";

    {
        // The instance initializer fills the array before any lifecycle callback runs; its index
        // order must match the branches in getUrlByChannelName, from 0 for CCTV5 to 5 for
        // CCTV风云足球.
        mWebViewUrlList = new String[]{
                "https://m.baidu.com/?from=1001703y#|src_cctv5%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
                "https://m.baidu.com/?from=1001703y#|src_cctv5+%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
                "https://m.baidu.com/?from=1001703y#|src_五星体育%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
                "https://m.baidu.com/?from=1001703y#|src_广东体育%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
                "https://m.baidu.com/?from=1001703y#|src_北京体育%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
                "https://m.baidu.com/?from=1001703y#|src_CCTV风云足球%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1"
        };
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        mIvClose = findViewById(R.id.iv_close);
        mIvSearch = findViewById(R.id.iv_search);
        mEditSearchName = findViewById(R.id.edit_search_name);
        mWebViewSearch = findViewById(R.id.webView_search);
        mRvLiveLine = findViewById(R.id.rv_live_line);
        mTvNoneLine = findViewById(R.id.tv_none_line);

        mIlHeader = findViewById(R.id.il_header);
        mTvAddAll = findViewById(R.id.tv_add_all);
        mTvLineNum = findViewById(R.id.tv_line_num);
        mRlShowLiveLine = findViewById(R.id.rl_show_live_line);

        // INVISIBLE keeps the header's space reserved until lines arrive; the overlay stays GONE
        // until MyChromClient sees enough page progress.
        mIlHeader.setVisibility(View.INVISIBLE);
        mRlShowLiveLine.setVisibility(View.GONE);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvLiveLine.setLayoutManager(linearLayoutManager);

        mIvClose.setOnClickListener(this);
        mTvAddAll.setOnClickListener(this);
        mRlShowLiveLine.setOnClickListener(this);

        // E.g. channel "CCTV5" shows "CCTV5" followed by defaultHint.
        mEditSearchName.setText(mChannelName + defaultHint);
        mWebViewSearch.loadUrl(getUrlByChannelName(mChannelName));

        final WebSettings webSettings = mWebViewSearch.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired and goes to the
        // network only when no cached copy exists.
        webSettings.setCacheMode(webSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebViewSearch.setWebChromeClient(new MyChromClient());

        mWebViewSearch.setFocusable(false);

        // Only these three names trigger the line fetch. For any other channel the "none" text
        // shows at once, mLineList stays null and "add all" just closes the screen.
        if ("CCTV5".equals(mChannelName) || "CCTV5+".equals(mChannelName) || "五星体育".equals(mChannelName)) {
            new LiveStreamPresenterImpl(this).getLiveStream();
        } else {
            mIlHeader.setVisibility(View.GONE);
            mRvLiveLine.setVisibility(View.GONE);
            mTvNoneLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getString returns "CCTV5" when the key is missing or maps to null.
        mChannelName = extras.getString(CHANNEL_NAME, "CCTV5");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_auto_add;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_add_all:
                // Lines are saved only when there is at least one; the screen closes either way.
                if (mLineList != null && mLineList.size() > 0) {
                    HomepageCacheUtils.addLiveLine(mChannelName, mLineList);
                }
                onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isNeddAnim) {
            // Called after super.finish so the transition replaces the default one for this close.
            overridePendingTransition(R.anim.ac_current, R.anim.ac_out);
        }
    }

    @Override
    public void setNeedAnim(boolean b) {
        isNeddAnim = b;
    }

    /**
     * Maps a channel name to its entry in mWebViewUrlList by exact string match, e.g. "北京体育" gives
     * index 4; any unlisted name falls back to index 0, the same page as CCTV5.
     */
    private String getUrlByChannelName(String channelName) {
        String url = "";
        if ("CCTV5".equals(channelName)) {
            url = mWebViewUrlList[0];
        } else if ("CCTV5+".equals(channelName)) {
            url = mWebViewUrlList[1];
        } else if ("五星体育".equals(channelName)) {
            url = mWebViewUrlList[2];
        } else if ("广东体育".equals(channelName)) {
            url = mWebViewUrlList[3];
        } else if ("北京体育".equals(channelName)) {
            url = mWebViewUrlList[4];
        } else if ("CCTV风云足球".equals(channelName)) {
            url = mWebViewUrlList[5];
        } else {
            url = mWebViewUrlList[0];
        }

        return url;
    }

    @Override
    public void handleLiveStream(LiveStreamInfoBean liveStreamInfoBean) {

        // Cleared first so that a response with no matching lines leaves nothing for "add all" to
        // save.
        mLineList = null;
        if (liveStreamInfoBean != null) {
            List<LiveStreamInfoBean.DataBean> data = liveStreamInfoBean.getData();
            if (data != null) {
                for (LiveStreamInfoBean.DataBean datum : data) {
                    //进行匹配
                    if (datum != null && mChannelName.equals(datum.getName())) {
                        List<ZhiBoInfoBean> zhiBoList = datum.getZhiboliu();
                        if (zhiBoList != null && zhiBoList.size() > 0) {
                            setComeFrom(zhiBoList);
                            mLineList = zhiBoList;

                            mIlHeader.setVisibility(View.VISIBLE);
                            mRvLiveLine.setVisibility(View.VISIBLE);
                            mTvNoneLine.setVisibility(View.INVISIBLE);

                            // The count is shown as plain text, e.g. three lines show "3".
                            mTvLineNum.setText("" + zhiBoList.size());
                            // The adapter gets the same list object held in mLineList, so the
                            // comefrom values set just above are what both display and save.
                            AutoAddAdapter addAdapter = new AutoAddAdapter(AutoAddActivity.this, mChannelName, zhiBoList);
                            mRvLiveLine.setAdapter(addAdapter);
                            return;
                        }
                    }
                }
            }
        }

        // Reached when the bean or its data is null, when no entry matches, or when every matching
        // entry has no lines.
        mIlHeader.setVisibility(View.GONE);
        mRvLiveLine.setVisibility(View.INVISIBLE);
        mTvNoneLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleLiveStreamError(String error) {
    }

    /**
     * Overwrites comefrom on each non-null line in place with the FROM_BAIDU prefix followed by
     * the channel's search page address, so every line of a channel carries the same source text.
     */
    private void setComeFrom(List<ZhiBoInfoBean> zhiBoList) {
        for (ZhiBoInfoBean zhiBoInfoBean : zhiBoList) {
            if (zhiBoInfoBean != null) {
                zhiBoInfoBean.setComefrom(FROM_BAIDU + getUrlByChannelName(mChannelName));
            }
        }
    }

    /**
     * 页面加载进度达到80后显示线路布局
     */
    private class MyChromClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Progress runs from 0 to 100 and the callback fires repeatedly; once it reaches 80
            // the overlay is shown and nothing here hides it again.
            if (newProgress >= 80) {
                mRlShowLiveLine.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    protected void onDestroy() {
        recycleResources();
        super.onDestroy();
    }

    private void recycleResources() {

    }
}
