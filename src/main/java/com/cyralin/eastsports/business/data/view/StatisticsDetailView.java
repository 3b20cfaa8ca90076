/*
 * Shows up to 20 rows of a player statistics ranking, chosen by type and labelled with name.
 * Requests and JSON parsing happen here rather than in the presenter. loadData, a retry click and
 * a pull-down route to getNBAStatistics when type contains "nba" and to getStatistics otherwise.
 * Both paths call the same statistics endpoint but use different parsers, and they pick the score
 * column in different ways. Both parsers hand the rows to handleStatistics(List), which installs a
 * new adapter, and then end the refresh header and switch the loading view.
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
import com.cyralin.eastsports.business.data.adapter.StatisticsAdapter;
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
    private XRecyclerView rv;
    private View rootView;
    private LoadingView mLoadingView;
    private StatisticsAdapter mAdapter;
    private MatchDataPresenterImpl presenter;
    /**
     * Names the request datatype and also decides, by substring, which parser runs and which score
     * column is read.
     */
    private String type;
    /**
     * Passed unchanged to StatisticsAdapter.
     */
    private String name;
    /**
     * Set to true here and not changed in the code shown, so the three-argument constructor always
     * starts in the loading state.
     */
    private boolean isNeedAnim = true;
    /**
     * Assigned only by the three-argument constructor, before initView, which uses it for the
     * layout manager and the divider.
     */
    private Context mContext;

    public StatisticsDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This constructor inflates and wires the list but does not set type or mContext. It also
        // does not show the loading state.
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        initView();
    }

    public StatisticsDetailView(Context context, String type, String name) {
        super(context);
        mContext = context;
        // type and name are set before initView and before any request, since loadData and the
        // adapter read them.
        this.type = type;
        this.name = name;
        rootView = View.inflate(context, R.layout.data_nba_paiming, this);
        initView();
        if (isNeedAnim) {
            mLoadingView.setVisibility(VISIBLE);
            // The spinner starts at construction, so loadData itself does not call showLoading.
            mLoadingView.showLoading();
        }
    }

    @Override
    public void setPresenter(MatchDataPresenter.Presenter presenter) {
    }

    @Override
    public void loadData() {
        // For example, "nba_sanfen" goes to the NBA parser, and a type without "nba" goes to the
        // general parser.
        if (type.contains("nba")) {
            getNBAStatistics(type);
        } else {
            getStatistics(type);
        }
    }

    private void initView() {
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mLoadingView.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reruns the routing in loadData, but it does not call showLoading again.
                loadData();
            }
        });
        rv = rootView.findViewById(R.id.rv_vertical);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DataDivider(mContext));
        rv.setLoadingListener(this);
        rv.setLoadingMoreEnabled(false);
    }

    @Override
    public void handleNbaRanking(List<NbaRankBean> bean1, List<NbaRankBean> bean2) {
    }

    @Override
    public void handleScorebord(List<ScorebordBean> data) {
    }

    @Override
    public void handleStatistics(List<StatisticsBean> data) {
        // Overload that takes parsed rows. The Response overload below parses, then calls this one
        // to replace the adapter.
        mAdapter = new StatisticsAdapter(data, type, name);
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshComplete() {
        if (rv != null) {
            rv.refreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Same routing as loadData, so a refresh and a retry follow the same path.
        if (type.contains("nba")) {
            getNBAStatistics(type);
        } else {
            getStatistics(type);
        }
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

    public void getStatistics(final String type) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // A null parameter map stops here without a request, and the loading view and
                // refresh header stay unchanged.
                if (params == null) {
                    return;
                }
                params.put("datatype", type);
                APIService apiService = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = apiService.getStatistics(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // Parsing and the resulting success or failure state are handled in
                        // handleStatistics(Response).
                        handleStatistics(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network error or a failed timestamp step both show the failure state
                        // and end the refresh header.
                        mLoadingView.loadingFailure();
                        onRefreshComplete();
                    }
                });
            }

            @Override
            public void failure() {
                mLoadingView.loadingFailure();
                onRefreshComplete();
            }
        });
    }

    public void getNBAStatistics(final String type) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                if (params == null) {
                    return;
                }
                params.put("datatype", type);
                APIService apiService = ServiceGenerator.createServicer(APIService.class);
                // Uses the same endpoint as getStatistics. Only the parser differs, through
                // handleNbaData.
                Call<ResponseBody> call = apiService.getStatistics(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        handleNbaData(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRefreshComplete();
                        mLoadingView.loadingFailure();
                    }
                });
            }

            @Override
            public void failure() {
                // Runs when the timestamp step fails, so no request is sent.
                onRefreshComplete();
                mLoadingView.loadingFailure();
            }
        });
    }

    /**
     * Parses data.data into at most 20 beans. Each item must carry rank, player and team strings,
     * or the whole response falls to the catch block.
     */
    private void handleNbaData(@NonNull Response<ResponseBody> response) {
        List<StatisticsBean> list = new ArrayList<>();
        try {
            String json = new String(response.body().bytes());
            JSONObject jObj = new JSONObject(json);
            JSONObject jData = jObj.getJSONObject("data");
            JSONArray jArray = jData.getJSONArray("data");
            // The i != 20 check caps the list, so 35 items give 20 beans and 12 items give 12.
            for (int i = 0; i < jArray.length() && i != 20; i++) {
                JSONObject jDataItem = jArray.getJSONObject(i);
                StatisticsBean bean = new StatisticsBean();
                bean.setRank(jDataItem.getString("\u6392\u540d"));
                bean.setPlayer(jDataItem.getString("\u7403\u5458"));
                bean.setTeamName(jDataItem.getString("\u7403\u961f"));
                // Chooses the score column by type. Per-game, hit-rate and efficiency types each
                // read their own key. Any other NBA type leaves the score unset while the row is
                // still added.
                if (type.contains("nba_defen") || type.contains("nba_defen") || type.contains("nba_lanban") || type.contains("nba_zhugong") || type.contains("nba_qiangduan") || type.contains("nba_gaimao") || type.contains("nba_shiwu")) {
                    bean.setScore(jDataItem.getString("\u573a\u5747"));
                } else if (type.contains("nba_shentou") || type.contains("nba_sanfen") || type.contains("nba_faqiu")) {
                    bean.setScore(jDataItem.getString("\u547d\u4e2d\u7387"));
                } else if (type.contains("nba_xiaolv")) {
                    bean.setScore(jDataItem.getString("\u6548\u7387"));
                }
                list.add(bean);
            }
            // The adapter is replaced before the loading view switches to success and the refresh
            // header ends.
            handleStatistics(list);
            mLoadingView.loadingSuccess();
            onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            onRefreshComplete();
            mLoadingView.loadingFailure();
        }
    }

    /**
     * Parses data.data for the non-NBA types, with the same 20-row cap and the same required rank,
     * player and team keys.
     */
    private void handleStatistics(@NonNull Response<ResponseBody> response) {
        List<StatisticsBean> list = new ArrayList<>();
        try {
            String json = new String(response.body().bytes());
            JSONObject jObj = new JSONObject(json);
            JSONObject jData = jObj.getJSONObject("data");
            JSONArray jArray = jData.getJSONArray("data");
            for (int i = 0; i < jArray.length() && i != 20; i++) {
                JSONObject jDataItem = jArray.getJSONObject(i);
                StatisticsBean bean = new StatisticsBean();
                bean.setRank(jDataItem.getString("\u6392\u540d"));
                bean.setPlayer(jDataItem.getString("\u7403\u5458"));
                bean.setTeamName(jDataItem.getString("\u7403\u961f"));
                // The two keys present on the item are checked first and win over any type match.
                // After them, the first type substring that matches chooses the key, so the order
                // of these branches matters. When nothing matches, the score stays unset.
                if (jDataItem.has("\u603b\u8ba1")) {
                    bean.setScore(jDataItem.getString("\u603b\u8ba1"));
                } else if (jDataItem.has("\u8fdb\u7403")) {
                    bean.setScore(jDataItem.getString("\u8fdb\u7403"));
                } else if (type.contains("honghuangpai")) {
                    bean.setScore(jDataItem.getString("\u7ea2\u724c"));
                } else if (type.contains("defen")) {
                    bean.setScore(jDataItem.getString("\u5f97\u5206"));
                } else if (type.contains("lanban")) {
                    bean.setScore(jDataItem.getString("\u7bee\u677f"));
                } else if (type.contains("zhugong")) {
                    bean.setScore(jDataItem.getString("\u52a9\u653b"));
                } else if (type.contains("qiangduan")) {
                    bean.setScore(jDataItem.getString("\u62a2\u65ad"));
                } else if (type.contains("gaimao")) {
                    bean.setScore(jDataItem.getString("\u76d6\u5e3d"));
                } else if (type.contains("koulan")) {
                    bean.setScore(jDataItem.getString("\u6263\u7bee"));
                } else if (type.contains("shiwu")) {
                    bean.setScore(jDataItem.getString("\u5931\u8bef"));
                } else if (type.contains("fangui")) {
                    bean.setScore(jDataItem.getString("\u72af\u89c4"));
                }
                list.add(bean);
            }
            // On this path the loading view switches to success before the adapter is replaced;
            // the NBA parser does these two steps the other way round.
            mLoadingView.loadingSuccess();
            handleStatistics(list);
            onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            mLoadingView.loadingFailure();
            onRefreshComplete();
        }
    }
}
