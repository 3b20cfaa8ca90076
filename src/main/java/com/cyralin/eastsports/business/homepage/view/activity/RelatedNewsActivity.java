/*
 * Lists news related to one topic, paging in both directions through the presenter: loading more
 * appends pages 1, 2, 3 and pulling down prepends pages -1, -2. Each arriving row is stamped with
 * its page number and a running index before the list is extended and the adapter notified. The
 * index is positive and counts up for appended rows, and is negative and counts down for prepended
 * ones. A failed first load swaps the list for the loading view's failure state, later failures
 * only show a toast, and a playing video is released when its row scrolls away or the screen
 * closes.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.adpater.RelatedNewsAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.presenter.RelatedNewsPresenter;
import com.cyralin.eastsports.business.homepage.presenter.RelatedNewsPresenterImpl;
import com.cyralin.eastsports.business.homepage.view.view.NewsDetailLayoutManager;
import com.cyralin.eastsports.business.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class RelatedNewsActivity extends BaseAppActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, RelatedNewsPresenter.View, XRecyclerView.LoadingListener {
    public static final String KEY_IS_VIDEO = "isVideo"; //是否为视频
    public static final String KEY_NEWS_INFO = "newsDetailUrl"; //新闻详情URL
    public static final String KEY_RELATED_TOPIC_NAME = "topicName"; //相关专题名称
    public static final String KEY_TYPE_CODE = "typeCode"; //新闻分类

    private RelatedNewsPresenterImpl relatedNewsPresenterImpl;

    private LinearLayout layout_back;
    private TextView txt_title, txt_relatedTitle;
    private XRecyclerView mNewsXRecyclerView;
    private RelatedNewsAdapter newsAdapter; //相关新闻适配器
    private ArrayList<NewsBean.DataBean> mHotNews;//相关新闻
    private String relatedTopicName;
    private String typeCode;
    private boolean isFirstLoadNews = true;
    private boolean isVideo;
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;
    private LoadingView loadingView;
    /**
     * lastUpIdx is the highest index given to an appended row and lastDownIdx the lowest given to
     * a prepended row; both start at 0, so the first rows get 1 and -1.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_related_news;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        initData();
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The list loads at once, so the loading view is shown first, and its retry repeats the
        // load-more request.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreNews();
            }
        });
        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsdetail);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(relatedTopicName);
        txt_relatedTitle = (TextView) findViewById(R.id.txt_relatedTitle);
        txt_relatedTitle.setText(relatedTopicName);

        //设置RecyclerView 布局
        NewsDetailLayoutManager layoutManager = new NewsDetailLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(layoutManager);
        // Both pull to refresh and load more are on; onRefresh and onLoadMore map them to
        // refreshNews and loadMoreNews.
        mNewsXRecyclerView.setPullRefreshEnabled(true);
        mNewsXRecyclerView.setLoadingMoreEnabled(true);
        mNewsXRecyclerView.setLoadingListener(this);
        newsAdapter = new RelatedNewsAdapter(this, relatedTopicName, typeCode, mHotNews);
        mNewsXRecyclerView.setAdapter(newsAdapter);

        mNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表滑动时释放正在播放的视频
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Subtracting one turns layout positions into adapter row numbers for the
                // comparison with getLastPlayPosition.
                int firstVisibleItem = manager.findFirstVisibleItemPosition() - 1;
                int lastVisibleItem = manager.findLastVisibleItemPosition() - 1;
                if (newsAdapter != null && (newsAdapter.getLastPlayPosition() < firstVisibleItem || newsAdapter.getLastPlayPosition() > lastVisibleItem)) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });

        layout_back.setOnClickListener(this);
        loadMoreNews();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing extras fall back to an empty topic name and category, and to non-video news.
        relatedTopicName = bundle.getString(KEY_RELATED_TOPIC_NAME, "");
        isVideo = bundle.getBoolean(KEY_IS_VIDEO, false);
        typeCode = bundle.getString(KEY_TYPE_CODE, "");
    }

    //数据初始化
    private void initData() {
        relatedNewsPresenterImpl = new RelatedNewsPresenterImpl(this);
        mHotNews = new ArrayList<>();
    }


    private String startKey = "";
    private String newKey = "";

    /**
     * 刷新获取数据
     */
    private void refreshNews() {
        // isVideo picks the kind of news, and the last flag tells handleHotNews to prepend the
        // rows and stamp them with the downward page and index.
        relatedNewsPresenterImpl.getHotNews(isVideo, "", downPullpgnum, typeCode, startKey, newKey, true);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreNews() {
        relatedNewsPresenterImpl.getHotNews(isVideo, "", upPullpgnum, typeCode, startKey, newKey, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back: //关闭
                finish();
                break;
            case R.id.btn_share: //分享
                // Share only records an analytics event here.
                MobclickAgent.onEvent(this, "Share"); //友盟自定义事件统计
                break;
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void handleHotNews(NewsBean newsBean, boolean isRefresh) {
        loadingView.loadingSuccess();
        mNewsXRecyclerView.setVisibility(View.VISIBLE);
        if (newsBean != null) {

            if (isFirstLoadNews)
                isFirstLoadNews = false;
            mNewsXRecyclerView.loadMoreComplete();
            mNewsXRecyclerView.refreshComplete();
            // Unlike the page counters, the keys are replaced by any non-null response, even one
            // without rows.
            startKey = newsBean.getEndkey();
            newKey = newsBean.getNewkey();
            List<NewsBean.DataBean> news = newsBean.getData();
            //添加idx
            if (news != null && news.size() > 0) {
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    if (childNews != null) {
                        if (isRefresh) {
                            // Example: 10 rows appended to an empty list get idx 1 to 10 and
                            // lastUpIdx becomes 10. A refresh of 5 then gives idx -1 to -5, placed
                            // at the top in received order, and lastDownIdx becomes -5.
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }

                    }
                }
                if (isRefresh) {
                    lastDownIdx = lastDownIdx - news.size();
                } else {
                    lastUpIdx = lastUpIdx + news.size();
                }
                if (isRefresh)
                    mHotNews.addAll(0, news);
                else
                    mHotNews.addAll(news);
                newsAdapter.notifyDataSetChanged();
                // Page counters move only after a page with rows, so the same page number is asked
                // for again after an empty one.
                if (isRefresh)
                    downPullpgnum--;
                else
                    upPullpgnum++;
            }
        }
    }

    @Override
    public void handleHotNewsError(String errorMsg) {
        loadingView.setVisibility(View.GONE);
        // isFirstLoadNews is cleared by any non-null response, so once one arrives, failures no
        // longer hide the list.
        if (isFirstLoadNews) {
            loadingView.loadingFailure();
            mNewsXRecyclerView.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }

        // Resetting the footer and header lets the user pull or scroll to try again.
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // A row's video is released when the screen closes, before the screen below resumes.
        if (newsAdapter != null && newsAdapter.getLastPlayPosition() != -1) {
            JCVideoPlayer.releaseAllVideos();
        }
        super.finish();
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }
}
