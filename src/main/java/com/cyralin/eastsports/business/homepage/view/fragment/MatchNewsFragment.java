/*
 * Shows the news feed for one topic, read from the "topic" argument, and for the "tuijian" topic
 * also a carousel header whose video and auto-scroll follow scrolling and visibility. initView
 * prepares the lists, builds the adapter around them and starts the first request; the presenter
 * then calls back into the handle* methods. Pulled-down batches go into refreshList with negative
 * idx and page numbers, while loaded-more batches go into allDataList with positive ones, and
 * pinned "suptop" items are moved to the head. Each callback ends in loadComplete, which switches
 * the loading view only once the news (and the carousel for "tuijian") have answered.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.itemanimator.FadeItemAnimator;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.bean.BaseBean;
import com.cyralin.eastsports.business.homepage.adpater.NewsAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.MainPageLiveBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.MatchNewsPresenter;
import com.cyralin.eastsports.business.homepage.presenter.MatchNewsPresenterImpl;
import com.cyralin.eastsports.business.live.utils.BeanUtils;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.widget.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * <li/>赛事-新闻
 */
public class MatchNewsFragment extends BaseFragment implements MatchNewsPresenter.View, XRecyclerView.LoadingListener, View.OnClickListener, NewsAdapter.BackToRecommendListener {

    /**
     * 传入参数
     */
    private String topicName;
    /**
     * Taken from topic.getCode(); the value "tuijian" turns on the carousel request, the scroll
     * listener and the video handling.
     */
    private String newsType;
    /**
     * Taken from topic.getId(); also the key under which news is cached and read back by
     * HomepageCacheUtils.
     */
    private String typeCode; //频道ID

    /**
     * 页面逻辑
     */
    private String startKey = "";
    private String newKey = "";
    /**
     * Stays true until the first non-empty batch arrives; loadNews uses it to choose load-more
     * over refresh, and loadComplete uses it to allow the cache fallback.
     */
    private boolean isFirstLoadNews = true;
    /**
     * Makes sure cached news is merged into allDataList at most once.
     */
    private boolean hasLoadStoredNews = false;

    /**
     * 相关实体类
     */
    private NewTopicBean.DataBean.TopicBean topic;
    private TodayImportMatchNumBean todayImportMatchNumBean;
    private NewsLunBoBean newsLunBoBean;
    /**
     * Marker item (refreshTag true, viewType 5) that handleMatchNews moves to sit right after the
     * newest pulled-down batch in refreshList.
     */
    private NewsBean.DataBean lastRefreshTag;
    private MainPageLiveBean liveBean;

    private List<MatchInfoBean> mMatchRecommends;
    private ArrayList<NewsBean.DataBean> mNews;
    private ArrayList<NewsBean.DataBean> mTopNews; //置顶新闻列表
    private ArrayList<NewsBean.DataBean> mStoreNews;

    /**
     * 视图
     */
    private XRecyclerView mNewsXRecyclerView;
    private NewsAdapter mNewsAdapter;
    private LoadingView loadingView;

    /**
     * 网络请求辅助类
     */
    private MatchNewsPresenterImpl matchNewsPresenterImpl;

    /**
     * 常量
     */
    public static final int ARROW_BACKGROUND_MAX_TIME = 2 * 60 * 60 * 1000;

    /**
     * Page numbers grow away from zero: load-more asks for 1, 2, 3 …, refresh asks for -1, -2, -3
     * …, each advancing only after a non-empty batch.
     */
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;

    private boolean hasLoadMatch = false;
    private boolean hasLoadImportMatchNum = false;
    /**
     * loadComplete reads hasLoadNews, hasLoadLunBoNews and hasLoadNewsError to decide whether to
     * act and which branch to take.
     */
    private boolean hasLoadNews = false;
    private boolean hasLoadNewsError = false;
    private boolean hasLoadLunBoNews = false;
    private boolean hasLoadLive = false;
    private boolean hasShowFlowView;

    private BroadcastReceiver bookedStateChangedReceiver;
    private boolean isVisibleToUser;

    /**
     * headerList holds five placeholder slots, allDataList the loaded-more items and refreshList
     * the pulled-down ones; the same instances are handed to the adapter.
     */
    private List<BaseBean> headerList;
    private List<BaseBean> allDataList;
    private List<BaseBean> refreshList;
    private List<BaseBean> suptopList = new ArrayList<>();

    /**
     * Running idx bounds: after a load-more of 10 items idx runs 1..10 and lastUpIdx is 10; a
     * refresh of 3 then gets -1, -2, -3 and lastDownIdx becomes -3.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;
    /**
     * Counter for pinned items' "from" label (top0, top1, …), shared by both directions and never
     * reset.
     */
    int topIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered once; a later view creation keeps the one already registered.
        if (bookedStateChangedReceiver == null) {
            registBookedStateChanged();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_news;
    }

    @Override
    public void initView() {
        // Order matters: initValues creates the lists and initDatas reads the topic and creates
        // the presenter before initView builds the adapter from them and loadData sends requests.
        initValues();
        initDatas();
        initView(null);
        initListener();
        showLoadAni();
        loadData();
    }

    private void loadData() {
        // Only the "tuijian" topic asks for the carousel; loadComplete then waits for both
        // answers.
        if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
            matchNewsPresenterImpl.getLunBoNews();
        }
        loadNews();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initValues() {
        super.initValues();
        NewsBean s = new NewsBean();
        // DataBean is an inner class, so it needs a NewsBean instance to be created.
        lastRefreshTag = s.new DataBean();
        lastRefreshTag.setRefreshTag(true);
        lastRefreshTag.setViewType(5);


        headerList = new ArrayList<>();
        allDataList = new ArrayList<>();
        refreshList = new ArrayList<>();
        // Five empty slots; handleLunBoNews later puts the carousel into slot 0 and sets viewType
        // 4 on slot 4.
        headerList.add(new BaseBean());
        headerList.add(new BaseBean());
        headerList.add(new BaseBean());
        headerList.add(new BaseBean());
        headerList.add(new BaseBean());
    }

    private void initDatas() {

        // Without arguments topic stays null, and refreshNews and loadMoreNews then send no
        // request.
        if (getArguments() != null) {
            topic = (NewTopicBean.DataBean.TopicBean) getArguments().getSerializable("topic");
        }
        matchNewsPresenterImpl = new MatchNewsPresenterImpl(this);
        mTopNews = new ArrayList<>();
        mStoreNews = new ArrayList<>();
        mNews = new ArrayList<>();
        mMatchRecommends = new ArrayList<>();
        todayImportMatchNumBean = new TodayImportMatchNumBean();

        if (topic != null) {
            topicName = topic.getName();
            newsType = topic.getCode();
            typeCode = topic.getId();
        }
    }

    private void initView(View mRootView) {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchNewsFragment.this.onRefresh();
            }
        });

        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsXRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mNewsAdapter = new NewsAdapter(getContext(), topicName, newsType, typeCode, headerList, allDataList, refreshList);
        mNewsAdapter.setBackToRecommendListener(this);
        mNewsXRecyclerView.setItemAnimator(new FadeItemAnimator());
        mNewsXRecyclerView.setAdapter(mNewsAdapter);

        mNewsAdapter.setOnEventListener(new NewsAdapter.OnEventListener() {
            @Override
            public void onNeedRefresh() {
                refreshNews();
            }

            @Override
            public boolean isTuiJianVisibleToUser() {
                // True only while this fragment is visible and its type is "tuijian".
                boolean isTuiJianVisibleToUser = false;
                if (isVisibleToUser && !TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
                    isTuiJianVisibleToUser = true;
                }
                return isTuiJianVisibleToUser;
            }
        });
        mNewsXRecyclerView.setLoadingMoreProgressStyle(-1);

        // The scroll listener exists only when newsType equals "tuijian" exactly.
        if ("tuijian".equals(newsType)) {
            mNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPos = manager.findFirstVisibleItemPosition();
                    int lastPos = manager.findLastVisibleItemPosition();
                    // Watches the item right after the carousel position: it plays when that row
                    // is on screen and laid out, over Wi-Fi and while the fragment is visible, and
                    // is paused whenever it leaves the screen.
                    int lunboIdx = mNewsAdapter.getLunboItemPosition();
                    View child = manager.findViewByPosition(lunboIdx + 1);
                    if (firstPos <= lunboIdx + 1 && lunboIdx + 1 <= lastPos && child != null) {
                        //播放
                        if (NetworkUtil.isWifi(getContext())) {
                            if (isVisibleToUser && mNewsAdapter != null) {
                                mNewsAdapter.replayVideo();
                            }
                        }
                    } else {
                        if (mNewsAdapter != null) {
                            mNewsAdapter.pauseVideo();
                        }
                    }
                }
            });
        }
    }

    private void initListener() {
        mNewsXRecyclerView.setLoadingListener(this);
    }

    /**
     * @Description 下拉刷新新闻数据
     */
    public void refreshNews() {
        if (topic != null) {
            // The final true marks a pull-down request, paged downward with downPullpgnum.
            matchNewsPresenterImpl.getMatchNews(topic.getCode(), downPullpgnum, topic.getId(), startKey, newKey, true);
        }
    }

    /**
     * @Description 上拉加载更多新闻数据
     */
    private void loadMoreNews() {
        if (topic != null) {
            matchNewsPresenterImpl.getMatchNews(topic.getCode(), upPullpgnum, topic.getId(), startKey, newKey, false);
        }
    }

    private void showLoadAni() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    private void hideLoadAni() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // hasLoadNews is cleared so loadComplete waits for the new answer; loadNews still uses
        // load-more page 1 if nothing has loaded yet, as on a retry after a failed first load.
        hasLoadNews = false;
        hasLoadMatch = true;
        hasLoadLive = false;
        hasLoadImportMatchNum = true;
        loadNews();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }


    /**
     * @Description 处理新闻
     */
    @Override
    public void handleMatchNews(NewsBean matchNews, boolean isNewTopic) {
        // A pull-down resets the recommend count to 0, so an empty answer leaves it at 0 rather
        // than at the previous batch size.
        if (isNewTopic) {
            BaseApplication.isFirstInApp = false;
            mNewsAdapter.setRecommendNewsCount(0);
        }

        if (mNewsXRecyclerView.getVisibility() != View.VISIBLE) {
            mNewsXRecyclerView.setVisibility(View.VISIBLE);
        }

        if (matchNews != null) {
            List<NewsBean.DataBean> data = matchNews.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    NewsBean.DataBean childNews = data.get(i);
                    if (childNews != null) {
                        if (isNewTopic) {
                            //有下拉新增新闻，所以IDX不以list.size来定
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                        if ("1".equals(childNews.getIszhiding())) {
                            //置顶新闻，from改为置顶序号
                            childNews.setFrom("top" + topIndex);
                            topIndex += 1;
                        }
                        childNews.setViewType(0);
                    }
                }
                // Keys and page counters change only for a non-empty batch, so an empty answer
                // repeats the same page next time.
                startKey = matchNews.getEndkey();
                newKey = matchNews.getNewkey();

                if (isNewTopic) {
                    lastDownIdx -= data.size();
                    // The marker is taken out and put back after the new batch: [a, b, TAG] plus
                    // [x, y] becomes [x, y, a, b], then [x, y, TAG, a, b], before sorting.
                    refreshList.remove(lastRefreshTag);
                    refreshList.addAll(0, data);
                    refreshList.add(data.size(), lastRefreshTag);
                    mNewsAdapter.setRecommendNewsCount(data.size());
                    mNewsAdapter.setShowBackToRecommend(true);

                    // A pull-down batch always replaces the cache; a load-more batch does so only
                    // on the first load.
                    saveRelatedNews(data);
                } else {
                    lastUpIdx += data.size();
                    allDataList.addAll(data);
                    if (isFirstLoadNews) {
                        saveRelatedNews(data);
                    }
                }
                // suptopList is rebuilt on each batch: items with both iszhiding and suptop equal
                // to "1" are taken out of both lists and put back only at the head of the list
                // that just grew.
                suptopList.clear();
                Collections.sort(allDataList);
                Collections.sort(refreshList);
                Iterator<BaseBean> iter = allDataList.iterator();
                BaseBean item;
                while (iter.hasNext()) {
                    item = iter.next();
                    if (item instanceof NewsBean.DataBean && "1".equals(((NewsBean.DataBean) item).getIszhiding())
                            && "1".equals(((NewsBean.DataBean) item).getSuptop())) {
                        suptopList.add(item);
                        iter.remove();
                    }
                }
                Iterator<BaseBean> iter2 = refreshList.iterator();
                // zhidingIdx numbers pinned items in refreshList from 1 in list order; pinned
                // items at positions 0 and 3 get 1 and 2.
                int zhiding_idx_tmp = 0;
                while (iter2.hasNext()) {
                    item = iter2.next();
                    if (item instanceof NewsBean.DataBean) {
                        if ("1".equals(((NewsBean.DataBean) item).getIszhiding())) {
                            zhiding_idx_tmp += 1;
                            ((NewsBean.DataBean) item).setZhidingIdx(zhiding_idx_tmp);

                            if ("1".equals(((NewsBean.DataBean) item).getSuptop())) {
                                suptopList.add(item);
                                iter2.remove();
                            }
                        }
                    }
                }
                if (isNewTopic) {
                    refreshList.addAll(0, suptopList);
                } else {
                    allDataList.addAll(0, suptopList);
                }


                // A successful batch restarts the two-hour timer checked in
                // onVisibleToUserChanged.
                lastUnVisibleTime = System.currentTimeMillis();
                if (isFirstLoadNews) {
                    isFirstLoadNews = false;
                }
                if (isNewTopic) {
                    downPullpgnum--;
                } else {
                    upPullpgnum++;
                }
            }
        }

        // Even a null or empty answer counts as loaded without error, so loadComplete can settle
        // the loading view.
        hasLoadNews = true;
        hasLoadNewsError = false;
        mNewsAdapter.setData(headerList, allDataList, refreshList);
        loadComplete();
        if (isNewTopic) {
            // After a pull-down the list returns to the top, where the new items are.
            mNewsXRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * @Description 处理新闻数据失败
     */
    @Override
    public void handleMatchNewsError(String errorStr, boolean isNewTopic) {
        // Stops whichever indicator the failed request started.
        if (isNewTopic) {
            mNewsXRecyclerView.refreshComplete();
        } else {
            mNewsXRecyclerView.loadMoreComplete();
        }

        hasLoadNews = true;
        hasLoadNewsError = true;
        loadComplete();
    }

    @Override
    public void handleMatchRecommend(MatchBean matchBean) {
        // The previous recommendations are replaced only when the answer has a data list; in
        // either case the request counts as done.
        if (matchBean != null) {
            List<MatchInfoBean> matchTuijian = matchBean.getData();
            if (matchTuijian != null) {
                mMatchRecommends.clear();
                mMatchRecommends.addAll(matchTuijian);
            }
        }
        hasLoadMatch = true;
        loadComplete();
    }

    @Override
    public void handleMatchRecommendError(String errorStr) {
        hasLoadMatch = true;
        loadComplete();
    }

    @Override
    public void handleMatchLive(MainPageLiveBean liveBean) {
    }

    @Override
    public void handleMatchLiveError(String errorStr) {
    }

    private void loadNews() {
        // With nothing loaded yet the first page is fetched forward; afterwards the same call
        // pulls newer news instead.
        if (isFirstLoadNews) {
            loadMoreNews();
        } else {
            refreshNews();
        }
    }


    private void loadTodayImportMatchNum() {
        matchNewsPresenterImpl.getImportMatchNum();
    }

    @Override
    public void handleTodayImportMatchNum(TodayImportMatchNumBean msg) {
        if (msg != null) {
            BeanUtils.copyValue(todayImportMatchNumBean, msg);
        }
        hasLoadImportMatchNum = true;
        loadComplete();
    }

    @Override
    public void handleTodayImportMatchNumError(String errorStr) {
        hasLoadImportMatchNum = true;
        loadComplete();
    }

    @Override
    public void loadMoreComplete() {
        // No-op while the list view has not been assigned.
        if (mNewsXRecyclerView != null) {
            mNewsXRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void refreshComplete() {
        if (mNewsXRecyclerView != null) {
            mNewsXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void handleLunBoNews(NewsLunBoBean newsLunBoBean) {
        // The carousel goes into header slot 0 with viewType 1; a null answer keeps the headers
        // but still counts as loaded.
        if (newsLunBoBean != null) {
            newsLunBoBean.setViewType(1);
            this.newsLunBoBean = newsLunBoBean;
            headerList.set(0, newsLunBoBean);
            headerList.get(4).setViewType(4);
        }
        hasLoadLunBoNews = true;
        mNewsAdapter.setData(headerList, allDataList, refreshList);
        loadComplete();
    }

    @Override
    public void handleLunBoNewsError(String errorStr) {
        hasLoadLunBoNews = true;
        loadComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the field is nulled so the receiver is
        // unregistered only once.
        cancleListenBookedState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_refresh:
                onRefresh();
                break;
        }
    }

    private void saveRelatedNews(List<NewsBean.DataBean> needStoreNews) {
        // The cached list for typeCode is replaced by this batch, not added to.
        mStoreNews.clear();
        mStoreNews.addAll(needStoreNews);

        HomepageCacheUtils.saveNews(typeCode, mStoreNews);
    }

    private void registBookedStateChanged() {
        // Any "bookedStateChanged" broadcast makes the adapter rebind all rows.
        IntentFilter filter = new IntentFilter("bookedStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mNewsAdapter != null) {
                    mNewsAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(bookedStateChangedReceiver, filter);
    }

    private void cancleListenBookedState() {
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
            bookedStateChangedReceiver = null;
        }
    }

    private void loadComplete() {
        // Called after every callback; for "tuijian", news arriving before the carousel does
        // nothing, and the later carousel answer runs the body.
        boolean isRedAllHttpRequestToLoad = false;

        if (hasLoadNews) {
            if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
                if (hasLoadLunBoNews) {
                    isRedAllHttpRequestToLoad = true;
                }
            } else {
                isRedAllHttpRequestToLoad = true;
            }
        }

        if (isRedAllHttpRequestToLoad) {
            boolean needToShowLoadingError = false;
            boolean noDataToShow = false;

            if (hasLoadNewsError) {
                // On a failed first load the cached news for typeCode is put in front of
                // allDataList; with no cache the loading view shows failure, and later failures
                // show only a toast.
                if (isFirstLoadNews && !hasLoadStoredNews) {
                    List<NewsBean.DataBean> listStoredNews = HomepageCacheUtils.getStoreNews(typeCode);
                    if (listStoredNews != null && listStoredNews.size() > 0) {
                        allDataList.addAll(0, listStoredNews);
                        hasLoadStoredNews = true;
                    } else {
                        needToShowLoadingError = true;
                        loadingView.loadingFailure();
                    }
                } else {
                    Toast.makeText(BaseApplication.getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (allDataList.size() == 0) {
                    noDataToShow = true;
                }
            }

            // Success is shown when data exists or the cache was used; an empty list without an
            // error leaves the loading view in its current state.
            if (needToShowLoadingError || noDataToShow) {
                if (!noDataToShow) {
                    loadingView.loadingFailure();
                }
            } else {
                loadingView.loadingSuccess();
            }
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Updated on every visibility change and every non-empty batch, so it measures time since the
     * last of these.
     */
    private long lastUnVisibleTime = 0;

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            long curTime = System.currentTimeMillis();
            // Returning to a fragment last touched two or more hours ago, say at 10:00 and back at
            // 12:00, triggers a refresh; never before the first load has succeeded.
            if ((curTime - lastUnVisibleTime) >= ARROW_BACKGROUND_MAX_TIME && !isFirstLoadNews) {
                refreshNews();
            }
            if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
                LinearLayoutManager manager = (LinearLayoutManager) mNewsXRecyclerView.getLayoutManager();
                int firstPos = manager.findFirstVisibleItemPosition();
                int lastPos = manager.findLastVisibleItemPosition();
                int lunboIdx = mNewsAdapter.getLunboItemPosition();
                // Unlike the scroll listener, this check does not require the row's view to be
                // laid out.
                if (firstPos <= lunboIdx + 1 && lunboIdx + 1 <= lastPos) {
                    if (NetworkUtil.isWifi(getContext())) {
                        if (mNewsAdapter != null) {
                            mNewsAdapter.replayVideo();
                        }
                    }
                }
                if (mNewsAdapter != null) {
                    mNewsAdapter.restartLunbo();
                }
            }
        } else {
            if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
                if (mNewsAdapter != null) {
                    mNewsAdapter.stopLunbo();
                    mNewsAdapter.pauseVideo();
                }
            }
        }
        // Stamped in both branches, so the timer counts from hiding as well as showing.
        lastUnVisibleTime = System.currentTimeMillis();
    }

    @Override
    public void backToRecommend() {
        // Clears the load flags and asks again for recommendations and, for "tuijian", the
        // carousel, then folds the pulled-down items back into the main list.
        hasLoadMatch = false;
        hasLoadImportMatchNum = false;
        hasLoadNews = false;
        hasLoadLunBoNews = false;
        mNewsAdapter.setShowBackToRecommend(false);
        if (mNewsAdapter != null) {
            mNewsAdapter.setHasCheckPosition(false);
        }

        matchNewsPresenterImpl.getMatchRecommend(topic.getId());
        if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
            matchNewsPresenterImpl.getLunBoNews();
        }
        // Refreshed items are folded into the main list. Pinned items are stripped from
        // both lists first so that they appear only once, at the head of allDataList.
        if (allDataList.size() > 0) {
            // Example: allDataList [P, a, b], refreshList [x, TAG, y], suptopList [P] gives [P, a,
            // b, x, TAG, y] and an empty refreshList; nothing is merged while allDataList is
            // empty.
            refreshList.removeAll(suptopList);
            allDataList.removeAll(suptopList);
            allDataList.addAll(allDataList.size(), refreshList);
            allDataList.addAll(0, suptopList);
            refreshList.clear();
        }
        mNewsAdapter.setData(headerList, allDataList, refreshList);
        mNewsAdapter.notifyDataSetChanged();
    }
}
