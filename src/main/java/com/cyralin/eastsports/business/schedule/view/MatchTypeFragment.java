/*
 * Shows one event's schedule a week at a time in a pull-to-refresh list, with a floating date
 * heading over each day. The window start..end is in milliseconds, while minStart and maxEnd track
 * the earliest and latest bounds asked for; initView sets it to today's midnight through seven
 * days later. Pulling down asks for the week before minStart and prepends it (state 1), loading
 * more asks for the week after maxEnd and appends it (state 0), and showWeekFrom resets everything
 * to a new week. initData(list) merges each response's days into data and keys. A broadcast
 * receiver registered in initView and removed in onDestroyView redraws the list when the booked
 * state changes.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.schedule.adapter.MatchTeamAdapter;
import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.Utils;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.FloatingItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchTypeFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Argument key for the event id read in onCreate.
     */
    public static final String SAISHIID = "saishiid";
    private FloatingItemDecoration floatingItemDecoration;
    private Map<Integer, String> keys = new HashMap<>();
    private MatchTeamAdapter mAdapter;
    private XRecyclerView rv;
    private List<MatchInfoBean> data = new ArrayList<>();
    private AnimationDrawable load_ani;
    private LoadingView loadingView;
    private BroadcastReceiver bookedStateChangedReceiver;
    private boolean firstLoad = true;
    /**
     * Latest end and earliest start requested so far, in milliseconds; the next load-more and
     * refresh windows are built from them.
     */
    private long maxEnd;
    private long minStart;
    /**
     * Current request window, sent as startts and endts.
     */
    private long end;
    private long start;
    /**
     * 0 appends the next result and 1 prepends it; set before each request by onRefresh,
     * onLoadMore and showWeekFrom, and read by initData.
     */
    private int state;
    /**
     * Kept when there is no arguments bundle; a bundle without the key gives null.
     */
    private String saishiID = "null";

    @Override
    public int getLayoutId() {
        return R.layout.match_type_fragment_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            saishiID = bundle.getString(SAISHIID);
        }
    }

    @Override
    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        rv = (XRecyclerView) findViewById(R.id.rv_follow);
        rv.setRefreshProgressStyle(23);
        rv.setLoadingMoreProgressStyle(4);
        rv.setLoadingListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        floatingItemDecoration = new FloatingItemDecoration(getActivity(),
                getResources().getColor(R.color.background_common), 1, 1);
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                30, getResources().getDisplayMetrics()));
        rv.addItemDecoration(floatingItemDecoration);
        mAdapter = new MatchTeamAdapter(getActivity(), data);
        rv.setAdapter(mAdapter);
        rv.setVisibility(View.GONE);
        start = Utils.getTodayZero();
        // 604800000 ms is seven days.
        end = start + 604800000;
        minStart = start;
        maxEnd = end;
        // Registered once per view; cancleListenBookedState removes it in onDestroyView.
        registBookedStateChanged();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    @Override
    public void initData() {
        getFollowedTeamMatch();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 按当前时间段获取该赛事的赛程
     */
    public void getFollowedTeamMatch() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("startts", "" + start);
                params.put("endts", "" + end);
                params.put("saishiid", saishiID);
                Call<AllMatchBean> call = ServiceGenerator.createServicer(APIService.class).getAllMatch(params);
                call.enqueue(new Callback<AllMatchBean>() {
                    @Override
                    public void onResponse(Call<AllMatchBean> call, @NonNull Response<AllMatchBean> response) {
                        rv.refreshComplete();
                        // While nothing has loaded yet, an empty week moves the window one week
                        // earlier and asks again. This repeats until some week has data, a request
                        // fails or has no body, or it has gone a year back.
                        if (response.body() != null && response.body().getData().size() == 0 && firstLoad && maxEnd - minStart < 52 * 604800000L) {
                            // Each step widens maxEnd - minStart by one week; starting from one
                            // week, the check allows at most 51 steps, ending at 52 weeks. state
                            // is still 0 on a first load, so the week that finally has data is
                            // appended to the empty list.
                            start = minStart - 604800000;
                            end = minStart - 1000;
                            minStart = start;
                            getFollowedTeamMatch();
                        } else {
                            // firstLoad turns false only once a week with data arrives. That stops
                            // the automatic step back. A response with no body is handled like a
                            // failed request.
                            if (response != null && response.body() != null) {
                                firstLoad = false;
                                rv.setVisibility(View.VISIBLE);
                                initData(response.body().getData());
                            } else {
                                onFailure(call, null);
                                return;
                            }
                            loadingView.loadingSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<AllMatchBean> call, Throwable t) {
                        rv.refreshComplete();
                        rv.setVisibility(View.GONE);
                        loadingView.loadingFailure();
                        // Retry asks for the same start and end again, since a failure leaves the
                        // window unchanged.
                        loadingView.setOnRetryClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getFollowedTeamMatch();
                            }
                        });
                    }
                });
            }

            @Override
            public void failure() {
                rv.setVisibility(View.GONE);
                rv.refreshComplete();
                loadingView.loadingFailure();
                loadingView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFollowedTeamMatch();
                    }
                });
            }
        });
    }

    /**
     * 从某天零点起重新加载一周 (全部赛事页在日历里选中一天时)
     */
    protected void showWeekFrom(long dayStart) {
        // Clears the old rows and headings before the new week arrives; firstLoad is not reset, so
        // after an earlier success an empty week is shown empty instead of stepping back.
        data.clear();
        keys.clear();
        mAdapter.notifyDataSetChanged();
        state = 0;
        start = dayStart;
        end = start + 604800000;
        minStart = start;
        maxEnd = end;
        loadingView.showLoading();
        getFollowedTeamMatch();
    }

    @Override
    public void onRefresh() {
        // The window is the week before minStart. For example, minStart at day 0 gives start at
        // day -7 and end 1000 ms before day 0.
        end = minStart - 1000;
        start = minStart - 604800000;
        minStart = start;
        state = 1;
        getFollowedTeamMatch();
    }

    @Override
    public void onLoadMore() {
        // For example, maxEnd at day 7 gives start 1000 ms after day 7 and end at day 14, and
        // maxEnd moves to day 14 before the request.
        state = 0;
        // The window starts 1000 ms after maxEnd and ends a week after it.
        start = maxEnd + 1000;
        end = maxEnd + 604800000;
        maxEnd = end;
        getFollowedTeamMatch();
    }

    /**
     * Day headings go at 1-based positions. With state 0 each day's heading sits at data.size() +
     * 1 just before its events are appended. With state 1 the new days are inserted from the top,
     * their headings collected in tempMap, and the old headings shifted down by the number of
     * inserted rows.
     */
    public void initData(List<AllMatchBean.DataBean> list) {
        int index = 0;
        Map<Integer, String> map = new HashMap<>();
        Map<Integer, String> tempMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (state == 1) {
                // index counts rows inserted so far, so this day's heading is at index + 1.
                tempMap.put(index + 1, list.get(i).getDate());
            } else {
                keys.put(data.size() + 1, list.get(i).getDate());
            }
            List<MatchInfoBean> l = list.get(i).getEvents();
            // A day with a null event list adds no rows.
            if (l == null) continue;
            index += l.size();
            if (state == 1) {
                // 下拉加载的更早日期按顺序插到列表前部
                data.addAll(index - l.size(), l);
            } else if (state == 0) {
                data.addAll(l);
            }
        }
        // For example, old keys {1: D8} and new days D1 with 2 events and D2 with 1 give tempMap
        // {1: D1, 3: D2} and index 3, so D8 moves to 4 and keys become {1: D1, 3: D2, 4: D8}.
        if (state == 1) {
            for (Map.Entry<Integer, String> entry : keys.entrySet()) {
                map.put(entry.getKey() + index, entry.getValue());
            }
            // Added after the shifted keys, so on a shared position the new heading wins; this
            // happens when the last new day has no events.
            map.putAll(tempMap);
            keys.clear();
            keys.putAll(map);
        }
        floatingItemDecoration.setKeys(keys);
        // Headings are handed to the decoration before the adapter redraws.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Game-Schedule");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Game-Schedule");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancleListenBookedState();
    }

    /**
     * 注册监听订阅状态改变的广播
     */
    private void registBookedStateChanged() {
        IntentFilter filter = new IntentFilter("bookedStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only redraws the rows; nothing is fetched again.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        getActivity().registerReceiver(bookedStateChangedReceiver, filter);
    }

    /**
     * 停止监听订阅状态变化的广播
     */
    private void cancleListenBookedState() {
        // Skips unregistering when no receiver was created.
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
        }
    }

}
