/*
 * Lists one day's programmes, taken from the LiveTopicBean in the arguments, and reports playback
 * choices to an OnLivePlayListener. initView reads the arguments, builds the list and registers a
 * receiver for booking changes. initData then fetches once, or for today starts a Timer that
 * refetches every three minutes. Each result in handleWa5lives replaces the whole list; for today
 * it reports the first live programme, and on the first list it also auto-plays that programme and
 * scrolls to it. onDestroy unregisters the receiver and cancels the timer.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.live.adapter.LiveProgrammesAdapter;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.business.live.model.bean.LiveTopicBean;
import com.cyralin.eastsports.business.live.presenter.LivePresenter;
import com.cyralin.eastsports.business.live.presenter.LivePresenterImpl;
import com.cyralin.eastsports.business.live.view.view.TopMarginItemDecoration;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LiveProgrammesFragment extends BaseFragment implements LivePresenter.View, XRecyclerView.LoadingListener {

    public static final String KEY_DATE_INFO = "dateInfo";
    // 轮询时长
    public static final int UPDATE_TIME = 3 * 60 * 1000;
    private XRecyclerView programmeXRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    //是否需要继续滚动到目标位置
    private volatile boolean needContinueToTop;
    /**
     * Target row of the last scrollToLive, reused when a smooth scroll has to be continued.
     */
    private int checkedPostion;
    private LiveProgrammesAdapter programmesAdapter;
    private List<LiveBean.DataBean> programmes;
    private LivePresenterImpl mLivePresenterImpl;
    private LiveTopicBean liveTopic;
    private Timer timer;
    private String dateStr;
    private boolean isToday;
    private LoadingView loadingView;
    /**
     * True until the first successful list; gates the auto-play and the one-time scroll to the
     * live row.
     */
    private boolean isFirstCreate = true;
    /**
     * True until any non-null response arrives; while true, failures show the full-screen retry
     * view instead of a toast.
     */
    private boolean isFirstLoadData = true;
    private BroadcastReceiver bookedStateChangedReceiver;
    private OnLivePlayListener onLivePlayListener;

    public LiveProgrammesFragment() {
    }

    /**
     * The system re-creates fragments with the no-arg constructor, which drops this listener;
     * setOnLivePlayListener can supply it again.
     */
    @SuppressLint("ValidFragment")
    public LiveProgrammesFragment(OnLivePlayListener onLivePlayListener) {
        this();
        this.onLivePlayListener = onLivePlayListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_programmes;
    }

    @Override
    public void initView() {
        // Runs first because the retry button, the adapter and later fetches need the presenter,
        // timer and list that initDatas creates.
        initDatas();
        programmeXRecyclerView = (XRecyclerView) findViewById(R.id.programmeXRecyclerView);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivePresenterImpl.getWa5lives(dateStr);
            }
        });
        programmeXRecyclerView.setLoadingMoreEnabled(false);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        programmeXRecyclerView.setLayoutManager(mLinearLayoutManager);
        TopMarginItemDecoration divider = new TopMarginItemDecoration(UIUtil.dip2px(getContext(), 25));
        programmeXRecyclerView.addItemDecoration(divider);
        programmesAdapter = new LiveProgrammesAdapter(getContext(), programmes);
        programmeXRecyclerView.setAdapter(programmesAdapter);
        programmeXRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Once a smooth scroll ends, the move runs again; the target is now
                        // visible, so the second call aligns its top and clears the flag.
                        if (needContinueToTop) {
                            moveToPosition(checkedPostion);
                        }
                        break;
                    default:
                        break;
                }
            }

        });
        programmeXRecyclerView.setLoadingListener(this);

        programmesAdapter.setOnPlayListener(new LiveProgrammesAdapter.OnPlayListener() {
            @Override
            public void onPlay(LiveBean.DataBean programme) {
                if (onLivePlayListener != null) {
                    onLivePlayListener.onPlay(programme);
                }
            }

            @Override
            public void rePlay(LiveBean.DataBean programme) {
                if (onLivePlayListener != null) {
                    onLivePlayListener.rePlay(programme);
                }
            }
        });
        //注册预约状态更改监听
        registBookedStateChanged();
    }

    @Override
    public void initData() {
        if (isToday) {
            // Delay 0 makes the first fetch immediate; the task runs on the Timer's own thread,
            // not the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mLivePresenterImpl.getWa5lives(dateStr);
                }
            }, 0, UPDATE_TIME);
        } else {
            mLivePresenterImpl.getWa5lives(dateStr);
        }
    }

    private void initDatas() {
        Bundle bundle = getArguments();
        // Requires arguments; without a LiveTopicBean, dateStr stays null and isToday false, so
        // only a single fetch is made.
        liveTopic = (LiveTopicBean) bundle.get(KEY_DATE_INFO);
        if (liveTopic != null) {
            dateStr = liveTopic.getDateStr();
            isToday = liveTopic.isToday();
        }
        mLivePresenterImpl = new LivePresenterImpl(this);
        timer = new Timer();
        programmes = new ArrayList<>();
    }

    @Override
    public void handleWa5lives(LiveBean liveProgrammes) {
        // The spinner stops and the loading view hides before the result is even checked.
        programmeXRecyclerView.refreshComplete();
        loadingView.loadingSuccess();
        List<LiveBean.DataBean> loadProgrammes = null;
        boolean hasLoadLives = false;
        if (liveProgrammes != null) {
            // Any non-null response, even one with null data, ends the first-load phase.
            isFirstLoadData = false;
            loadProgrammes = liveProgrammes.getData();
            if (loadProgrammes != null) {
                hasLoadLives = true;
                if (isToday) {
                    for (int i = 0; i < loadProgrammes.size(); i++) {
                        LiveBean.DataBean programme = loadProgrammes.get(i);
                        if (programme != null ) {
                            // Only the first programme with livestat 1 is handled; the break ends
                            // the scan there, even when no listener is set.
                            if (programme.getLivestat() == 1) {
                                if (onLivePlayListener != null) {
                                    onLivePlayListener.getLiveProgramme(programme);
                                    // 首次创建时直接处理正在直播的节目
                                    if (isFirstCreate) {
                                        // First list only: a playable live show starts and its row
                                        // becomes current; otherwise a replacement source plays
                                        // through rePlay, or unSurportLive is reported.
                                        int disablePlay = programme.getDisablePlay();
                                        if (disablePlay != 1) {
                                            onLivePlayListener.setLiveProgramme(programme);
                                            programmesAdapter.setCurrentPosition(i);
                                        }else{
                                            //如果直播节目设置不支持移动端播放 检查一下是否有支持移动端的直播源可以作为replay
                                            if (programme.getReplace_live() != null && programme.getReplace_live().size() > 0) {
                                                onLivePlayListener.rePlay(programme);
                                            }else{
                                                //如果没有就弹出不支持此消息
                                                onLivePlayListener.unSurportLive();
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }

                    }
                }
            }
        }

        if (hasLoadLives) {
            // Each poll replaces the list in full rather than merging it.
            programmes.clear();
            programmes.addAll(loadProgrammes);
            programmesAdapter.notifyDataSetChanged();
            if (isFirstCreate) {
                // Scrolls only after the first successful list, so later polls leave the user's
                // position alone.
                scrollToLive();
                isFirstCreate = false;
            }
        } else {
            // A null response, or one with null data, is treated as a failure here too.
            if (isFirstLoadData) {
                loadingView.loadingFailure();
            } else {
                ToastUtils.showCenterShortSpecialStyle(R.string.loading_fail);
            }
        }
    }

    @Override
    public void handleWa5livesError(String msg) {
        if (isFirstLoadData) {
            loadingView.loadingFailure();
        } else {
            ToastUtils.showCenterShortSpecialStyle(R.string.loading_fail);
        }
        programmeXRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        mLivePresenterImpl.getWa5lives(dateStr);
    }

    @Override
    public void onLoadMore() {

    }

    public void setOnLivePlayListener(OnLivePlayListener onLivePlayListener) {
        this.onLivePlayListener = onLivePlayListener;
    }

    /**
     * 定位到第一个直播的条目
     */

    public void scrollToLive() {
        // Example: with live rows at 0 and 4 the target becomes 1 because of the header; if the
        // first live row is at 4 the target stays 4.
        if (programmes != null) {
            for (int i = 0; i < programmes.size(); i++) {
                LiveBean.DataBean programme = programmes.get(i);
                if (programme != null && programme.getLivestat() == 1) {
                    if (i == 0) {
                        // 不定位到头部，前置的header占用位置
                        checkedPostion = i + 1;
                    } else {
                        checkedPostion = i;
                    }
                    moveToPosition(checkedPostion);
                    break;
                }
            }
        }
    }

    /**
     * RecycleView 移动到当前位置
     *
     * @param n 第n个Item的position
     */
    private void moveToPosition(int n) {
        // 先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        System.out.println(firstItem + "  " + lastItem);
        // 然后区分情况
        if (n <= firstItem) {
            // 跳转
            needContinueToTop = false;
            programmeXRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // 在当前视图
            int top = mLinearLayoutManager.findViewByPosition(n).getTop();
            needContinueToTop = false;
            programmeXRecyclerView.smoothScrollBy(0, top);
        } else {
            // Target is below the screen: jump to the row before it, then smooth-scroll until it
            // appears; the idle listener then calls this again to align it at the top.
            needContinueToTop = true;
            //跳转并滚动
            programmeXRecyclerView.scrollToPosition(n - 1);
            programmeXRecyclerView.smoothScrollToPosition(n);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and stops the timer, so no further fetches run after
        // destruction.
        super.onDestroy();
        //页面销毁时取消监听预约状态改变广播
        cancleListenBookedState();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public  void updatePlay(LiveBean.DataBean playProgramme) {
        if (programmes != null && playProgramme != null) {
            // Stays -1 when no row equals playProgramme, and the adapter then gets -1 as its
            // current position.
            int playPostion = -1;
            for (int i = 0; i < programmes.size(); i++) {
                LiveBean.DataBean programme = programmes.get(i);
                if (programme.equals(playProgramme)) {
                    playPostion = i;
                    break;
                }
            }
            int liveStatus = playProgramme.getLivestat();
            //设置直播状态
            if (liveStatus == 1) {
                programmesAdapter.setPlayLive(true);
            } else {
                programmesAdapter.setPlayLive(false);
            }
            programmesAdapter.setCurrentPosition(playPostion);
            programmesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onPlay and rePlay forward row taps from the adapter; getLiveProgramme reports the live show
     * found in each of today's results; setLiveProgramme, unSurportLive and rePlay also carry the
     * first list's auto-play decision.
     */
    public interface OnLivePlayListener {
        void onPlay(LiveBean.DataBean dataBean);
        void getLiveProgramme(LiveBean.DataBean dataBean);
        void setLiveProgramme(LiveBean.DataBean dataBean);
        void unSurportLive();
        void rePlay(LiveBean.DataBean programme);
    }

    /**
     * 注册预约状态改变监听
     */
    private void registBookedStateChanged() {
        // Any broadcast with this action simply redraws all rows, so the booking state the adapter
        // shows is refreshed.
        IntentFilter intentFilter = new IntentFilter("bookedaLiveStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (programmesAdapter != null){
                    programmesAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered on the activity, so cancleListenBookedState must unregister it in onDestroy.
        getActivity().registerReceiver(bookedStateChangedReceiver, intentFilter);
    }

    /**
     * 取消预约状态改变的监听
     */
    private void cancleListenBookedState() {
        // Skips unregistering when initView never registered the receiver.
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
        }
    }
}
