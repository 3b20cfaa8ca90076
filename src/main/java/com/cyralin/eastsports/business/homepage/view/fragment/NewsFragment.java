/*
 * Shows one topic's news in a pull-to-refresh XRecyclerView, with a presenter that answers through
 * the handle* callbacks. The first load goes through the load-more path. Later pulls fetch newer
 * pages and put them at the front, while load-more pages go at the end; the merged list is
 * re-sorted after each batch. Each callback sets a loaded flag and then calls loadComplete, which
 * hides the loading view and redraws the list once the needed loads are done; if the first load
 * fails, it falls back to cached news. In the "tuijian" topic, visibility changes start or release
 * video playback, and a broadcast receiver redraws the list whenever the booked state changes.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.adpater.CommenNewsAdapter;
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
import com.cyralin.eastsports.widget.helper.CustomLinearLayoutManager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsFragment extends BaseFragment implements View.OnClickListener,
        MatchNewsPresenter.View, XRecyclerView.LoadingListener {

    /**
     * Time in milliseconds (two hours) that the app must spend in the background before onResume
     * returns the held-back pinned news to the list.
     */
    public static final int ARROW_BACKGROUND_MAX_TIME = 7200000;

    /**
     * Paging cursors sent with every news request. They start empty and are replaced by the endkey
     * and newkey of each non-empty response, so an empty batch leaves them unchanged.
     */
    private String startKey = "";
    private String newKey = "";
    private XRecyclerView mNewsXRecyclerView;
    private CommenNewsAdapter mNewsAdapter;
    private MatchNewsPresenterImpl matchNewsPresenterImpl;
    /**
     * mNews is the list the adapter is built with and is only changed in place. mTopNews holds the
     * extra pinned items taken out of it. mStoreNews is a buffer reused for each cache write.
     */
    private ArrayList<NewsBean.DataBean> mTopNews, mStoreNews, mNews;
    /**
     * Stays true until the first non-empty batch arrives. While true, loadNews uses the load-more
     * path, every loaded batch is cached, and a failed load may fall back to the cache.
     */
    private boolean isFirstLoadNews = true;
    private boolean hasLoadStoredNews = false;
    private String topicName;
    private String newsType;
    private String typeCode;
    private NewTopicBean.DataBean.TopicBean topic;

    /**
     * Page numbers for the two directions. Load-more starts at 1 and counts up; pull-down starts
     * at -1 and counts down. Each moves only after a non-empty batch in its own direction.
     */
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;
    private List<MatchInfoBean> mMatchRecommends;
    private TodayImportMatchNumBean todayImportMatchNumBean;
    /**
     * Completion flags that loadComplete checks before hiding the loading view.
     */
    private boolean hasLoadMatch = false;
    private boolean hasLoadImportMatchNum = false;
    private boolean hasLoadNews = false;
    private boolean hasLoadNewsError = false;
    private boolean hasLoadLive = false;
    private LoadingView loadingView;
    private boolean isVisibleToUser;
    private boolean hasShowFlowView;
    /**
     * Running edges of the item indexes handed out so far. The lowest index given to pulled news
     * is stored as a negative number, and the highest given to loaded-more news as a positive one.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;
    private BroadcastReceiver bookedStateChangedReceiver;
    private MainPageLiveBean liveBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver field is cleared only in cancleListenBookedState, so a view recreated
        // before onDestroy does not register a second receiver.
        if (bookedStateChangedReceiver == null) {
            registBookedStateChanged();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_news;
    }

    /**
     * The order matters: initDatas creates the presenter and the lists before the adapter is built
     * from them, and onRefresh needs the presenter. Match recommendations and the import count are
     * requested here only, not on each refresh.
     */
    @Override
    public void initView() {
        initDatas();
        initView(null);
        initListener();
        showLoadAni();
        onRefresh();
        matchNewsPresenterImpl.getMatchRecommend(typeCode);
        loadTodayImportMatchNum();
    }

    @Override
    public void initData() {

    }

    /**
     * Without a "topic" argument, topicName, newsType and typeCode stay null and both news
     * requests do nothing, so the loading view stays up.
     */
    private void initDatas() {
        if (getArguments() != null) {
            topic = (NewTopicBean.DataBean.TopicBean) getArguments().getSerializable("topic");
        }
        matchNewsPresenterImpl = new MatchNewsPresenterImpl(this);
        mTopNews = new ArrayList<NewsBean.DataBean>();
        mStoreNews = new ArrayList<NewsBean.DataBean>();
        mNews = new ArrayList<NewsBean.DataBean>();
        mMatchRecommends = new ArrayList<MatchInfoBean>();
        todayImportMatchNumBean = new TodayImportMatchNumBean();

        if (topic != null) {
            topicName = topic.getName();
            newsType = topic.getCode();
            typeCode = topic.getId();
        }
    }

    private void initView(View view) {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsXRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // The adapter receives mNews, mMatchRecommends and todayImportMatchNumBean. These fields
        // are never reassigned after this point and are only filled in place.
        mNewsAdapter = new CommenNewsAdapter(getContext(), topicName, newsType, typeCode, mNews, mMatchRecommends, todayImportMatchNumBean, null);
        mNewsXRecyclerView.setAdapter(mNewsAdapter);
        // reuse the same view holder on updates so items don't flicker
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mNewsXRecyclerView.setItemAnimator(animator);
        mNewsXRecyclerView.setLoadingMoreProgressStyle(-1);
    }

    private void initListener() {
        mNewsXRecyclerView.setLoadingListener(this);
    }

    /**
     * A pull-down request: it passes the current negative page number and isRefresh true.
     */
    public void refreshNews() {
        if (topic != null)
            matchNewsPresenterImpl.getMatchNews(topic.getCode(), downPullpgnum, topic.getId(), startKey, newKey, true);
    }

    /**
     * A load-more request: it passes the current positive page number and isRefresh false.
     */
    private void loadMoreNews() {
        if (topic != null)
            matchNewsPresenterImpl.getMatchNews(topic.getCode(), upPullpgnum, topic.getId(), startKey, newKey, false);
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
        // Clearing the news flag makes loadComplete wait for this request's answer, whether it
        // succeeds or fails.
        hasLoadNews = false;
        // Match and import-count loads are marked done up front: they are requested once, when
        // the view is built, so loadComplete waits only on news.
        hasLoadMatch = true;
        // Allows the live block to be requested again after the next successful news load.
        hasLoadLive = false;
        hasLoadImportMatchNum = true;
        loadNews();
    }


    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    public void handleMatchNews(NewsBean newsBean, boolean isRefresh) {
        if (isRefresh)
            BaseApplication.isFirstInApp = false;

        // The recommend count is reset on every refresh. It is set to the batch size only when the
        // batch has items, so an empty refresh leaves it at 0.
        if (isRefresh)
            mNewsAdapter.setRecommendNewsCount(0);
        if (newsBean != null) {
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null && news.size() > 0) {
                // pulled-down news get decreasing indexes, loaded-more news increasing ones
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean news1 = news.get(i);
                    if (news1 != null) {
                        if (isRefresh) {
                            news1.setIdx(lastDownIdx - i - 1);
                            news1.setPgnum(downPullpgnum);
                        } else {
                            news1.setIdx(lastUpIdx + i + 1);
                            news1.setPgnum(upPullpgnum);
                        }
                    }
                }
                if (isRefresh)
                    lastDownIdx -= news.size();
                else
                    lastUpIdx += news.size();


                startKey = newsBean.getEndkey();
                newKey = newsBean.getNewkey();

                if (isRefresh) {
                    mNews.addAll(0, news);
                    mNewsAdapter.setRecommendNewsCount(news.size());
                    // Every refresh caches its batch for typeCode, replacing the previous cache. A
                    // load-more batch is cached only on the first load.
                    saveRelatedNews(news);
                } else {
                    mNews.addAll(news);
                    if (isFirstLoadNews)
                        saveRelatedNews(news);
                }

                // Sorted by NewsBean.DataBean's own natural order, so new batches take their place
                // in that order rather than staying where they were added.
                Collections.sort(mNews);
                // After any refresh, isFirstInApp is false, so this pass always runs for refreshed
                // batches.
                if (!BaseApplication.isFirstInApp) {
                    // keep only the first pinned news in the list, move the others to mTopNews
                    boolean hasFirstZhiDing = false;
                    // The index advances only when nothing is removed, because a removal shifts
                    // the next item into slot i. Example: pinned items at 0, 1 and 3 keep 0, then
                    // move the items from 1 and 3.
                    for (int i = 0; i < mNews.size(); ) {
                        NewsBean.DataBean news1 = mNews.get(i);
                        if ("1".equals(news1.getIszhiding())) {
                            if (!hasFirstZhiDing) {
                                hasFirstZhiDing = true;
                                i++;
                            } else {
                                mTopNews.add(news1);
                                mNews.remove(news1);
                            }
                        } else {
                            i++;
                        }
                    }
                }

                if (isFirstLoadNews) isFirstLoadNews = false;
                if (isRefresh) downPullpgnum--;
                else upPullpgnum++;

            }
        }
        // Also reached for a null or empty response, which counts as a load without error.
        hasLoadNews = true;
        hasLoadNewsError = false;
        loadComplete();
        // After a refresh the list jumps to the top, where the new items were inserted.
        if (isRefresh) mNewsXRecyclerView.scrollToPosition(0);
        if (isRefresh) {
            JCVideoPlayer.backPress();
        }

        // In "tuijian" the live block is requested after each news answer until one returns
        // non-null data.
        if (!hasLoadLive && "tuijian".equals(newsType)) matchNewsPresenterImpl.getMainPageLive();
    }

    @Override
    public void handleMatchNewsError(String reason, boolean isRefresh) {
        // A failed load still counts as finished, so loadComplete can run the cache fallback or
        // show the toast.
        hasLoadNews = true;
        hasLoadNewsError = true;
        loadComplete();
    }

    @Override
    public void handleMatchRecommend(MatchBean matchBean) {
        if (matchBean != null) {
            List<MatchInfoBean> matchRecommends = matchBean.getData();
            // A response with no data keeps the previous recommendations.
            if (matchRecommends != null) {
                mMatchRecommends.clear();
                mMatchRecommends.addAll(matchRecommends);
            }
        }
        hasLoadMatch = true;
        loadComplete();

    }

    @Override
    public void handleMatchRecommendError(String reason) {
        hasLoadMatch = true;
        loadComplete();
    }


    /**
     * Example: the first call loads upPullpgnum 1 through load-more; once any batch has arrived,
     * each call asks for newer items through refresh with the negative page.
     */
    private void loadNews() {
        if (isFirstLoadNews)
            loadMoreNews();
        else
            refreshNews();
    }

    private void loadTodayImportMatchNum() {
        matchNewsPresenterImpl.getImportMatchNum();
    }

    @Override
    public void handleTodayImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean) {
        // Values are copied into the existing bean rather than replacing the field. A null
        // response keeps the old values.
        if (todayImportMatchNumBean != null)
            BeanUtils.copyValue(this.todayImportMatchNumBean, todayImportMatchNumBean);
        hasLoadImportMatchNum = true;
        loadComplete();
    }

    @Override
    public void handleTodayImportMatchNumError(String reason) {
        hasLoadImportMatchNum = true;
        loadComplete();
    }

    @Override
    public void loadMoreComplete() {
        if (mNewsXRecyclerView != null)
            mNewsXRecyclerView.loadMoreComplete();
    }

    @Override
    public void refreshComplete() {
        if (mNewsXRecyclerView != null)
            mNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void handleMatchLive(MainPageLiveBean liveBean) {
        // A null result leaves hasLoadLive false, so the next news answer in "tuijian" asks for
        // the live block again.
        if (liveBean != null) {
            hasLoadLive = true;
            this.liveBean = liveBean;
        }
    }

    @Override
    public void handleMatchLiveError(String errorMsg) {

    }

    @Override
    public void handleLunBoNews(NewsLunBoBean newsLunBoBean) {

    }

    @Override
    public void handleLunBoNewsError(String errorMsg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleListenBookedState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_refresh:
                onRefresh();
                break;
        }
    }

    /**
     * Caches the given news for this topic.
     *
     * @param news
     */
    private void saveRelatedNews(List<NewsBean.DataBean> news) {
        // The buffer is cleared first, so the cache holds only this batch.
        mStoreNews.clear();
        mStoreNews.addAll(news);
        HomepageCacheUtils.saveNews(typeCode, mStoreNews);
    }


    /**
     * The receiver listens on the host activity for the "bookedStateChanged" action and redraws
     * every item.
     */
    private void registBookedStateChanged() {
        IntentFilter bookedIntentFilter = new IntentFilter("bookedStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mNewsAdapter != null) {
                    mNewsAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered in onCreateView unless one already is, and unregistered in onDestroy.
        getActivity().registerReceiver(bookedStateChangedReceiver, bookedIntentFilter);

    }

    private void cancleListenBookedState() {
        // The field is reset so the receiver is unregistered at most once and a recreated view can
        // register a new one.
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
            bookedStateChangedReceiver = null;
        }
    }

    /**
     * Example: in "tuijian" with news and match done but the import count still pending, nothing
     * happens until handleTodayImportMatchNum or its error callback arrives.
     */
    private void loadComplete() {
        boolean loadEnable = hasLoadMatch && hasLoadNews;
        if (loadEnable) {
            if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType))
                loadEnable = hasLoadImportMatchNum;
        }
        if (loadEnable) {
            boolean showMyNewsLoadFaiureView = false;
            if (hasLoadNewsError) {
                // on the first failed load fall back to the cached news, if any
                if (isFirstLoadNews && !hasLoadStoredNews) {
                    List<NewsBean.DataBean> stores = HomepageCacheUtils.getStoreNews(typeCode);
                    if (stores != null && stores.size() > 0) {
                        this.mNews.addAll(0, stores);
                        hasLoadStoredNews = true;
                    } else {
                        showMyNewsLoadFaiureView = true;
                        loadingView.loadingFailure();
                    }
                } else {
                    Toast.makeText(BaseApplication.getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }
            }

            if (!showMyNewsLoadFaiureView)
                hideLoadAni();
            // Runs after errors too, so a prepended cache or an unchanged list is redrawn.
            mNewsAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Both conditions must hold. Resetting backFromBackground means each return from the
        // background restores the pinned items only once.
        if (BaseApplication.backFromBackground && System.currentTimeMillis() - BaseApplication.lastBackgroundTime >= ARROW_BACKGROUND_MAX_TIME) {
            mNews.addAll(mTopNews);
            mTopNews.clear();
            Collections.sort(mNews);
            if (mNewsAdapter != null)
                mNewsAdapter.notifyDataSetChanged();
            BaseApplication.backFromBackground = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if ("tuijian".equals(newsType)) {
            Log.d("zb", "onPause");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        this.isVisibleToUser = isVisibleToUser;
        // Leaving the "tuijian" page stops all videos.
        if (!isVisibleToUser) {
            if ("tuijian".equals(newsType)) {
                Log.i("zb", "matchnewsfragment:releaseAllVideos");
                JCVideoPlayer.releaseAllVideos();
            }
        } else {
            // on wifi, auto-play the live item when it is the first visible item
            if ("tuijian".equals(newsType) && NetworkUtil.isWifi(BaseApplication.getContext())) {
                if (mNewsXRecyclerView != null && liveBean != null && liveBean.getData() != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mNewsXRecyclerView.getLayoutManager();
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    // Playback starts only when adapter position 2 is the first visible item and
                    // its view has a player.
                    if (firstVisible == 2) {
                        View live = layoutManager.findViewByPosition(2);
                        if (live != null) {
                            JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard) live.findViewById(R.id.videoplayer);
                            if (jcVideoPlayerStandard != null && liveBean != null) {
                                int disablePlay = liveBean.getData().getDisablePlay();
                                // When playback is allowed, the player is set up with the live URL
                                // and title and started. Otherwise it starts without a new setup
                                // only if replacement streams exist, and shows the unsupported
                                // notice if there are none.
                                if (disablePlay != 1) {
                                    JCVideoPlayer.releaseAllVideos();
                                    jcVideoPlayerStandard.hideUnSurportLive();
                                    jcVideoPlayerStandard.setUp(liveBean.getData().getPlayUrl(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, liveBean.getData().getTitle());
                                    jcVideoPlayerStandard.startButton.performClick();
                                } else {
                                    if (liveBean.getData().getReplace_live() != null && liveBean.getData().getReplace_live().size() > 0) {
                                        jcVideoPlayerStandard.hideUnSurportLive();
                                        jcVideoPlayerStandard.startButton.performClick();
                                    } else {
                                        jcVideoPlayerStandard.showUnSurportLive();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
