/*
 * Shows match categories as one flat list with a floating heading over each group. getMatchType
 * first gets timestamp parameters from MethodUtil, then requests the match types; a response with
 * a body replaces list and keys, and loadData flattens every group's messages into messageBeenLsit
 * while recording each group's name at its first row. Pull-to-refresh and both retry paths rerun
 * the whole request, and loading more is turned off. isFirstLoad decides how failures show: before
 * any success the list is hidden behind the loading view's failure state, afterwards only a toast
 * appears.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.schedule.adapter.MatchListAdapter;
import com.cyralin.eastsports.business.schedule.bean.MatchTypeBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.FloatingItemDecorationCommon;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  MatchFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener {
    private XRecyclerView rv;
    private FloatingItemDecorationCommon floatingItemDecoration;
    /**
     * Maps a 1-based row position to the heading drawn there, shared with the floating decoration
     * through setKeys.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private List<MatchTypeBean.DataBean> list = new ArrayList<>();
    /**
     * Every message of every group in group order; rebuilt from scratch on each loadData.
     */
    private List<MatchTypeBean.DataBean.MessageBean> messageBeenLsit = new ArrayList<>();
    private boolean isFirstLoad = true;
    private LoadingView loadingView;

    @Override
    public int getLayoutId() {
        return R.layout.match_layout;
    }

    /**
     * For example, group A with 2 messages then group B with 3 gives keys {1: A, 3: B} and 5 rows.
     * A group with an empty message list also adds no rows and shares its position with the next
     * group.
     */
    public void loadData() {
        messageBeenLsit.clear();
        for (int i = 0; i < list.size(); i++) {
            MatchTypeBean.DataBean dataBean = list.get(i);
            keys.put(messageBeenLsit.size() + 1, dataBean.getName());
            // A null message list adds no rows, so its key shares its position with the next group.
            if (dataBean.getMessage() == null) {
                continue;
            }
            List<MatchTypeBean.DataBean.MessageBean> data = dataBean.getMessage();
            for (int j = 0; j < dataBean.getMessage().size(); j++) {
                messageBeenLsit.add(data.get(j));
            }
        }

        // A new adapter is set on every load rather than notifying the old one.
        rv.setAdapter(new MatchListAdapter(getActivity(), messageBeenLsit));
        // Keys were rebuilt in the loop above to match messageBeenLsit.
        floatingItemDecoration.setKeys(keys);
    }

    @Override
    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        floatingItemDecoration = new FloatingItemDecorationCommon(getActivity(),
                getResources().getColor(R.color.background_common), 1, 1);
        // Heading height is 30 dp converted to pixels for this screen.
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, getResources().getDisplayMetrics()));
        rv = (XRecyclerView) findViewById(R.id.rv);
        rv.setLoadingListener(this);
        rv.addItemDecoration(floatingItemDecoration);
        rv.setRefreshProgressStyle(23);
        // Load-more is off, matching the empty onLoadMore; every refresh fetches the full list.
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingMoreProgressStyle(ProgressStyle.SysProgress);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // The retry button on the loading view reruns the whole request.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMatchType();
            }
        });
    }

    @Override
    public void initData() {
        getMatchType();
    }

    private void getMatchType() {
        // The callback gets either timestamp() with the request parameters or failure(); the
        // request is only built once the parameters exist.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                APIService service = ServiceGenerator.createServicer(APIService.class);
                Call<MatchTypeBean> call = service.getMatchType(params);
                call.enqueue(new Callback<MatchTypeBean>() {
                    @Override
                    public void onResponse(Call<MatchTypeBean> call, Response<MatchTypeBean> response) {
                        // A response with no body is handled like a failed request.
                        if (response == null || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // Clearing before refilling makes a refresh replace the data; a body with
                        // null data ends with an empty list and no headings.
                        list.clear();
                        keys.clear();
                        if (response != null && response.body() != null) {
                            List<MatchTypeBean.DataBean> currentData = response.body().getData();
                            if (currentData != null) {
                                list.addAll(currentData);
                            }
                            loadData();
                        }
                        rv.setVisibility(View.VISIBLE);
                        rv.refreshComplete();
                        // Any response with a body ends the first-load phase, even an empty one.
                        isFirstLoad = false;
                        loadingView.loadingSuccess();
                    }

                    @Override
                    public void onFailure(Call<MatchTypeBean> call, Throwable t) {
                        // Also reached with a null Throwable when a response has no body.
                        rv.refreshComplete();
                        if (isFirstLoad) {
                            rv.setVisibility(View.GONE);
                            loadingView.loadingFailure();
                        } else {
                            Toast.makeText(BaseApplication.getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void failure() {
                rv.refreshComplete();
                if (isFirstLoad) {
                    rv.setVisibility(View.GONE);
                    loadingView.loadingFailure();
                } else {
                    Toast.makeText(BaseApplication.getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getMatchType();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on the fail layout reruns the request.
            case R.id.layout_loading_fail:
                getMatchType();
                break;
           default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("zb","MatchFragment onResume");
        // Page timing for analytics starts here and ends in onPause.
        MobclickAgent.onPageStart("Schedule-Game");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Schedule-Game");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Only logs the visibility change on top of the base behavior.
        LogUtil.d("zb","MatchFragment:"+isVisibleToUser);
    }

}
