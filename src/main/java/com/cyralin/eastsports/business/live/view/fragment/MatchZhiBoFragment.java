/*
 * Shows a match's live text feed and keeps it current. A Timer asks the presenter for the latest
 * entry count every ZHIBO_DATA_TIME_INTERVAL ms, and handlegetTuWenZhiBoNums turns the change
 * since the last pull into a request for new entries. handleTuWenZhiBo puts new entries at the
 * head of zhiboData and older entries loaded by scrolling at its tail, then broadcasts the head
 * entry. lastStartKey, currentStartKey and loadMoreStartKey track which key range has been
 * fetched, and isPulling allows only one pull of new entries at a time.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.adapter.MatchZhiBoAdapter;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoNumBean;
import com.cyralin.eastsports.business.live.presenter.MatchZhiBoPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchZhiBoPresenterImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MatchZhiBoFragment extends Fragment implements MatchZhiBoPresenter.View, XRecyclerView.LoadingListener, View.OnClickListener {


    public static final int ZHIBO_DATA_TIME_INTERVAL = 4000;//获取文字直播数目定时器时间间隔

    /**
     * Number of entries fetched by the first pull and by each load more, unless fewer remain.
     */
    public static final int LOAD_MORE_REQUEST_NUM = 10;

    private XRecyclerView zhiboXRecyclerView;
    private LinearLayout layout_no_data;
    /**
     * The head holds entries from the newest pulls and the tail holds entries from load more. The
     * adapter holds this same object, so changes show after notifyDataSetChanged.
     */
    private LinkedList<MatchZhiBoBean.DataBean> zhiboData;
    private MatchZhiBoPresenterImpl matchZhiBoPresenterImpl;
    private MatchZhiBoAdapter zhiBoAdapter;
    private MatchInfoBean mMatchBean;
    private TextView txt_back_top;

    private int loadMoreStartKey = 0;//加载更多时请求的startkey
    private int lastStartKey = 0;//上次返回数据的startkey
    private int currentStartKey = 0;//本次请求返回的文字直播startkey
    private int autoRequestNum;//自动定时器请求要获取的文字直播数目
    private boolean isFirstPull = true;//第一次请求数据
    /**
     * Declared volatile because the timer task runs on the Timer's background thread, while
     * response handlers also set and clear this flag.
     */
    private volatile boolean isPulling = false;//最新文字直播请求进行中
    /**
     * Size of the load-more request in flight. handleTuWenZhiBo uses it to move loadMoreStartKey
     * back once the response arrives.
     */
    private int loadMoreRequestNum;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_zhibo, null);

        // The order matters. initData creates zhiboData, the presenter and mMatchBean, which the
        // adapter in initView and the timer's first, undelayed run both use.
        initData();
        initView(v);
        regularlyGetZhiBoData();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView starts a new timer, so it is stopped along with the view. The null
        // check means only the first of onDestroyView and onDestroy cancels it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView(View v) {
        zhiboXRecyclerView = (XRecyclerView) v.findViewById(R.id.zhiboXRecyclerView);
        layout_no_data = (LinearLayout) v.findViewById(R.id.layout_no_data);

        txt_back_top = (TextView) v.findViewById(R.id.txt_back_top);
        LinearLayoutManager zhiBoLinearLayoutManager = new LinearLayoutManager(getActivity());
        zhiBoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zhiboXRecyclerView.setLayoutManager(zhiBoLinearLayoutManager);
        zhiBoAdapter = new MatchZhiBoAdapter(getContext(), zhiboData);
        zhiboXRecyclerView.setAdapter(zhiBoAdapter);
        zhiboXRecyclerView.setLoadingMoreEnabled(true);
        zhiboXRecyclerView.setPullRefreshEnabled(false);
        zhiboXRecyclerView.setLoadingListener(this);
        zhiboXRecyclerView.setFootViewText(getString(R.string.match_zhibo_more), getString(R
                .string.match_zhibo_no_more));
        zhiboXRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                // The back-to-top button shows after scrolling more than three list heights, for
                // example past 3000 px on a list 1000 px tall.
                if (scrollDistance > recyclerView.getMeasuredHeight() * 3) {
                    txt_back_top.setVisibility(View.VISIBLE);
                } else {
                    txt_back_top.setVisibility(View.GONE);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        txt_back_top.setOnClickListener(this);
    }

    private void initData() {
        matchZhiBoPresenterImpl = new MatchZhiBoPresenterImpl(this);
        zhiboData = new LinkedList<>();
        isFirstPull = true;
        mMatchBean = (MatchInfoBean) getArguments().getSerializable("matchInfo");
    }

    /**
     * 定时获取最新文字直播
     */
    private void regularlyGetZhiBoData() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, first without delay and then every
                // ZHIBO_DATA_TIME_INTERVAL ms until the timer is cancelled.
                matchZhiBoPresenterImpl.getTuWenZhiBoNums(mMatchBean.getMatchid());
            }
        }, 0, ZHIBO_DATA_TIME_INTERVAL);
    }

    @Override
    public void handlegetTuWenZhiBoNums(MatchZhiBoNumBean numBean) {
        // Timer ticks that arrive while a pull is in flight are ignored.
        if (numBean != null && !isPulling) {
            //最新文字直播
            currentStartKey = numBean.getData() - numBean.getData() % 2;
            if (isFirstPull) {
                autoRequestNum = LOAD_MORE_REQUEST_NUM;
            } else {
                // Later pulls ask for half the key change since the last response. For example, a
                // last key of 36 and a report of 41 give key 40 and a request for 2 entries. No
                // change gives 0, and then no request is sent.
                autoRequestNum = (currentStartKey - lastStartKey) / 2;
            }
            if (autoRequestNum != 0) {
                isPulling = true;
                matchZhiBoPresenterImpl.getTuWenZhiBo(mMatchBean.getMatchid(),
                        currentStartKey + "", autoRequestNum, false);
            }

        }
    }

    @Override
    public void handlegetTuWenZhiBoNumsError(String result) {

    }

    @Override
    public void handleTuWenZhiBo(MatchZhiBoBean matchZhiBoBean, boolean isLoadingMore) {
        // Only pull responses release isPulling; a load-more response leaves it unchanged.
        if (!isLoadingMore) {
            isPulling = false;
        }
        zhiboXRecyclerView.refreshComplete();
        zhiboXRecyclerView.loadMoreComplete();

        if (matchZhiBoBean != null) {
            if (isFirstPull) {
                isFirstPull = false;
                // After the first pull, older entries start LOAD_MORE_REQUEST_NUM entries below
                // the current key, so key 36 gives 16.
                loadMoreStartKey = currentStartKey - LOAD_MORE_REQUEST_NUM * 2;
            }
            if (isLoadingMore) {
                // Moves the load-more key back past the entries just received. Continuing the
                // example, a request of 8 from 16 leaves 0.
                loadMoreStartKey -= loadMoreRequestNum * 2;
            }
            lastStartKey = currentStartKey;
            List<MatchZhiBoBean.DataBean> data = matchZhiBoBean.getData();
            if (data != null) {
                layout_no_data.setVisibility(View.GONE);
                zhiboXRecyclerView.setVisibility(View.VISIBLE);
                if (isLoadingMore) {
                    // Load-more entries go to the tail in reverse response order, and new entries
                    // go to the head in response order. In both cases the response's last element
                    // ends up nearest the head, so responses ordered oldest first keep zhiboData
                    // newest first.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        MatchZhiBoBean.DataBean zhiboDataBean = data.get(i);
                        if (zhiboDataBean != null) {
                            zhiboData.addLast(zhiboDataBean);
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        MatchZhiBoBean.DataBean zhiboDataBean = data.get(i);
                        if (zhiboDataBean != null) {
                            zhiboData.addFirst(zhiboDataBean);
                        }
                    }
                }
                // The head entry is broadcast with action "currentDataUpdate" only when the list
                // holds at least two entries.
                if (zhiboData != null && zhiboData.size() > 1) {
                    MatchZhiBoBean.DataBean latestData = zhiboData.get(0);
                    sendLatestDataBroadcast(latestData);
                }
                zhiBoAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void handleTuWenZhiBoError(String result) {
        // Any failure, including a load-more failure, clears isPulling so the next timer tick can
        // try again.
        isPulling = false;
        zhiboXRecyclerView.refreshComplete();
        zhiboXRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Asks for 10 entries, or fewer when the key is near the start, so key 16 gives 8. At key
        // 0 nothing is requested and the footer switches to its no-more text.
        loadMoreRequestNum = LOAD_MORE_REQUEST_NUM;
        if (loadMoreStartKey < loadMoreRequestNum * 2) {
            loadMoreRequestNum = loadMoreStartKey / 2;
        }
        if (loadMoreStartKey > 0) {
            matchZhiBoPresenterImpl.getTuWenZhiBo(mMatchBean.getMatchid(),
                    loadMoreStartKey + "", loadMoreRequestNum, true);
        } else {
            zhiboXRecyclerView.setNoMore(true);
        }

    }

    private void sendLatestDataBroadcast(MatchZhiBoBean.DataBean latestData) {
        Intent i = new Intent("currentDataUpdate");
        i.putExtra("matchZhiBoDataBean", latestData);
        if (getActivity() != null) {
            getActivity().sendBroadcast(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back_top:
                if (zhiboXRecyclerView != null) {
                    zhiboXRecyclerView.smoothScrollToPosition(0);
                }
                break;
        }
    }
}
