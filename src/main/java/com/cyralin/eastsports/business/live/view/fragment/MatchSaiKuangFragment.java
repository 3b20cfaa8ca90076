/*
 * Shows a match's jijin, luxiang and zixun news in one pull-to-refresh XRecyclerView, acting as
 * the view for MatchSaiKuangPresenter. onCreateView builds the presenter and three empty lists,
 * passes those same list objects with the "matchInfo" argument to MatchSaiKuangAdpater, then asks
 * the presenter for data. The presenter answers through the handle methods, which fill the shared
 * lists in place, notify the adapter and stop the refresh and load-more spinners. A refresh
 * requests all three lists again, while load more requests only further zixun items.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.adapter.MatchSaiKuangAdpater;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchSaiKuangPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class MatchSaiKuangFragment extends android.support.v4.app.Fragment implements MatchSaiKuangPresenter.View, XRecyclerView.LoadingListener {

    private XRecyclerView saikuangXRecyclerView;
    private MatchSaiKuangAdpater matchSaiKuangAdpater;
    private MatchSaiKuangPresenterImpl matchSaiKuangPresenterImpl;
    private MatchInfoBean mMatchInfo;
    private List<NewsBean.DataBean> jijinData;
    private List<NewsBean.DataBean> luxiangData;
    private List<NewsBean.DataBean> zixunData;

    public MatchSaiKuangFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_jijin, null);
        // The order matters: initData must run first because the adapter built in initView needs
        // the lists and mMatchInfo, and loadData comes last because the presenter callbacks use
        // saikuangXRecyclerView.
        initData();
        initView(root);
        initListener();
        loadData();

        return root;
    }

    private void initData() {
        matchSaiKuangPresenterImpl = new MatchSaiKuangPresenterImpl(this);

        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle, or this line throws a
        // NullPointerException; if the "matchInfo" key is absent, mMatchInfo is null and loadData
        // requests nothing.
        mMatchInfo = (MatchInfoBean) bundle.getSerializable("matchInfo");

        jijinData = new ArrayList<>();
        luxiangData = new ArrayList<>();
        zixunData = new ArrayList<>();
    }

    private void initView(View root) {
        saikuangXRecyclerView = (XRecyclerView) root.findViewById(R.id.saikuangXRecyclerView);

        // The adapter keeps these list references, so the handlers below must only clear and
        // refill them, never assign new lists.
        matchSaiKuangAdpater = new MatchSaiKuangAdpater(getContext(), mMatchInfo, jijinData,
                luxiangData, zixunData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        saikuangXRecyclerView.setLayoutManager(layoutManager);
        saikuangXRecyclerView.setAdapter(matchSaiKuangAdpater);
        saikuangXRecyclerView.setRefreshProgressStyle(23);
        saikuangXRecyclerView.setLoadingMoreProgressStyle(4);
        saikuangXRecyclerView.setLoadingMoreEnabled(false);
    }

    private void initListener() {
        saikuangXRecyclerView.setLoadingListener(this);
    }

    private void loadData() {

        if (mMatchInfo != null) {
            // The value stays 0 when ismatched is null or not a number, because the parse
            // exception is caught, so only an explicit "-1" skips the jijin and luxiang requests.
            int isMatched = 0;
            try {
                isMatched = Integer.parseInt(mMatchInfo.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isMatched != -1) {
                //集锦和录像
                matchSaiKuangPresenterImpl.getJiJinLuXiang(mMatchInfo.getSaishi_id(), mMatchInfo.getJijintopicid(), true);
                matchSaiKuangPresenterImpl.getJiJinLuXiang(mMatchInfo.getSaishi_id(), mMatchInfo.getLuxiangtopicid(), false);
            }

            // The true flag marks a refresh, so handleZiXun clears zixunData before adding the new
            // items.
            matchSaiKuangPresenterImpl.getZiXun(mMatchInfo.getSaishi_id(), mMatchInfo.getHome_team(), mMatchInfo.getVisit_team(), true);
        }
    }

    private void getMoreZiXun() {
        // The false flag makes the results append to zixunData; unlike loadData, there is no null
        // check on mMatchInfo here.
        matchSaiKuangPresenterImpl.getZiXun(mMatchInfo.getSaishi_id(), mMatchInfo.getHome_team(), mMatchInfo.getVisit_team(), false);
    }

    @Override
    public void handleJiJinLuXiang(NewsBean newsBean, boolean isJiJin) {
        saikuangXRecyclerView.loadMoreComplete();
        saikuangXRecyclerView.refreshComplete();
        // A null response or null data leaves both lists as they were, but the spinners above are
        // still stopped.
        if (newsBean != null) {
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null) {
                if (isJiJin) {
                    jijinData.clear();
                    jijinData.addAll(news);
                    matchSaiKuangAdpater.notifyJiJinDataChanged();
                } else {
                    luxiangData.clear();
                    luxiangData.addAll(news);
                    matchSaiKuangAdpater.notifyLuXiangDataChanged();
                }
            }
        }
    }

    @Override
    public void handleZiXun(NewsBean newsBean, boolean isRefresh) {
        saikuangXRecyclerView.loadMoreComplete();
        saikuangXRecyclerView.refreshComplete();
        if (newsBean != null) {
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null) {
                // Each item gets pgnum 1 and idx equal to its position plus one within this
                // response, so the third item gets idx 3, and items from a later load more also
                // start again at idx 1.
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    if(childNews!=null) {
                        childNews.setPgnum(1);
                        childNews.setIdx(i + 1);
                    }
                }
                if (isRefresh) {
                    zixunData.clear();
                }
                zixunData.addAll(news);
                matchSaiKuangAdpater.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleJiJinLuXiangError(String msg) {
        saikuangXRecyclerView.refreshComplete();
    }

    @Override
    public void handleZiXunError(String msg) {
        saikuangXRecyclerView.loadMoreComplete();
        saikuangXRecyclerView.refreshComplete();
    }

    @Override
    public void handleSportsNews(SportsNewsBean sportsNews) {
    }

    @Override
    public void handleSportsNewsError(String error) {
    }

    @Override
    public void onRefresh() {
        // A pull to refresh rereads ismatched and repeats all three requests, and the zixun list
        // is then replaced rather than extended.
        loadData();
    }

    @Override
    public void onLoadMore() {
        getMoreZiXun();
    }
}
