/*
 * Shows a match's preview page as a vertical list. Its adapter combines three things: the preview
 * info read from the match arguments, a list of videos and a list of news items. initData creates
 * the presenter and sends two requests. The presenter answers through the View callbacks, which
 * fill the shared lists in place and update the adapter and the loading view. autoPlay walks the
 * video list and chains each player completion to the next entry, and the pending playRunnable is
 * removed from the static handler when the view is destroyed.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.adapter.MatchLiveLookforwardAdapter;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenterImpl;
import com.cyralin.eastsports.widget.LoadingView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class NewLookforwardFragment extends BaseFragment implements MatchSaiKuangPresenter.View {

    private XRecyclerView rv;

    private MatchLiveLookforwardAdapter mAdapter;

    private MatchInfoBean mMatchInfo;

    private MatchInfoBean.NewsInfoBean infoBean;

    /**
     * Holds the type "1" videos followed by the type "2" videos. The same list instance is handed
     * to the adapter on each response and is also indexed by autoPlay.
     */
    private List<NewsBean.DataBean> jijinData;

    /**
     * Scratch buffer for type "2" videos; it is cleared on each response and then appended onto
     * jijinData.
     */
    private List<NewsBean.DataBean> luxiangData;

    /**
     * Created here, not in initData, because the adapter receives this instance in initView and
     * handleZiXun mutates it in place before calling notifyDataSetChanged.
     */
    private List<NewsBean.DataBean> zixunData = new ArrayList<>();

    private boolean isLoadJijin;

    private MatchSaiKuangPresenter.Presenter presenter;

    private LoadingView loadingView;

    private static Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_jijin;
    }

    @Override
    public void initValues() {
        super.initValues();

        // Requires a Serializable MatchInfoBean under "matchInfo"; if the argument is missing,
        // this line or the next one fails.
        mMatchInfo = (MatchInfoBean) getArguments().getSerializable("matchInfo");
        infoBean = mMatchInfo.getQianzhan();
    }

    @Override
    public void initView() {
        rv = (XRecyclerView) findViewById(R.id.saikuangXRecyclerView);
        mAdapter = new MatchLiveLookforwardAdapter(getActivity(),
                zixunData,infoBean,jijinData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        rv.setRefreshProgressStyle(23);
        rv.setLoadingMoreProgressStyle(4);
        rv.setLoadingMoreEnabled(false);
        rv.setPullRefreshEnabled(false);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // Retry sends both requests again, as initData does, but does not call showLoading again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHighlight();
                getZiXun();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new MatchSaiKuangPresenterImpl(this);
        jijinData = new ArrayList<>();
        luxiangData = new ArrayList<>();
        loadingView.showLoading();
        getHighlight();
        getZiXun();
    }

    private void getZiXun() {
        //新闻：获取相关资讯时用下列参数
        presenter.getZiXun(mMatchInfo.getSaishi_id(), mMatchInfo.getHome_team(), mMatchInfo.getVisit_team(),false);
    }

    @Override
    public void handleJiJinLuXiang(NewsBean newsBean, boolean isJiJin) {
        // Becomes true only when the response has a non-null data list with at least one element,
        // counting entries of any videotype. A null response or an empty list hides the loading
        // view instead of reporting failure.
        boolean isLoading = false;
        if (newsBean != null) {
            jijinData.clear();
            luxiangData.clear();

            List<NewsBean.DataBean> childData = newsBean.getData();
            if (childData != null) {
                int size = childData.size();
                for (int i = 0; i < size; i++) {
                    NewsBean.DataBean dataBean = childData.get(i);
                    if (dataBean != null) {
                        String videotype = dataBean.getVideotype();   //1.集锦 2.录像
                        if ("1".equals(videotype)) {
                            jijinData.add(dataBean);
                        } else if ("2".equals(videotype)) {
                            luxiangData.add(dataBean);
                        }
                    }
                }

                // Example: videotypes [2, 1, 2, 1] give jijinData as the two type 1 items followed
                // by the two type 2 items, each group kept in response order.
                jijinData.addAll(luxiangData);

                mAdapter.setJijin(jijinData);

                isLoading = size > 0;
            }
        }

        if (isLoading) {
            loadingView.loadingSuccess();
        } else {
            loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void handleZiXun(NewsBean newsBean, boolean isRefresh) {
        rv.loadMoreComplete();
        rv.refreshComplete();

        if (newsBean != null) {
            List<NewsBean.DataBean> childData = newsBean.getData();
            if (childData != null) {

                // Each item gets page 1 and a 1-based index within this response, so the third
                // item gets idx 3; an appended batch restarts at 1.
                for (int i = 0; i < childData.size(); i++) {
                    NewsBean.DataBean dataBean = childData.get(i);
                    if (dataBean != null) {
                        dataBean.setPgnum(1);
                        dataBean.setIdx(i + 1);
                    }
                }

                // Without a refresh, the batch is appended after the existing items.
                if (isRefresh) {
                    zixunData.clear();
                }

                zixunData.addAll(childData);

                mAdapter.notifyDataSetChanged();
            }

            // Reports success whenever a response object arrived, even when its data list is null.
            loadingView.loadingSuccess();
        } else {
            loadingView.loadingFailure();

            Toast.makeText(getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void handleJiJinLuXiangError(String msg) {

    }

    @Override
    public void handleSportsNews(SportsNewsBean sportsNewsBean) {

    }

    @Override
    public void handleSportsNewsError(String msg) {

    }

    @Override
    public void handleZiXunError(String msg) {
        // A news error shows failure only when no videos are loaded, so videos already shown stay
        // visible.
        if (jijinData.isEmpty()) {
            loadingView.loadingFailure();
        }
    }

    private void getHighlight() {
        presenter.getJiJinLuXiang(mMatchInfo.getSaishi_id(), mMatchInfo.getMatchid(), true);
    }

    /**
     * Cursor into jijinData, shared by autoPlay and the completion listeners it registers; the
     * shown code only ever increments it.
     */
    private int i;

    /**
     * Starting at i, skips entries with no video link by recursing with i+1. For the first
     * playable entry, it marks that position in the adapter and, if a player is current, makes
     * that player's completion advance to the next entry. Example: links [empty, set] from i=0
     * select position 1; on completion, i becomes 2 and the chain stops. With no current player,
     * the chain stops after selecting the position.
     */
    void autoPlay(){
        if(i<jijinData.size()) {
            NewsBean.DataBean dataBean = jijinData.get(i);
            if(dataBean != null && !TextUtils.isEmpty(dataBean.getVideo_link())){
                if(JCVideoPlayerManager.getCurrentJcvd()!=null) {
                    JCVideoPlayerManager.getCurrentJcvd().setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                        @Override
                        public void onComplete() {
                            i++;
                            autoPlay();
                        }
                    });
                }
                if(mAdapter!=null) {
                    mAdapter.setCurrentJiJinCheckPosition(i);
                }
            }else{
                i++;
                autoPlay();
            }
        }
    }

    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            autoPlay();
        }
    };


    @Override
    public void onDestroyView() {
        // Removed before super so that a queued autoPlay cannot run after the view has been torn
        // down.
        handler.removeCallbacks(playRunnable);
        super.onDestroyView();
    }
}
