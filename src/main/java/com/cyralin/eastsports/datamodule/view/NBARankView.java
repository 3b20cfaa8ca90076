/*
 * Shows NBA rankings in a pull-to-refresh list. loadData, which a pull-down also reaches through
 * onRefresh, asks MatchDataPresenterImpl for the "nba_paiming" data. The presenter calls back
 * handleNbaRanking with two lists, which become a new NbaRankingAdapter, and onRefreshComplete
 * stops the refresh spinner. The other MatchDataPresenter.View callbacks are left empty here.
 */
package com.cyralin.eastsports.datamodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.datamodule.adapter.NbaRankingAdapter;
import com.cyralin.eastsports.datamodule.bean.NbaRankBean;
import com.cyralin.eastsports.datamodule.bean.ScorebordBean;
import com.cyralin.eastsports.datamodule.bean.StatisticsBean;
import com.cyralin.eastsports.datamodule.presenter.MatchDataPresenter;
import com.cyralin.eastsports.datamodule.presenter.MatchDataPresenterImpl;

import java.util.List;

public class NBARankView extends BaseLoadView implements MatchDataPresenter.View, XRecyclerView.LoadingListener {

    private boolean firstRefresh;
    private NbaRankingAdapter mAdapter;
    private Context context;

    private View rootView;
    private XRecyclerView rv;
    private MatchDataPresenterImpl presenter;


    /**
     * Only this constructor inflates the layout, creates the presenter and sets up the list; the
     * AttributeSet constructor leaves them unset.
     */
    public NBARankView(Context context) {
        super(context);
        this.context = context;
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        presenter = new MatchDataPresenterImpl(this);

        initView();
    }


    public NBARankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadData() {
        if (!firstRefresh) {
            firstRefresh = true;
        }

        // Runs on every call, for the first load and for a pull-to-refresh alike.
        presenter.getNbaRanking("nba_paiming");
    }

    private void initView() {
        rv = (XRecyclerView) rootView.findViewById(R.id.rv_vertical);
        //设置为垂直布局，这也是默认的
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setPullRefreshEnabled(true);
        rv.setLoadingListener(this);
        // Only pull-to-refresh is enabled, so onLoadMore is left empty.
        rv.setLoadingMoreEnabled(false);
        rv.setRefreshProgressStyle(23);
    }


    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {

    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> list1, List<NbaRankBean> list2) {
        // A fresh adapter is built on each load, so a refresh replaces the previous rows rather
        // than appending to them.
        mAdapter = new NbaRankingAdapter(context, list1, list2);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void handleScorebord(List<ScorebordBean> list) {

    }

    @Override
    public void handleStatistics(List<StatisticsBean> list) {

    }

    @Override
    public void onRefreshComplete() {
        // Skips the call when rv was never set up, as happens with the AttributeSet constructor.
        if (rv != null) {
            rv.refreshComplete();
        }
    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFailure() {

    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }
}
