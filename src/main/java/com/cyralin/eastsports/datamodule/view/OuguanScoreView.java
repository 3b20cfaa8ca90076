/*
 * Shows a grouped standings table for the league code it is given, fetching the data itself
 * through Retrofit rather than through the presenter. getScorebord gets request parameters from
 * MethodUtil.getTimestamp, adds the datatype and calls APIService.getScorebord. It then parses the
 * JSON by hand into a flat list of ScorebordBean plus a parallel list of group titles. handleData
 * builds a new OuGuanScorebordAdapter from both lists and the league code. A parsed response, a
 * parse error, a network failure or a timestamp failure each ends by stopping the pull-to-refresh
 * spinner.
 */
package com.cyralin.eastsports.datamodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.datamodule.APIService;
import com.cyralin.eastsports.datamodule.adapter.OuGuanScorebordAdapter;
import com.cyralin.eastsports.datamodule.bean.NbaRankBean;
import com.cyralin.eastsports.datamodule.bean.ScorebordBean;
import com.cyralin.eastsports.datamodule.bean.StatisticsBean;
import com.cyralin.eastsports.datamodule.presenter.MatchDataPresenter;
import com.cyralin.eastsports.datamodule.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.widget.helper.DataDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OuguanScoreView extends BaseLoadView implements MatchDataPresenter.View, XRecyclerView.LoadingListener {

    private Context mContext;
    private View rootView;
    private XRecyclerView rv;
    private OuGuanScorebordAdapter mAdapter;
    private MatchDataPresenterImpl presenter;
    private String spell;
    /**
     * Group titles from the latest parsed response, in group order; handleData reads this when it
     * builds the adapter.
     */
    private List<String> title = new ArrayList<>();

    public OuguanScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initView only touches rootView and mContext, so setting spell afterwards does not affect it;
     * spell must be set before loadData runs.
     */
    public OuguanScoreView(Context context, String spell) {
        super(context);
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        mContext = context;
        initView();
        this.spell = spell;
    }

    @Override
    public void loadData() {
        // The datatype is the league code plus "_jifenbang"; for example, spell "ouguan" requests
        // "ouguan_jifenbang".
        getScorebord(spell + "_jifenbang");
    }

    private void initView() {
        rv = (XRecyclerView) rootView.findViewById(R.id.rv_vertical);
        //设置为垂直布局，这也是默认的
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(manager);
        //设置分隔线
        DataDivider divider = new DataDivider(mContext);
        rv.addItemDecoration(divider);

        rv.setLoadingListener(this);
        // Only pull-to-refresh is enabled, and it routes back into getScorebord through onRefresh.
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

    }

    @Override
    public void handleStatistics(List<StatisticsBean> list) {

    }

    @Override
    public void onRefreshComplete() {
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
        getScorebord(spell + "_jifenbang");
    }

    @Override
    public void onLoadMore() {

    }


    /**
     * @param type：积分榜
     */
    public void getScorebord(final String type) {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // The request is only sent when the callback supplies a parameter map, and the
                // datatype is added to that same map.
                if (params != null) {
                    params.put("datatype", type);
                    APIService apiService = ServiceGenerator.createServicer(APIService.class);
                    Call<ResponseBody> call = apiService.getScorebord(params);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               @NonNull Response<ResponseBody> response) {
                            try {
                                // Retrofit gives a null body for unsuccessful HTTP responses. That
                                // throws here and lands in the catch below as a load failure.
                                String json = new String(response.body().bytes());
                                JSONObject object = new JSONObject(json);
                                // The expected shape is an outer data object holding a data array
                                // of groups, each with a list of teams and a title.
                                JSONArray array = object.getJSONObject("data").getJSONArray("data");
                                List<ScorebordBean> list = new ArrayList<>();
                                list.clear();
                                title = new ArrayList<>();
                                // Teams from all groups go into one list in group order, while
                                // title gets one entry per group. For example, two groups of four
                                // teams give eight beans and two titles, and the adapter receives
                                // both lists.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject data_item = array.getJSONObject(i);
                                    JSONArray l = data_item.getJSONArray("list");
                                    for (int j = 0; j < l.length(); j++) {
                                        ScorebordBean bean = new ScorebordBean();
                                        JSONObject jb = l.getJSONObject(j);
                                        // Every team entry must carry all nine keys. getString
                                        // throws on a missing key, which fails the whole load
                                        // rather than skipping that team.
                                        bean.setRank(jb.getString("排名"));
                                        bean.setUrl(jb.getString("球队图标"));
                                        bean.setPlay(jb.getString("场次"));
                                        bean.setTeamName(jb.getString("球队"));
                                        bean.setWin(jb.getString("胜"));
                                        bean.setDefeat(jb.getString("负"));
                                        bean.setDraw(jb.getString("平"));
                                        bean.setScoreDetail(jb.getString("进/失球"));
                                        bean.setScore(jb.getString("积分"));
                                        list.add(bean);
                                    }
                                    // title is a field that is replaced with a fresh list on each
                                    // load, so each refresh holds only the current group titles.
                                    title.add(data_item.getString("title"));
                                }
                                // handleData reads the title field, so it must run after the loop
                                // has filled it.
                                handleData(list);
                                onRefreshComplete();
                                loadingSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                                onRefreshComplete();
                                loadingFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            onRefreshComplete();
                            loadingFailure();
                        }

                    });
                }

            }

            @Override
            public void failure() {
                onRefreshComplete();
                loadingFailure();
            }
        });
    }

    public void handleData(List<ScorebordBean> list) {
        // A new adapter per load replaces the previous rows instead of appending to them.
        mAdapter = new OuGuanScorebordAdapter(mContext, list, spell, title);
        rv.setAdapter(mAdapter);
    }
}
