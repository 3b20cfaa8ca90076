/*
 * Shows a points table for the competition named by spell, with the data fetched and parsed by a
 * MatchDataPresenterImpl. The two-argument constructor inflates the layout, creates the presenter
 * with this view as its callback, wires the list and makes the loading view visible. loadData, a
 * retry click and a pull-down each ask the presenter for spell plus "_jifenbang". Rows come back
 * through handleScorebord, and the presenter also drives onRefreshComplete, loadingSuccess and
 * loadingFailure.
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
import com.cyralin.eastsports.business.data.adapter.ScorebordAdapter;
import com.cyralin.eastsports.business.data.bean.NbaRankBean;
import com.cyralin.eastsports.business.data.bean.ScorebordBean;
import com.cyralin.eastsports.business.data.bean.StatisticsBean;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenter;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.DataDivider;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

public class ScorebordView extends BaseLoadView implements MatchDataPresenter.View, XRecyclerView.LoadingListener {
    private MatchDataPresenterImpl presenter;
    private XRecyclerView rv;
    private ScorebordAdapter mAdapter;
    private View rootView;
    private LoadingView mLoadingView;
    private String spell;

    public ScorebordView(Context context) {
        // Only calls the superclass, so no layout, presenter or widgets exist here. Only the
        // null-checked callbacks do anything on this path.
        super(context);
    }

    public ScorebordView(Context context, String spell) {
        super(context);
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        presenter = new MatchDataPresenterImpl(this);
        initView(context);
        // spell is set after initView, which does not read it. It has to be set before loadData or
        // onRefresh builds the request type.
        this.spell = spell;
        mLoadingView.setVisibility(VISIBLE);
    }

    public ScorebordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {

    }

    @Override
    public void loadData() {
        mLoadingView.showLoading();
        // With spell "abc" the presenter is asked for "abc_jifenbang".
        presenter.getScorebord(spell + "_jifenbang");
    }
    /**
     * The context is passed in because DataDivider needs one. The layout manager uses the shared
     * DeviceConfig context instead.
     */
    private void initView(Context mContext) {
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mLoadingView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        rv = rootView.findViewById(R.id.rv_vertical);
        LinearLayoutManager manager = new LinearLayoutManager(DeviceConfig.context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DataDivider(mContext));
        rv.setLoadingListener(this);
        // Load-more is off, so onLoadMore stays empty and only pull-down refresh reloads.
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> bean1, List<NbaRankBean> bean2) {

    }

    @Override
    public void handleScorebord(List<ScorebordBean> data) {
        // Each result replaces the adapter with a new one over the returned rows, with spell
        // passed along.
        mAdapter = new ScorebordAdapter(data, spell);
        rv.setAdapter(mAdapter);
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
        // A refresh skips showLoading, so the loading view keeps its current state while the
        // header spins.
        presenter.getScorebord(spell + "_jifenbang");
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
