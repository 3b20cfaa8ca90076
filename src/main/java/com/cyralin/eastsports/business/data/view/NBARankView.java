/*
 * Shows a pull-to-refresh ranking list whose data comes through a MatchDataPresenterImpl. The
 * one-argument constructor inflates the layout, builds the presenter with this view as its
 * callback, wires the list and loading view, and makes the loading view visible. loadData, a retry
 * click and a pull-down all send the same "nba_paiming" request. Results return through the
 * MatchDataPresenter.View methods: handleNbaRanking installs a fresh adapter, and the other
 * callbacks end the refresh header and switch the loading view.
 */
package com.cyralin.eastsports.business.data.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.business.data.adapter.NbaRankingAdapter;
import com.cyralin.eastsports.business.data.bean.NbaRankBean;
import com.cyralin.eastsports.business.data.bean.ScorebordBean;
import com.cyralin.eastsports.business.data.bean.StatisticsBean;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenter;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

public class NBARankView extends BaseLoadView implements MatchDataPresenter.View, XRecyclerView.LoadingListener {
    private XRecyclerView rv;
    private View rootView;
    private LoadingView mLoadingView;
    private MatchDataPresenterImpl presenter;
    private NbaRankingAdapter mAdapter;

    public NBARankView(Context context) {
        super(context);
        // The layout is attached to this view itself, and initView finds its children through
        // rootView, so inflation has to come first.
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        // The presenter is given this view, so its results arrive through the View callbacks
        // below.
        presenter = new MatchDataPresenterImpl(this);
        initView();
        mLoadingView.setVisibility(VISIBLE);
    }

    /**
     * Only calls the superclass, so rootView, the list and the loading view are not set up here.
     * The null checks in onRefreshComplete, loadingSuccess and loadingFailure make those callbacks
     * do nothing on this path.
     */
    public NBARankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {

    }

    @Override
    public void loadData() {
        mLoadingView.showLoading();
        presenter.getNbaRanking("nba_paiming");
    }
    private void initView() {
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mLoadingView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the whole load, spinner included.
                loadData();
            }
        });
        rv = rootView.findViewById(R.id.rv_vertical);
        LinearLayoutManager manager = new LinearLayoutManager(DeviceConfig.context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        // Pull-down refresh is on and load-more is off, so only onRefresh is ever triggered and
        // onLoadMore can stay empty.
        rv.setPullRefreshEnabled(true);
        rv.setLoadingListener(this);
        rv.setLoadingMoreEnabled(false);
        rv.setRefreshProgressStyle(23);
    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> bean1, List<NbaRankBean> bean2) {
        // Each result builds a new adapter and replaces the old one rather than updating it. bean1
        // and bean2 are handed to NbaRankingAdapter in that order.
        mAdapter = new NbaRankingAdapter(bean1, bean2);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void handleScorebord(List<ScorebordBean> data) {

    }

    @Override
    public void handleStatistics(List<StatisticsBean> data) {

    }

    @Override
    public void onRefreshComplete() {
        if (rv != null) {
            rv.refreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Reuses loadData, so a refresh also shows the loading state.
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void loadingSuccess() {
        if (mLoadingView != null) {
            mLoadingView.loadingSuccess();
        }
    }

    @Override
    public void loadingFailure() {
        if (mLoadingView != null) {
            mLoadingView.loadingFailure();
        }
    }
}
