/*
 * Shows news related to a match. initValues picks the match's zhanbao or qianzhan info by its
 * ismatched value, and initView builds the adapter around that info and sportsList. initData
 * creates the presenter and requests news by a keyword taken from the match. The presenter answers
 * through handleSportsNews or handleSportsNewsError, which refill sportsList and set the
 * LoadingView's state, and the retry button repeats the same request.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.adapter.SportsSerchNewsAdapter;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenterImpl;
import com.cyralin.eastsports.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛资讯跟战报资讯
 */
public class MatchLiveNewsFragment extends BaseFragment implements MatchSaiKuangPresenter.View {

    private XRecyclerView rv;
    private SportsSerchNewsAdapter mAdapter;
    private MatchInfoBean mMatchInfo;
    private List<NewsBean.DataBean> zixunData = new ArrayList<>();
    /**
     * Cleared only by handleZiXun. It decides between the full-page failure state and a toast in
     * the ZiXun handlers.
     */
    private boolean isFirstLoadNews = true;
    private LoadingView loadingView;
    private MatchInfoBean.NewsInfoBean infoBean;
    private boolean isQianzhan;

    private MatchSaiKuangPresenter.Presenter presenter;
    /**
     * The list the adapter displays; handleSportsNews clears and refills this same object so that
     * notifyDataSetChanged shows the change.
     */
    private List<SportsNewsBean.ZixunBean.DataBean> sportsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jijin;
    }

    @Override
    public void initValues() {
        super.initValues();
        mMatchInfo = (MatchInfoBean) getArguments().getSerializable("matchInfo");
        // An ismatched value of "1" selects zhanbao and "-1" selects qianzhan. Any other value
        // leaves infoBean null and isQianzhan false.
        if ("1".equals(mMatchInfo.getIsmatched())) {
            infoBean = mMatchInfo.getZhanbao();
            isQianzhan = false;
        } else if ("-1".equals(mMatchInfo.getIsmatched())) {
            infoBean = mMatchInfo.getQianzhan();

            isQianzhan = true;
        }
    }

    @Override
    public void initView() {
        rv = (XRecyclerView) findViewById(R.id.saikuangXRecyclerView);

        // Relies on infoBean and isQianzhan, which initValues sets, so initValues has to run
        // first.
        mAdapter = new SportsSerchNewsAdapter(getActivity(), sportsList, infoBean, isQianzhan);
        LinearLayoutManager layouts = new LinearLayoutManager(getContext());
        layouts.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layouts);
        rv.setAdapter(mAdapter);
        rv.setRefreshProgressStyle(23);
        rv.setLoadingMoreProgressStyle(4);
        rv.setLoadingMoreEnabled(false);
        rv.setPullRefreshEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZiXun();
            }
        });

    }

    @Override
    public void initData() {
        // getZiXun needs this presenter, which is first created here rather than in initValues.
        presenter = new MatchSaiKuangPresenterImpl(this);
        loadingView.showLoading();
        getZiXun();
    }

    @Override
    public void handleJiJinLuXiang(NewsBean newsBean, boolean isJiJin) {

    }

    @Override
    public void handleZiXun(NewsBean newsBean, boolean isRefresh) {
        rv.loadMoreComplete();
        rv.refreshComplete();

        if (newsBean != null) {
            List<NewsBean.DataBean> data = newsBean.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    NewsBean.DataBean newsData = data.get(i);
                    if (newsData != null) {
                        // Each item is marked as page 1 with a 1-based position, so three items
                        // get idx 1, 2 and 3.
                        newsData.setPgnum(1);
                        newsData.setIdx(i + 1);
                    }
                }

                // A refresh replaces the list's contents; otherwise the new items are appended
                // after the existing ones.
                if (isRefresh) {
                    zixunData.clear();
                }
                zixunData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
            isFirstLoadNews = false;
            loadingView.loadingSuccess();
        } else {
            if (isFirstLoadNews) {
                loadingView.loadingFailure();
            } else {
                Toast.makeText(getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void handleJiJinLuXiangError(String errorMsg) {

    }

    @Override
    public void handleZiXunError(String errorMsg) {
        // Before any successful load the retry state is shown; after one, the error only shows a
        // toast.
        if (isFirstLoadNews) {
            loadingView.loadingFailure();
        } else {
            Toast.makeText(getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void handleSportsNews(SportsNewsBean newsBean) {

        SportsNewsBean.ZixunBean zb = newsBean.getZixun();

        // Non-empty data replaces sportsList and shows the list. An empty or null data list only
        // hides the loading view, and a missing zixun block shows the failure state with retry.
        if (zb != null) {
            List<SportsNewsBean.ZixunBean.DataBean> data = zb.getData();

            if (data != null && data.size() > 0) {
                loadingView.loadingSuccess();
                sportsList.clear();
                sportsList.addAll(data);
                mAdapter.notifyDataSetChanged();

            } else {
                loadingView.hide();
            }
        } else {
            loadingView.loadingFailure();
        }
    }

    @Override
    public void handleSportsNewsError(String errorMsg) {
        loadingView.loadingFailure();
    }


    /**
     * 根据比赛队伍或标题获取相关联资讯
     */
    private void getZiXun() {

        String keyword = "";
        // Sport type "0" joins the visiting and home team names with no separator, so "A" and "B"
        // give "AB". Type "1" uses the match title, and any other type leaves the keyword empty.
        if ("0".equals(mMatchInfo.getSport_type())) {
            keyword = mMatchInfo.getVisit_team() + mMatchInfo.getHome_team();
        } else if ("1".equals(mMatchInfo.getSport_type())) {
            keyword = mMatchInfo.getTitle();
        }
        presenter.getSportsNews(keyword);
    }
}
