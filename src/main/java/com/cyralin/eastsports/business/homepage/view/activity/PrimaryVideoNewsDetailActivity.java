/*
 * Shows a video news item with a list of related videos, and plays whichever video row is fully on
 * screen. The extras supply a source URL and a category code. The presenter fetches pages with
 * them, and its callbacks add rows, move the page counters and keep the keys sent back for the
 * next request. Scrolling drives playback: when the list comes to rest, autoPlayVideo starts the
 * topmost fully visible player, and a played row that scrolls out of view releases playback. The
 * adapter's move callbacks scroll a chosen row to the top in two steps through needScrollToTop.
 * Pausing and resuming the screen pause and restart the current player.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.adpater.VideoNewsDetailAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryVideoNewsDetailPresenter;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryVideoNewsDetailPresenterImpl;
import com.cyralin.eastsports.business.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.StatusBarUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class PrimaryVideoNewsDetailActivity extends BaseAppActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, PrimaryVideoNewsDetailPresenter.View, XRecyclerView.LoadingListener {
    public static final String KEY_NEWSTYPE = "newsType";  //新闻来源
    private String newsType;  //新闻来源
    private NewsBean.DataBean currentNewsDataBean; //当前新闻
    public static final String TAG = "PrimaryVideoNewsDetailActivity";
    private PrimaryVideoNewsDetailPresenterImpl primaryVideoNewsDetailPresenterImpl;

    private XRecyclerView mVideoNewsXRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private VideoNewsDetailAdapter newsDetailAdapter; //新闻详情适配器
    private ArrayList<NewsBean.DataBean> mRelatedVideoNews;//推荐视频

    private String newsOriginUrl;
    private boolean isFirstLoadNews = true;
    /**
     * Page numbers for the two directions: loading more asks for 1, 2, 3 and refreshing asks for
     * -1, -2, -3. Each counter moves only after a response that held rows.
     */
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;
    /**
     * 当前被选中的播放器
     */
    private JCVideoPlayerStandard currentVideoPlayer;
    /**
     * 新闻分类
     */
    private String typeCodes;
    /**
     * 滚动到顶部
     */
    private boolean needScrollToTop;
    /**
     * 被选中播控器的位置
     */
    private int checkedPostion;
    private LoadingView loadingView;
    private TextView txt_back;
    /**
     * Set by the first response with rows; until then onScrolled leaves the title bar alone.
     */
    private boolean hasLoadRelatedNews = false;
    private TextView txt_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_news_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        // initData runs before the adapter is built because the adapter is handed
        // mRelatedVideoNews, and the presenter must exist before loadMoreNews runs at the end of
        // this method.
        initData();
        mVideoNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsdetail);
        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoNewsXRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull to refresh is off, so the retry button on the loading view is the shown route into
        // refreshNews; loading more at the bottom stays on.
        mVideoNewsXRecyclerView.setPullRefreshEnabled(false);
        mVideoNewsXRecyclerView.setFootViewTextColor(Color.parseColor("#555555"));
        mVideoNewsXRecyclerView.setLoadingMoreEnabled(true);
        mVideoNewsXRecyclerView.setLoadingListener(this);
        newsDetailAdapter = new VideoNewsDetailAdapter(this, mRelatedVideoNews, currentNewsDataBean);
        newsDetailAdapter.setOnStateChangeListener(new VideoNewsDetailAdapter.OnStateChangeListener() {
            @Override
            public void onMove(int n) {
                // A move request first scrolls the row toward the top, then autoplay is tried on
                // the rows laid out at that moment.
                needMoveTo(n);
                autoPlayVideo(mVideoNewsXRecyclerView);
            }

            @Override
            public void onCheckedPlayer(JCVideoPlayerStandard playerStandard) {
                currentVideoPlayer = playerStandard;
            }

            @Override
            public void needMoveTo(int n) {
                // Layout positions run one ahead of the adapter's row numbers (onScrolled
                // subtracts the same one), so row n is position n + 1, e.g. row 3 becomes position
                // 4. A repeat request for the position already checked does nothing.
                if (checkedPostion != n + 1) {
                    checkedPostion = n + 1;
                    needScrollToTop = true;
                    moveToPosition(checkedPostion);
                }
            }
        });
        mVideoNewsXRecyclerView.setAdapter(newsDetailAdapter);
        mVideoNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING://2
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://0
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        // Autoplay is checked only once the list stops, not during drags or
                        // flings.
                        autoPlayVideo(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://1
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Second step of moveToPosition: once the scroll has brought the target into view,
                // its index among attached children is found and the list scrolls by its top so it
                // sits at the top. Example: checkedPostion 6 with first visible position 4 gives
                // child 2. The flag is cleared first, so if the target is still not attached no
                // later alignment happens.
                if (needScrollToTop) {
                    needScrollToTop = false;
                    int n = checkedPostion - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < mVideoNewsXRecyclerView.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = mVideoNewsXRecyclerView.getChildAt(n).getTop();
                        //最后的移动
                        mVideoNewsXRecyclerView.smoothScrollBy(0, top);
                    }
                }

                if(hasLoadRelatedNews){
                    // The title bar appears once the list is scrolled past its first two
                    // positions, and only after related rows have arrived.
                    if(mLinearLayoutManager.findFirstVisibleItemPosition()>1)
                        txt_title.setVisibility(View.VISIBLE);
                    else
                        txt_title.setVisibility(View.GONE);
                }


                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Subtracting one turns layout positions into the adapter's row numbers so they
                // can be compared with getLastPlayPosition. If the last played row lies outside
                // the visible range, every video is released.
                int firstVisibleItem = manager.findFirstVisibleItemPosition() - 1;
                int lastVisibleItem = manager.findLastVisibleItemPosition() - 1;

                if (newsDetailAdapter != null && (newsDetailAdapter.getLastPlayPosition() < firstVisibleItem || newsDetailAdapter.getLastPlayPosition() > lastVisibleItem)) {
                    JCVideoPlayer.releaseAllVideos();
                }

            }
        });

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshNews();
            }
        });
        txt_back.setOnClickListener(this);
        loadMoreNews();
        //友盟自定义统计
        MobclickAgent.onEvent(this, "Detail");
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        newsType = bundle.getString(KEY_NEWSTYPE, null);
        currentNewsDataBean = (NewsBean.DataBean) bundle.getSerializable("NewsDataBean");
        // If no bean was passed, newsOriginUrl and typeCodes stay null.
        if (currentNewsDataBean != null) {
            newsOriginUrl = currentNewsDataBean.getUrl();
            String tplv002id = currentNewsDataBean.getTplv002id();
            String tplv001id = currentNewsDataBean.getTplv001id();
            // The category sent to the presenter prefers tplv002id, falls back to tplv001id, and
            // is empty when both are empty.
            if (!TextUtils.isEmpty(tplv002id)) {
                typeCodes = tplv002id;
            } else if (!TextUtils.isEmpty(tplv001id)) {
                typeCodes = tplv001id;
            } else {
                typeCodes = "";
            }
        }
    }

    private void initData() {
        primaryVideoNewsDetailPresenterImpl = new PrimaryVideoNewsDetailPresenterImpl(this);
        mRelatedVideoNews = new ArrayList<>();
    }

    private String startKey = "";
    private String newKey = "";

    /**
     * 刷新获取数据
     */
    private void refreshNews() {
        // Both directions send the same startKey and newKey, taken from whichever response last
        // held rows; the final flag tells handleVideoDetailNews to prepend.
        primaryVideoNewsDetailPresenterImpl.getVideoDetailNews(newsOriginUrl, downPullpgnum, typeCodes, startKey, newKey, true);
    }

    /**
     * 加载更多视频数据
     */
    private void loadMoreNews() {
        primaryVideoNewsDetailPresenterImpl.getVideoDetailNews(newsOriginUrl, upPullpgnum, typeCodes, startKey, newKey, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
        }
    }


    //自动播放视频
    private void autoPlayVideo(RecyclerView recyclerView) {
        // Only attached children are checked, from the top. The loop stops at the first one
        // holding a player that is wholly visible, whether or not that player gets started.
        int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
        Log.e("videoTest", "visibleItemCount =  " + visibleItemCount);
        for (int i = 0; i < visibleItemCount; i++) {

            if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.videoplayer) != null) {
                View view = recyclerView.getChildAt(i);

                final JCVideoPlayerStandard videoPlayerStandard = (JCVideoPlayerStandard) recyclerView.getChildAt(i).findViewById(R.id.videoplayer);

                Rect rect = new Rect();
                view.getLocalVisibleRect(rect);
                int videoheight = view.getHeight();
                Log.e("videoTest", "i=" + i + "===videoheight:" + videoheight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
                // getLocalVisibleRect gives the visible part in the child's own coordinates, so
                // top 0 and bottom equal to its height means nothing is clipped. Example: a 600 px
                // row cut by 100 px at the top gives top 100 and is skipped.
                if (rect.top == 0 && rect.bottom == videoheight) {


                    // Only an idle or failed player is started; one already preparing, playing or
                    // paused is left alone. Before starting, a different current player is
                    // released and completed so the earlier one stops.
                    if (videoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL || videoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_ERROR) {
                        Log.e("videoTest", videoPlayerStandard.currentState + "======================performClick======================");
                        if (currentVideoPlayer != null && currentVideoPlayer != videoPlayerStandard) {
                            JCVideoPlayer.releaseAllVideos();
                            currentVideoPlayer.onCompletion();
                            currentVideoPlayer = null;

                        }

                        // The started row's layout position becomes checkedPostion, so a later
                        // needMoveTo for the same row does not scroll.
                        checkedPostion = recyclerView.getLayoutManager().getPosition(view);
                        videoPlayerStandard.startButton.performClick();
                        currentVideoPlayer = videoPlayerStandard;


                    }
                    return;
                }
            }
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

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
    public void handleVideoDetailNews(NewsBean newsBean, boolean isRefresh) {
        // The footer and header are reset only when a bean arrives. A page without rows leaves the
        // list, keys and page counters as they were.
        loadingView.loadingSuccess();
        if (newsBean != null) {
            mVideoNewsXRecyclerView.loadMoreComplete();
            mVideoNewsXRecyclerView.refreshComplete();
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null && news.size() > 0) {
                if (isRefresh) {
                    // Refreshed rows go in front in their received order, and more rows go at the
                    // end. The keys from this response are then kept for the next request.
                    // Example: two load-more calls with rows move upPullpgnum from 1 to 3.
                    mRelatedVideoNews.addAll(0, news);
                } else {
                    mRelatedVideoNews.addAll(news);
                }
                if (isFirstLoadNews)
                    isFirstLoadNews = false;
                if (!hasLoadRelatedNews)
                    hasLoadRelatedNews = true;
                newsDetailAdapter.notifyDataSetChanged();
                startKey = newsBean.getEndkey();
                newKey = newsBean.getNewkey();
                if (isRefresh)
                    downPullpgnum--;
                else
                    upPullpgnum++;
            }

        }
    }

    @Override
    public void handleVideoDetailNewsError(String errorMsg) {
        // A failed request hides the loading view, shows a short toast, and resets the footer and
        // header so a new request can be made; the page counters do not move.
        loadingView.hide();
        Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        mVideoNewsXRecyclerView.loadMoreComplete();
        mVideoNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        // When the player library reports it handled the back press, the screen stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentVideoPlayer != null) {
            // A playing video is paused by pressing its start button, which toggles it; in any
            // other state all videos are released.
            if (currentVideoPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                currentVideoPlayer.startButton.performClick();
            }else {
                JCVideoPlayer.releaseAllVideos();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // On Wi-Fi the current player's start button is pressed again to resume it; on other
        // networks it stays paused.
        if (NetworkUtil.isWifi(this)) {
            if (currentVideoPlayer != null) {
                currentVideoPlayer.startButton.performClick();
            }

        }
    }

    /**
     * 置顶
     *
     * @param n
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // Example with positions 3 to 7 on screen: n 2 scrolls straight to it, n 5 scrolls by its
        // view's top, and n 10 scrolls to it and leaves needScrollToTop set so onScrolled aligns
        // it once it appears.
        System.out.println(firstItem + "  " + lastItem);
        //然后区分情况
        if (n <= firstItem) {
//若当前项已经在第一项的前面，则直接移动到当前项并置顶
            mVideoNewsXRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
//若当前项在可见范围内，则滚动使其置顶
            //获取要置顶的项顶部离RecyclerView顶部的距离
            int top = mLinearLayoutManager.findViewByPosition(n).getTop();
            //最后的移动
            mVideoNewsXRecyclerView.smoothScrollBy(0, top);
        } else {
            //不在RecyclerView的显示范围内，则直接移动
            mVideoNewsXRecyclerView.smoothScrollToPosition(n);
            //记录需要在接下来滚动中置顶的项
            needScrollToTop = true;
        }
    }


}
