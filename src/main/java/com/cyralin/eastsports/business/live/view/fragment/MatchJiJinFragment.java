/*
 * Loads a match's video list through the presenter, splits it by video type into two lists shown
 * by one adapter, and plays the first list's videos one after another when on Wi-Fi and the
 * match's ismatched value is "1". initValues must run before initView, since the adapter is built
 * from mMatchInfo and from the two list objects that initValues creates. initData then starts
 * loadData. Presenter results come back through handleJiJinLuXiang or handleJiJinLuXiangError,
 * which switch between the list, the no-data layout and the LoadingView. The field i is the play
 * cursor shared by autoPlay and the player's completion callback.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.adapter.MatchJiJinAdpater;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenterImpl;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.widget.LoadingView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopStandardVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MatchJiJinFragment extends BaseFragment implements MatchSaiKuangPresenter.View, XRecyclerView
        .LoadingListener {

    /**
     * Read from the "matchInfo" argument in initValues; when it is null, loadData shows the
     * failure state instead of sending a request.
     */
    private MatchInfoBean mMatchInfo;
    /**
     * Holds the items whose videotype is "1". handleJiJinLuXiang refills this object in place and
     * passes it to the adapter again through setData.
     */
    private List<NewsBean.DataBean> jijinData;
    /**
     * Holds the items whose videotype is "2", cleared and refilled together with jijinData.
     */
    private List<NewsBean.DataBean> luxiangData;
    private XRecyclerView saikuangXRecyclerView;
    private MatchJiJinAdpater matchJiJinAdpater;
    private MatchSaiKuangPresenterImpl matchSaiKuangPresenterImpl;
    private LoadingView loadingView;
    private LinearLayout layout_no_data;
    /**
     * Stays true until a response arrives with a non-empty data list. It decides whether a failure
     * shows the full-page retry state or only a toast.
     */
    private boolean isFirstLoadNews = true;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jijin;
    }

    @Override
    public void initView() {
        saikuangXRecyclerView = (XRecyclerView) findViewById(R.id.saikuangXRecyclerView);
        // The adapter is built from mMatchInfo and the lists made in initValues, so initValues has
        // to have run first or the adapter receives nulls.
        matchJiJinAdpater = new MatchJiJinAdpater(getActivity(), mMatchInfo, jijinData, luxiangData);
        LinearLayoutManager jijinLinearLayoutManager = new LinearLayoutManager(getContext());
        jijinLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        saikuangXRecyclerView.setLayoutManager(jijinLinearLayoutManager);
        saikuangXRecyclerView.setAdapter(matchJiJinAdpater);
        saikuangXRecyclerView.setRefreshProgressStyle(23);
        saikuangXRecyclerView.setLoadingMoreProgressStyle(4);
        // Loading more and pull refresh are both switched off; reloads come from the retry button
        // on the LoadingView.
        saikuangXRecyclerView.setLoadingMoreEnabled(false);
        saikuangXRecyclerView.setPullRefreshEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);

        initListener();
        // The loading state shown here is later replaced through loadingSuccess, loadingFailure or
        // the no-data layout, once the request from initData answers.
        loadingView.showLoading();
    }

    @Override
    public void initValues() {
        super.initValues();
        matchSaiKuangPresenterImpl = new MatchSaiKuangPresenterImpl(this);
        mMatchInfo = (MatchInfoBean) getArguments().getSerializable("matchInfo");

        jijinData = new ArrayList<>();
        luxiangData = new ArrayList<>();

    }

    @Override
    public void initData() {
        loadData();
    }

    private void initView(View currentView) {

    }

    private void initListener() {
        saikuangXRecyclerView.setLoadingListener(this);
    }

    /**
     * Requests the match's videos by saishi id and match id, and the trailing true goes straight
     * to the presenter. Without match info there is nothing to ask for, so the failure view with
     * its retry button is shown and the no-data layout is hidden.
     */
    private void loadData() {
        if (mMatchInfo != null) {
            matchSaiKuangPresenterImpl.getJiJinLuXiang(mMatchInfo.getSaishi_id(), mMatchInfo.getMatchid(), true);
        } else {
            layout_no_data.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadingFailure();
        }
    }

    /**
     * Index into jijinData of the video to play. It is reset to 0 before each auto-play run and
     * advanced by autoPlay when an item is skipped, or by the completion listener. The loop in
     * handleJiJinLuXiang declares its own local i, which shadows this field.
     */
    int i;

    /**
     * 视频播放，从第 i 个集锦开始依次自动播放
     */
    void autoPlay() {
        // Recursion ends once the cursor passes the last item. Example with three items where item
        // 0 has no video link: i=0 is skipped, and i=1 plays and is marked in the adapter. Its
        // completion moves to i=2, and the completion of that one gives i=3, which stops.
        if (i < jijinData.size()) {
            final NewsBean.DataBean newsBean = jijinData.get(i);
            if (newsBean != null && !TextUtils.isEmpty(newsBean.getVideo_link())) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) saikuangXRecyclerView
                        .getLayoutManager();
                // Brings the playing item to the top of the list before the player opens.
                layoutManager.scrollToPositionWithOffset(i, 0);
                layoutManager.setStackFromEnd(true);
                TopStandardVideoPlayer.startTop(getActivity(),
                        newsBean.getVideo_link(),
                        new JCVideoPlayer.OnCloseListener() {
                            @Override
                            public void onClose() {
                                // Closing the player clears the adapter's marked item and finishes
                                // the host activity, so closing ends the screen rather than
                                // returning to the list.
                                matchJiJinAdpater.setCurrentJiJinCheckPosition(-1);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }, newsBean.getTopic());
                // The completion listener is attached to whichever player the manager reports as
                // current right after startTop. If there is none, playback does not move on to the
                // next item.
                if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                    JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new JCVideoPlayer
                            .OnCompletionListener() {
                        @Override
                        public void onComplete() {
                            i++;
                            autoPlay();
                        }
                    });
                }
                if (matchJiJinAdpater != null) {
                    matchJiJinAdpater.setCurrentJiJinCheckPosition(i);
                }
            } else {
                i++;
                autoPlay();
            }

        }
    }

    @Override
    public void handleJiJinLuXiang(NewsBean newsBean, boolean isJiJin) {
        // Both stop calls run first, so the list's progress indicators end whatever the result.
        saikuangXRecyclerView.loadMoreComplete();
        saikuangXRecyclerView.refreshComplete();
        boolean isSuccess = false;
        if (newsBean != null) {
            // A non-null response replaces the previous contents of both lists.
            jijinData.clear();
            luxiangData.clear();
            List<NewsBean.DataBean> data = newsBean.getData();
            if (data != null) {
                int dataSize = data.size();
                for (int i = 0; i < dataSize; i++) {
                    NewsBean.DataBean dataBean = data.get(i);
                    if (dataBean != null) {
                        String videoType = dataBean.getVideotype();
                        // Null items and items with any other videotype are dropped. Example:
                        // types "1", "2" and "3" put one item in each list and discard the third.
                        if ("1".equals(videoType)) {
                            jijinData.add(dataBean);
                        } else if ("2".equals(videoType)) {
                            luxiangData.add(dataBean);
                        }
                    }
                }
                matchJiJinAdpater.setData(jijinData, luxiangData);

                // Auto-play starts only on Wi-Fi and only when the match's ismatched value is "1".
                // The cursor is reset so playback starts from the first item.
                if (NetworkUtil.isWifi(BaseApplication.getContext())) {
                    i = 0;
                    if ("1".equals(mMatchInfo.getIsmatched())) {
                        autoPlay();
                    }
                }
                // Success is judged on the raw response size, not on how many items were kept. A
                // response made only of unknown types still counts as loaded.
                if (dataSize > 0) {
                    isSuccess = true;
                }
            }
        }

        if (isSuccess) {
            isFirstLoadNews = false;
            layout_no_data.setVisibility(View.GONE);
            loadingView.loadingSuccess();
        } else {
            // A null response or an empty data list shows the no-data layout and hides the loading
            // view.
            layout_no_data.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleZiXun(NewsBean newsBean, boolean isRefresh) {

    }

    @Override
    public void handleJiJinLuXiangError(String result) {
        // Before any successful load, a failure shows the LoadingView's retry state. Afterwards
        // the current list stays and only a toast is shown, and only while the fragment still has
        // a context.
        if (isFirstLoadNews) {
            layout_no_data.setVisibility(View.GONE);
            loadingView.loadingFailure();
        } else if (getContext() != null) {
            Toast.makeText(getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleZiXunError(String errorMsg) {

    }

    @Override
    public void handleSportsNews(SportsNewsBean newsBean) {

    }

    @Override
    public void handleSportsNewsError(String errorMsg) {

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }
}
