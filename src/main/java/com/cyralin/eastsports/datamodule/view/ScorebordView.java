/*
 * Shows a flat standings table for one league code in a pull-to-refresh list. loadData and
 * onRefresh both ask MatchDataPresenterImpl for the code plus "_jifenbang". The presenter answers
 * through handleScorebord, which swaps in a new ScorebordAdapter, and onRefreshComplete stops the
 * spinner. The remaining MatchDataPresenter.View callbacks are left empty.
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
import com.cyralin.eastsports.datamodule.adapter.ScorebordAdapter;
import com.cyralin.eastsports.datamodule.bean.NbaRankBean;
import com.cyralin.eastsports.datamodule.bean.ScorebordBean;
import com.cyralin.eastsports.datamodule.bean.StatisticsBean;
import com.cyralin.eastsports.datamodule.presenter.MatchDataPresenter;
import com.cyralin.eastsports.datamodule.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.widget.helper.DataDivider;

import java.util.List;

public class ScorebordView extends BaseLoadView implements MatchDataPresenter.View, XRecyclerView.LoadingListener {
    private Context context;
    private View rootView;
    private XRecyclerView rv;
    private MatchDataPresenterImpl presenter;
    private ScorebordAdapter mAdapter;
    private String spell;

    public ScorebordView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout, creates the presenter and sets up the list; the
     * other two leave rv, presenter and spell unset.
     */
    public ScorebordView(Context context, String spell) {
        super(context);
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        presenter = new MatchDataPresenterImpl(this);
        initView(context);
        this.spell = spell;
        this.context = context;
    }

    public ScorebordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadData() {
        // The datatype is the league code plus "_jifenbang", the same key OuguanScoreView requests
        // directly.
        presenter.getScorebord(spell + "_jifenbang");
    }

    private void initView(Context mContext) {
        rv = (XRecyclerView) rootView.findViewById(R.id.rv_vertical);
        //设置为垂直布局，这也是默认的
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);

        DataDivider divider = new DataDivider(mContext);
        rv.addItemDecoration(divider);

        rv.setLoadingListener(this);
        // Only pull-to-refresh is enabled, so onLoadMore is left empty.
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {

    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> list1, List<NbaRankBean> list2) {

    }

    @Override
    public void handleScorebord(List<ScorebordBean> list) {
        // The adapter also receives the league code, and a new one per response replaces the
        // previous rows.
        mAdapter = new ScorebordAdapter(context, list, spell);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void handleStatistics(List<StatisticsBean> list) {

    }

    @Override
    public void onRefreshComplete() {
        // Skips the call when rv was never set up, which only the (Context, String) constructor
        // does.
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
        presenter.getScorebord(spell + "_jifenbang");
    }

    @Override
    public void onLoadMore() {

    }
}
