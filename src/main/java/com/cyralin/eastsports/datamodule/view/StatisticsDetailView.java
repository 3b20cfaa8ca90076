/*
 * Shows one ranking list of at most 20 players for a single statistic key, with pull-down refresh.
 * The key in type chooses the route: keys containing "nba" go through getNBAStatistics and
 * handleNbaData, and all others go through getStatistics and the Response overload of
 * handleStatistics. Both fetches get a parameter map from MethodUtil.getTimestamp, add the key as
 * datatype and call the same APIService.getStatistics endpoint. The parsed StatisticsBean list
 * then goes to the list overload of handleStatistics, which installs a fresh StatisticsAdapter.
 * Every path that ends a request, on success or failure, calls onRefreshComplete to stop the
 * XRecyclerView refresh indicator, except when the parameter map is null.
 */
package com.cyralin.eastsports.datamodule.view;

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
import com.cyralin.eastsports.datamodule.APIService;
import com.cyralin.eastsports.datamodule.adapter.StatisticsAdapter;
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

public class StatisticsDetailView extends BaseLoadView implements MatchDataPresenter.View, XRecyclerView.LoadingListener {

    private boolean isNeedAnim = true;
    private Context mContext;
    private View rootView;

    /**
     * Label passed to StatisticsAdapter together with the rows; StatisticsView supplies the tab's
     * display name here.
     */
    private String name;
    /**
     * Statistic key, such as "nba_defen" or "cba_lanban". It is sent as the datatype request
     * parameter and matched by substring to pick both the route and the JSON column that becomes
     * each row's score.
     */
    private String type;

    private StatisticsAdapter mAdapter;
    private XRecyclerView rv;

    private MatchDataPresenterImpl presenter;

    public StatisticsDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);

        initView();
    }

    /**
     * Fields are assigned before inflating and calling initView, so the LinearLayoutManager and
     * DataDivider built there receive the context.
     */
    public StatisticsDetailView(Context context, String type, String name) {
        super(context);

        this.mContext = context;
        this.type = type;
        this.name = name;

        rootView = View.inflate(context, R.layout.data_nba_paiming, this);

        initView();

        if (isNeedAnim) {
        }
    }

    @Override
    public void loadData() {
        // This is a substring test, not a prefix test: any key containing "nba" anywhere uses the
        // NBA parser.
        if (type.contains("nba")){
            getNBAStatistics(type);
        } else {
            getStatistics(type);
        }

    }

    private void initView() {
        rv = (XRecyclerView) rootView.findViewById(R.id.rv_vertical);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL); // 设置 recyclerview 布局方式为竖直布局
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DataDivider(mContext));
        rv.setLoadingListener(this);
        // Paging is switched off, so XRecyclerView does not ask for more rows; pull-down still
        // triggers onRefresh.
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {

    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> mEastList, List<NbaRankBean> mWestList) {

    }

    @Override
    public void handleScorebord(List<ScorebordBean> beans) {

    }

    /**
     * Each call builds a new adapter and replaces the previous one, so a refresh redraws the whole
     * list instead of appending to it.
     */
    @Override
    public void handleStatistics(List<StatisticsBean> beans) {
        mAdapter = new StatisticsAdapter(mContext, beans, type, name);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshComplete() {
        // Guards the call because it is reached from network and timestamp callbacks as well as
        // from the parsers.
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

    /**
     * Fetches a non-NBA list. The request parameters arrive asynchronously from
     * MethodUtil.getTimestamp; if the map is null, nothing is sent and onRefreshComplete is not
     * called. Retrofit calls onResponse for any HTTP reply, including error codes, and the parser
     * then meets a null body and ends in its catch.
     */
    public void getStatistics(final String type) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {

            @Override
            public void timestamp(Map<String, String> params) {
                if (params != null) {
                    params.put("datatype", type);
                    APIService apiService = ServiceGenerator.createServicer(APIService.class);
                    final Call<ResponseBody> call = apiService.getStatistics(params);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            // Retrofit on Android delivers this callback on the main thread, so
                            // the parser can set the adapter directly.
                            handleStatistics(response);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            onRefreshComplete();
                        }
                    });
                }
            }

            @Override
            public void failure() {
                onRefreshComplete();
            }
        });
    }

    /**
     * Sends the same request as getStatistics and differs only in passing the reply to
     * handleNbaData. On failure it also cancels the call if it is not already cancelled.
     */
    public void getNBAStatistics(final String type) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {

            @Override
            public void timestamp(Map<String, String> params) {
                if (params != null) {
                    params.put("datatype", type);
                    APIService apiService = ServiceGenerator.createServicer(APIService.class);
                    final Call<ResponseBody> call = apiService.getStatistics(params);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            handleNbaData(response);
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            onRefreshComplete();
                            if(!call.isCanceled()) {
                                call.cancel();
                            }
                        }
                    });
                }
            }

            @Override
            public void failure() {
                onRefreshComplete();
            }
        });
    }

    /**
     * Pull-down refresh repeats the routing used by loadData, so the whole list is fetched again
     * from the first row.
     */
    @Override
    public void onRefresh() {
        if (type.contains("nba")){
            getNBAStatistics(type);
        } else {
            getStatistics(type);
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Any parse failure, including a null body or a row missing 排名, 球员 or 球队, is caught and only
     * printed. In that case the list is not updated, but the refresh is marked complete.
     */
    private void handleNbaData(@NonNull Response<ResponseBody> response) {
        List<StatisticsBean> list = new ArrayList<>();
        try {
            String json = new String(response.body().bytes());
            JSONObject obj = new JSONObject(json);

            // Rows are read from data.data of the reply; if either level is missing, the call
            // throws and control goes to the catch.
            JSONArray data = obj.getJSONObject("data").getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                // Caps the list at 20 rows. With 35 entries, indices 0 to 19 become beans and the
                // loop stops when i reaches 20.
                if (i == 20) {
                    break;
                }

                JSONObject data_item = data.getJSONObject(i);
                StatisticsBean bean = new StatisticsBean();
                bean.setRank(data_item.getString("排名"));
                bean.setPlayer(data_item.getString("球员"));
                bean.setTeamName(data_item.getString("球队"));

                // The score column depends on the key: counting stats use 场均, the shooting keys
                // use 命中率 and nba_xiaolv uses 效率. A key that matches none of these still adds the
                // row, with the score left unset.
                if (type.contains("nba_defen") || type.contains("nba_defen") || type.contains("nba_lanban")
                        || type.contains("nba_zhugong") || type.contains("nba_qiangduan")
                        || type.contains("nba_gaimao") || type.contains("nba_shiwu")) {

                    bean.setScore(data_item.getString("场均"));

                } else if (type.contains("nba_shentou") || type.contains("nba_sanfen") || type.contains("nba_faqiu")) {

                    bean.setScore(data_item.getString("命中率"));

                } else if (type.contains("nba_xiaolv")) {

                    bean.setScore(data_item.getString("效率"));

                }
                list.add(bean);
            }

            // The list is shown only after every kept row has parsed, so one bad row discards the
            // whole page.
            handleStatistics(list);
            onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            onRefreshComplete();
        }
    }

    /**
     * Parses non-NBA replies, using the same data.data layout and 20-row cap as handleNbaData.
     */
    private void handleStatistics(@NonNull Response<ResponseBody> response) {
        List<StatisticsBean> list = new ArrayList<>();
        try {
            String json = new String(response.body().bytes());
            JSONObject obj = new JSONObject(json);

            JSONArray data = obj.getJSONObject("data").getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                if (i == 20) {
                    break;
                }

                JSONObject data_item = data.getJSONObject(i);
                StatisticsBean bean = new StatisticsBean();
                bean.setRank(data_item.getString("排名"));
                bean.setPlayer(data_item.getString("球员"));
                bean.setTeamName(data_item.getString("球队"));

                // Generic columns take priority over the key. A row with 总计 uses that column;
                // otherwise a row with 进球 uses that one; only after that are the key substrings
                // tested, in order. For example, rows for "worldcup_world_player_jinqiubang" that
                // carry 进球 take that value, while "cba_lanban" rows with neither column reach the
                // 篮板 branch.
                if (data_item.has("总计")) {
                    bean.setScore(data_item.getString("总计"));
                } else if (data_item.has("进球")) {
                    if (data_item.has("进球")) {
                        bean.setScore(data_item.getString("进球"));
                    }
                } else if (type.contains("honghuangpai")) {
                    if (data_item.has("红牌")) {
                        bean.setScore(data_item.getString("红牌"));
                    }
                } else if (type.contains("defen")) {
                    if (data_item.has("得分")) {
                        bean.setScore(data_item.getString("得分"));
                    }
                } else if (type.contains("lanban")) {
                    // Unlike the neighbouring branches, this one reads 篮板 without a has check, so
                    // a row lacking that column throws and the catch drops the whole list.
                    bean.setScore(data_item.getString("篮板"));
                } else if (type.contains("zhugong")) {
                    if (data_item.has("助攻")) {
                        bean.setScore(data_item.getString("助攻"));
                    }
                } else if (type.contains("qiangduan")) {
                    if (data_item.has("抢断")) {
                        bean.setScore(data_item.getString("抢断"));
                    }
                } else if (type.contains("gaimao")) {
                    if (data_item.has("盖帽")) {
                        bean.setScore(data_item.getString("盖帽"));
                    }
                } else if (type.contains("koulan")) {
                    if (data_item.has("扣篮")) {
                        bean.setScore(data_item.getString("扣篮"));
                    }
                } else if (type.contains("shiwu")) {
                    if (data_item.has("失误")) {
                        bean.setScore(data_item.getString("失误"));
                    }
                } else if (type.contains("fangui")) {
                    if (data_item.has("犯规")) {
                        bean.setScore(data_item.getString("犯规"));
                    }
                }

                // A row whose key matches no branch is still added, with no score set.
                list.add(bean);
            }

            handleStatistics(list);
            onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            onRefreshComplete();
        }
    }
}
