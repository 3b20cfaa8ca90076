/*
 * Shows a paged, pull-to-refresh list of video news for one channel, and stops playback when the
 * playing item scrolls away or the page is hidden. The channel comes from the topic argument: its
 * code becomes newsType and its id becomes typeCode. The first load and each load-more use
 * upPullpgnum through loadMoreNews, while later pull-downs use downPullpgnum through refreshNews.
 * The presenter answers in handleVideoNews, which stamps idx and pgnum on each item, prepends or
 * appends the items, and moves the counters. Carousel results fill videoLunbo and then chain into
 * a news request.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.adpater.VideoNewsAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.VideoNewsPresenter;
import com.cyralin.eastsports.business.homepage.presenter.VideoNewsPresenterImpl;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.widget.LoadingView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoNewsFragment extends BaseFragment implements VideoNewsPresenter.View, XRecyclerView.LoadingListener, View.OnClickListener {
    /**
     * 频道对象
     */
    private NewTopicBean.DataBean.TopicBean topic;
    private List<NewTopicBean.DataBean.TopicBean> topicBeanList;
    private XRecyclerView mNewsXRecyclerView;
    /**
     * videoNewsPresenterImpl
     */
    private VideoNewsPresenterImpl videoNewsPresenterImpl;
    /**
     * newsType
     */
    private String newsType = "";
    /**
     * topicId
     */
    private String typeCode = "";
    private VideoNewsAdapter videoNewsAdapter;
    /**
     * Given to the adapter, then changed in place and followed by notifyDataSetChanged; refreshes
     * insert at the front, load-more appends at the end.
     */
    private ArrayList<NewsBean.DataBean> mNews;

    /**
     * Carousel items given to the adapter; handleVideoLunbo clears and refills this same list.
     */
    private List<NewsBean.DataBean> videoLunbo;
    /**
     * Keys taken from the latest news response (newkey and endkey) and sent with every following
     * request; both stay null until the first response, and they are saved even when that response
     * has no items.
     */
    private String newKey;
    private String startKey;
    /**
     * 下拉刷新的页码
     */
    private int downPullpgnum = -1;
    /**
     * 上拉加载的页码
     */
    private int upPullpgnum = 1;
    /**
     * loading
     */
    private LoadingView loading_view;
    /**
     * 首次加载
     */
    private boolean isFirstLoadNews = true;
    /**
     * 下拉刷新的最小索引
     */
    private int lastDownIdx = 0;
    /**
     * 上拉加载更多的最大索引
     */
    private int lastUpIdx = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_video_news;
    }

    @Override
    public void initView() {
        // Must run before the adapter is built below, because it creates mNews and videoLunbo and
        // sets newsType.
        initDatas();
        mNewsXRecyclerView = (XRecyclerView)findViewById(R.id.newsXRecyclerView);
        loading_view = (LoadingView)findViewById(R.id.loading_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(linearLayoutManager);
        mNewsXRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SysProgress);
        mNewsXRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                /**判断是否是轮播图部分**/
                LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
                int position = manager.getPosition(view);

                // Positions above 1 get a 10dp gap below them; position 1 gets it only when
                // carousel items are loaded; position 0 gets none.
                if (position > 1) {
                    outRect.bottom = DeviceUtil.dip2px(10);
                } else if (position == 1) {
                    if (videoLunbo != null && videoLunbo.size() > 0) {
                        outRect.bottom = DeviceUtil.dip2px(10);
                    }
                }
            }
        });
        videoNewsAdapter = new VideoNewsAdapter(getContext(), mNews, videoLunbo, newsType);
        mNewsXRecyclerView.setAdapter(videoNewsAdapter);

        mNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                // Visible positions are shifted down by one before they are compared with the
                // adapter's last played position; when that position lies outside the visible
                // range, every video is released.
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                int lastItem = linearLayoutManager.findLastVisibleItemPosition() - 1;
                if (videoNewsAdapter != null && (videoNewsAdapter.getLastPlayPosition() < firstItem || videoNewsAdapter.getLastPlayPosition() > lastItem)) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
        // Retry repeats onRefresh, which stays on the first-load path until a news response
        // arrives.
        loading_view.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    @Override
    public void initData() {
        initListener();
        loading_view.showLoading();
        // With isFirstLoadNews still true this becomes loadMoreNews, so the first page is fetched
        // with upPullpgnum 1, even though it is reached through a refresh.
        onRefresh();
    }

    /**
     * @description: 初始化数据
     */
    private void initDatas() {
        if (getArguments() != null) {
            topic = (NewTopicBean.DataBean.TopicBean)getArguments().getSerializable("topic");
        }
        topicBeanList = HomepageCacheUtils.getNewTopicVideo();
        videoNewsPresenterImpl = new VideoNewsPresenterImpl(this);
        mNews = new ArrayList<>();
        videoLunbo = new ArrayList<>();
        if (topic != null) {
            newsType = topic.getCode();
            typeCode = topic.getId();
        }
    }

    private void initListener() {
        mNewsXRecyclerView.setLoadingListener(this);
    }

    /**
     * @description: 下拉刷新的新闻
     */
    public void refreshNews() {
        // Pull-down request with the current negative page, starting at -1; isRefresh true makes
        // handleVideoNews put the results at the top.
        videoNewsPresenterImpl.getVideoNews(newsType, downPullpgnum, typeCode, startKey, newKey, true);
    }

    /**
     * @description: 加载更多的新闻
     */
    private void loadMoreNews() {
        videoNewsPresenterImpl.getVideoNews(newsType, upPullpgnum, typeCode, startKey, newKey, false);
    }

    @Override
    public void onRefresh() {
        loadNews();
    }

    private void loadNews() {
        if (isFirstLoadNews) {
            loadMoreNews();
        } else {
            refreshNews();
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    public void handleVideoNews(NewsBean newsBean, boolean isRefresh) {
        // Any response, even one with no items, ends both loading states and hides the loading
        // view.
        JCVideoPlayer.releaseAllVideos();
        loading_view.hide();
        if (isFirstLoadNews) {
            isFirstLoadNews = false;
        }
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
        if (newsBean != null) {
            startKey = newsBean.getEndkey();
            newKey = newsBean.getNewkey();
            List<NewsBean.DataBean> news = newsBean.getData();

            // A null or empty page returns before the counters move, so the next request asks for
            // the same page again.
            if (news == null || news.size() <= 0) {
                return;
            }
            //设置Add方式数据添加后的排期和pgnum
            for (int i = 0; i < news.size(); i++) {
                NewsBean.DataBean childNews = news.get(i);
                if (childNews == null) {
                    continue;
                }
                if (isRefresh) {
                    // Worked example: a refresh of 3 items with lastDownIdx 0 gives idx -1, -2, -3
                    // and leaves lastDownIdx at -3; a load-more of 5 items with lastUpIdx 0 gives
                    // idx 1 to 5 and lastUpIdx 5. Null items still use up a number.
                    childNews.setIdx(lastDownIdx - i - 1);
                    childNews.setPgnum(downPullpgnum);
                } else {
                    childNews.setIdx(lastUpIdx + i + 1);
                    childNews.setPgnum(upPullpgnum);
                }
            }
            if (isRefresh) {
                lastDownIdx -= news.size();
            } else {
                lastUpIdx += news.size();
            }
            if (isRefresh) {
                // Refreshed items go to the front in the order received, and the list then scrolls
                // to the top so they are seen.
                mNews.addAll(0, news);
            } else {
                mNews.addAll(news);
            }
            videoNewsAdapter.notifyDataSetChanged();
            if (isRefresh) {
                mNewsXRecyclerView.scrollToPosition(0);
            }
            // Page numbers move outward from -1 and 1: each refresh with items lowers
            // downPullpgnum, and each load-more with items raises upPullpgnum.
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }

        }
    }

    @Override
    public void handleVideoNewsError(String errorMsg) {
        // Before any news response the full failure view with its retry is shown; after that only
        // a short toast appears.
        if (isFirstLoadNews) {
            loading_view.loadingFailure();
        } else {
            Toast.makeText(BaseApplication.getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void handleVideoNewsLunBo(NewsLunBoBean newsLunBoBean) {

    }

    @Override
    public void handleVideoNewsLunBoError(String errorMsg) {
        // A failed carousel request still goes on to load news, on the first-load or refresh path.
        if (isFirstLoadNews) {
            loadMoreNews();
        } else {
            refreshNews();
        }
    }

    @Override
    public void handleVideoLunbo(NewsBean newsLunboBean) {
        if (newsLunboBean != null) {
            List<NewsBean.DataBean> luoboData = newsLunboBean.getData();
            if (luoboData != null) {
                //标记当前选中的轮播项
                if (luoboData.size() > 0) {
                    // Marks the item at the adapter's current top-video position as selected
                    // before the carousel list is replaced.
                    luoboData.get(videoNewsAdapter.getTopVideoPostion()).setSelected(true);
                }
                videoLunbo.clear();
                videoLunbo.addAll(luoboData);
                videoNewsAdapter.notifyDataSetChanged();
            }
        }
        // After a carousel result the news request follows, choosing the first-load or refresh
        // path the same way as onRefresh.
        if (isFirstLoadNews) {
            loadMoreNews();
        } else {
            refreshNews();
        }
    }

    /**
     *  @description: 轮播加载失败时直接查询视频新闻
     */
    @Override
    public void handleVideoLunboError(String errorMsg) {
        if (isFirstLoadNews) {
            loadMoreNews();
        } else {
            refreshNews();

        }
    }

    @Override
    public void handleVideoTopic(TopicBean.DataBean videoTopic) {

    }

    @Override
    public void handleVideoTopicError(String message) {
        // Shows the full failure view whether or not news loaded before, and ends both loading
        // states.
        loading_view.loadingFailure();
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on a view with id layout_refresh asks for the next page forward.
            case R.id.layout_refresh:
                loadMoreNews();
                break;
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // When the page stops being visible, every playing video is released.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
