/*
 * Shows a points table for the competition named by spell, fetching and parsing the data itself
 * instead of going through the presenter. loadData, a retry click and a pull-down each call
 * getScorebord with spell plus "_jifenbang". getScorebord first obtains timestamp parameters, then
 * queues a Retrofit call. It flattens the grouped JSON reply into one row list, and keeps each
 * group's title in the title field. handleData then builds a new OuGuanScorebordAdapter from the
 * rows, spell and those titles. Every outcome ends the refresh header and moves the loading view
 * to success or failure.
 */
package com.cyralin.eastsports.business.data.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.business.data.adapter.OuGuanScorebordAdapter;
import com.cyralin.eastsports.business.data.bean.NbaRankBean;
import com.cyralin.eastsports.business.data.bean.ScorebordBean;
import com.cyralin.eastsports.business.data.bean.StatisticsBean;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenter;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.DataDivider;
import com.umeng.socialize.utils.DeviceConfig;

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

    private XRecyclerView rv;
    private OuGuanScorebordAdapter mAdapter;
    private Context mContext;
    private LoadingView mLoadingView;
    private View rootView;
    private String spell;
    private MatchDataPresenterImpl presenter;
    /**
     * Group titles from the last successful load. handleData reads this field, so it has to be
     * replaced before handleData runs.
     */
    private List<String> title = new ArrayList<>();

    public OuguanScoreView(Context context, @Nullable AttributeSet attrs) {
        // Only calls the superclass. No layout or widgets are set up, so only the null-checked
        // callbacks do anything on this path.
        super(context, attrs);
    }

    public OuguanScoreView(Context context, String spell) {
        super(context);
        // Inflation comes before initView, which looks up the loading view and list through
        // rootView.
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        // mContext has to be set before initView, which hands it to DataDivider.
        mContext = context;
        initView();
        // spell is stored after initView, which does not read it. The first request happens only
        // when loadData is called later.
        this.spell = spell;
    }

    @Override
    public void loadData() {
        // Only this path and the retry click show the loading state; a pull-down refresh goes
        // straight to getScorebord.
        mLoadingView.showLoading();
        // With spell "abc" the request datatype becomes "abc_jifenbang".
        getScorebord(spell + "_jifenbang");
    }

    private void initView() {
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
        // DataDivider draws the separators between table rows.
        rv.addItemDecoration(new DataDivider(mContext));
        rv.setLoadingListener(this);
        // Load-more is off, so only pull-down refresh can trigger onRefresh.
        rv.setLoadingMoreEnabled(false);
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {
    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> bean1, List<NbaRankBean> bean2) {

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
        // Unlike loadData, a refresh does not call showLoading, so the refresh header is the only
        // progress shown.
        getScorebord(spell + "_jifenbang");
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

    public void getScorebord(final String type) {
        // The request is built inside the timestamp callback because the query parameters come
        // from MethodUtil.getTimestamp.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                if (params == null) {
                    // A null parameter map ends here without a request. The loading view and
                    // refresh header are left as they are.
                    return;
                }
                // The type string goes into the parameter map as "datatype", next to whatever the
                // timestamp step supplied.
                params.put("datatype", type);
                APIService apiService = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = apiService.getScorebord(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Any parse error, missing key or null body is caught and printed. The
                        // refresh header is then ended and the failure state shown.
                        try {
                            String json = new String(response.body().bytes());
                            JSONObject jObj = new JSONObject(json);
                            JSONObject jData = jObj.getJSONObject("data");
                            JSONArray jArray = jData.getJSONArray("data");
                            List<ScorebordBean> list = new ArrayList<>();
                            List<String> titles = new ArrayList<>();
                            list.clear();
                            // Each entry of data.data is a group with its own "list" of rows. The
                            // rows are flattened in order, so two groups of 3 and 4 rows give a
                            // list of 7 beans and 2 titles.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jDataItem = jArray.getJSONObject(i);
                                JSONArray list1 = jDataItem.getJSONArray("list");
                                for (int j = 0; j < list1.length(); j++) {
                                    ScorebordBean bean = new ScorebordBean();
                                    JSONObject jObj1 = list1.getJSONObject(j);
                                    // Each row needs all nine keys as strings. Any missing key
                                    // throws, and that falls to the catch block, so nothing from
                                    // this response reaches the screen.
                                    bean.setRank(jObj1.getString("\u6392\u540d"));
                                    bean.setUrl(jObj1.getString("\u7403\u961f\u56fe\u6807"));
                                    bean.setPlay(jObj1.getString("\u573a\u6b21"));
                                    bean.setTeamName(jObj1.getString("\u7403\u961f"));
                                    bean.setWin(jObj1.getString("\u80dc"));
                                    bean.setDefeat(jObj1.getString("\u8d1f"));
                                    bean.setDraw(jObj1.getString("\u5e73"));
                                    bean.setScoreDetail(jObj1.getString("\u8fdb/\u5931\u7403"));
                                    bean.setScore(jObj1.getString("\u79ef\u5206"));
                                    list.add(bean);
                                }
                                // Titles are collected per load and replace the field once
                                // parsing has finished.
                                titles.add(jDataItem.getString("title"));
                            }
                            // The new titles become visible to handleData only at this point, and
                            // only after every group has parsed.
                            title = titles;
                            // Order matters: the adapter is in place before the refresh header
                            // ends and the loading view switches to success.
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
                        // A network error ends the refresh header and shows the failure state,
                        // from which a retry click calls loadData again.
                        onRefreshComplete();
                        loadingFailure();
                    }
                });
            }

            @Override
            public void failure() {
                // Runs when the timestamp step fails. It ends the same way as a failed network
                // call, so no request is sent.
                onRefreshComplete();
                loadingFailure();
            }
        });
    }

    public void handleData(List<ScorebordBean> list) {
        // A new adapter replaces the old one on every load. It receives the flattened rows
        // together with the current title list and spell.
        mAdapter = new OuGuanScorebordAdapter(list, spell, title);
        rv.setAdapter(mAdapter);
    }
}
