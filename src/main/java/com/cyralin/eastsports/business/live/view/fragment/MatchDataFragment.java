/*
 * Shows a match's data panel in a pull-to-refresh XRecyclerView and keeps it filled from the
 * presenter. onCreateView builds the holder objects and lists, reads the match from the fragment
 * arguments, hands both to one adapter, then asks the presenter for three message types.
 * handleMatchData later refills those same holders in place and notifies the adapter. When
 * ismatched parses to 0, a Timer repeats the currentTimeMessage request every ten seconds, and
 * that Timer is cancelled when the view or the fragment is destroyed; pull-to-refresh empties the
 * lists and runs the same loading path again.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.adapter.MatchDataAdpater;
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;
import com.cyralin.eastsports.business.live.model.bean.LatelyScoreBean;
import com.cyralin.eastsports.business.live.model.bean.MatchDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchHistoryBean;
import com.cyralin.eastsports.business.live.model.bean.MessageInfoBean;
import com.cyralin.eastsports.business.live.model.bean.PeriodScoreBean;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;
import com.cyralin.eastsports.business.live.model.bean.StatsTeamBean;
import com.cyralin.eastsports.business.live.model.bean.VsScoreBean;
import com.cyralin.eastsports.business.live.presenter.MatchDataPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.business.live.utils.BeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播详情界面 数据板块
 */
public class MatchDataFragment extends Fragment implements MatchDataPresenter.View,XRecyclerView.LoadingListener {

    /**
     * Polling period in milliseconds: 1000 * 10 = 10000, so one currentTimeMessage request every
     * ten seconds while polling.
     */
    public final static int AUTO_GET_DATA_TIME_INTERVAL = 1000 * 10;
    private XRecyclerView dataXRecyclerView;
    private MatchDataPresenterImpl matchDataPresenterImpl;//获取网络数据vp层
    private MatchDataAdpater matchDataAdpater;//本页面数据适配器
    private MatchInfoBean mMatchBean;//赛事对象，由上页传入，本页由此获取所需的参数和数据
    /**
     * Non-null only while polling is set up; autoGetMatchData replaces it, and onDestroyView
     * cancels it and sets it to null.
     */
    private Timer timer;//更新数据定时器

    /*保存赛事所需数据*/
    private PeriodScoreBean periodScoreBean;
    /**
     * These holders are created by createOrClearData and passed to the adapter's constructor in
     * initView; later code refills them in place instead of assigning new objects, so the
     * instances given to the adapter are the ones that change.
     */
    private PlayerBean.PlayerDataBean playerDataBean;
    private List<MessageInfoBean> statsTeamData;
    private List<MatchHistoryBean> matchHistoryData;
    private List<ScoreBean> home_teamLatelyScore;
    private List<ScoreBean> visit_teamLatelyScore;
    private List<VsScoreBean> latelyScoreTeamCompareData;
    private List<FutureScheduleDataBean> home_futureSchedule;
    private List<FutureScheduleDataBean> visit_futureSchedule;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_data, container, false);
        // Order matters: initData must run first so the lists and mMatchBean exist when initView
        // builds the adapter from them, and loadData needs the presenter that initData creates.
        initData();
        initView(root);
        initListener();
        loadData();
        return root;
    }


    private void initView(View root) {
        dataXRecyclerView = (XRecyclerView) root.findViewById(R.id.dataXRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataXRecyclerView.setLayoutManager(layoutManager);
        // Only pull-to-refresh is turned on; load-more is disabled and onLoadMore does nothing.
        dataXRecyclerView.setLoadingMoreEnabled(false);
        dataXRecyclerView.setPullRefreshEnabled(true);
        dataXRecyclerView.setLoadingListener(this);
        matchDataAdpater = new MatchDataAdpater(getContext(), mMatchBean, periodScoreBean, //第一个分类
                statsTeamData,//第二个分类
                playerDataBean, matchHistoryData, home_teamLatelyScore, visit_teamLatelyScore, latelyScoreTeamCompareData,//第三个小分类，三种数据
                home_futureSchedule, visit_futureSchedule);//第四个分类
        dataXRecyclerView.setAdapter(matchDataAdpater);

    }

    private void initData() {
        createOrClearData();
        matchDataPresenterImpl = new MatchDataPresenterImpl(this);
        // If the bundle has no "matchInfo" entry, getSerializable returns null, mMatchBean stays
        // null and loadData sends no request.
        mMatchBean = (MatchInfoBean) getArguments().getSerializable("matchInfo");//获取mMatchBean值，赛事对象，由上一级页面传入
    }

    //加载网络数据
    private void loadData() {
        // Three requests go out per call: currentTimeMessage (once, or repeatedly through the
        // Timer), beforeMatchMessage and tongjiMatchMessage; each answer arrives on its own in
        // handleMatchData or handleMatchError.
        if (matchDataPresenterImpl != null && mMatchBean != null) {
            int isMatched = 0;
            try {
                // Example: "0" gives 0 and starts polling; "1" gives 1 and fetches once; "abc"
                // throws, is logged and leaves 0, so an unparseable value is handled like 0.
                isMatched = Integer.parseInt(mMatchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMatched == 0) {
                // Every call replaces the previous Timer, so only one 10-second poll runs while
                // live.
                autoGetMatchData();//自动更新数据
            } else {
                matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "currentTimeMessage");
            }//获取数据接口
            matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "beforeMatchMessage");
            matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "tongjiMatchMessage");
        }
    }

    private void initListener() {
    }

    /**
     * 处理接口的回调
     *
     * @param matchBean 数据模型
     */
    @Override
    public void handleMatchData(MatchDataBean matchBean) {

        // Both loading indicators are stopped at the top, before any null check, so a refresh
        // spinner ends even when the response is null.
        dataXRecyclerView.refreshComplete();
        dataXRecyclerView.loadMoreComplete();
        if (matchBean != null) {

            MatchDataBean.DataBean matchData = matchBean.getData();
            if (matchData != null) {

                PeriodScoreBean newPeriodScoreBean = matchData.getScore_period();
                // The existing periodScoreBean, the instance the adapter was built with, is passed
                // as the first argument instead of being replaced by the new object.
                BeanUtils.copyValue(periodScoreBean, newPeriodScoreBean);

                PlayerBean playerBean = matchData.getPlayer();
                if (playerBean != null) {
                    PlayerBean.PlayerDataBean newPlayerDataBean = playerBean.getData();
                    BeanUtils.copyValue(playerDataBean, newPlayerDataBean);
                }

                StatsTeamBean statsTeamBean = matchData.getStats_team();
                if (statsTeamBean != null) {
                    List<MessageInfoBean> messageInfo = statsTeamBean.getMessage();
                    if (messageInfo != null) {
                        // Each response that carries a section replaces that section's rows.
                        statsTeamData.clear();
                        statsTeamData.addAll(messageInfo);
                    }
                }

                List<List<MatchHistoryBean>> matchHistoryDataList = matchData.getMatch_history();
                // Only the first inner list of match_history is used; a null or empty outer list,
                // or a null first entry, leaves the previous rows untouched.
                if (matchHistoryDataList != null && matchHistoryDataList.size() > 0 && matchHistoryDataList.get(0) != null) {
                    matchHistoryData.clear();
                    matchHistoryData.addAll(matchHistoryDataList.get(0));
                }

                LatelyScoreBean latelyScoreBean = matchData.getLately_score();//近期战绩对象
                if (latelyScoreBean != null) {
                    // A null inner list is skipped.
                    if (latelyScoreBean.getHostScore() != null) {
                        home_teamLatelyScore.clear();
                        home_teamLatelyScore.addAll(latelyScoreBean.getHostScore());
                    }
                    if (latelyScoreBean.getGuestScore() != null) {
                        visit_teamLatelyScore.clear();
                        visit_teamLatelyScore.addAll(latelyScoreBean.getGuestScore());
                    }
                    if (latelyScoreBean.getVsScore() != null) {
                        latelyScoreTeamCompareData.clear();
                        latelyScoreTeamCompareData.addAll(latelyScoreBean.getVsScore());
                    }
                }

                // Host and visitor schedules are replaced independently, so a response carrying
                // only one of them keeps the other side's earlier rows.
                List<FutureScheduleDataBean> newHomeFutureScheduleData = matchData.getNextschedule_host();
                List<FutureScheduleDataBean> newVisitFutureScheduleData = matchData.getNextschedule_visit();
                if (newHomeFutureScheduleData != null) {
                    home_futureSchedule.clear();
                    home_futureSchedule.addAll(newHomeFutureScheduleData);
                }
                if (newVisitFutureScheduleData != null) {
                    visit_futureSchedule.clear();
                    visit_futureSchedule.addAll(newVisitFutureScheduleData);
                }

            }
            // Runs whenever the response itself is non-null, even if its data part was null and
            // nothing changed.
            matchDataAdpater.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMatchError(String errorMsg) {
        // On failure only the indicators stop; whatever data is already shown stays as it is.
        dataXRecyclerView.refreshComplete();
        dataXRecyclerView.loadMoreComplete();
    }


    @Override
    public void onRefresh() {
        // The lists are emptied before the requests go out, and the adapter is not notified until
        // a response comes back; the two bean holders are not reset here.
        createOrClearData();
        loadData();
    }

    private void createOrClearData() {
        // Beans are created on the first call only and then reused; lists are created on the first
        // call and cleared on later calls, so each field keeps one instance for the fragment's
        // life.
        if (periodScoreBean == null) {
            periodScoreBean = new PeriodScoreBean();
        }
        if (playerDataBean == null) {
            playerDataBean = new PlayerBean.PlayerDataBean();
        }
        if (statsTeamData == null) {
            statsTeamData = new ArrayList<>();
        } else {
            statsTeamData.clear();
        }
        if (matchHistoryData == null) {
            matchHistoryData = new ArrayList<>();
        } else {
            matchHistoryData.clear();
        }
        if (home_teamLatelyScore == null) {
            home_teamLatelyScore = new ArrayList<>();
        } else {
            home_teamLatelyScore.clear();
        }
        if (visit_teamLatelyScore == null) {
            visit_teamLatelyScore = new ArrayList<>();
        } else {
            visit_teamLatelyScore.clear();
        }
        if (latelyScoreTeamCompareData == null) {
            latelyScoreTeamCompareData = new ArrayList<>();
        } else {
            latelyScoreTeamCompareData.clear();
        }
        if (home_futureSchedule == null) {
            home_futureSchedule = new ArrayList<>();
        } else {
            home_futureSchedule.clear();
        }
        if (visit_futureSchedule == null) {
            visit_futureSchedule = new ArrayList<>();
        } else {
            visit_futureSchedule.clear();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onDestroy() {
        // If onDestroyView already ran, timer is null here and this does nothing.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    /*自动获取数据*/
    private void autoGetMatchData() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first run has zero delay, so starting or refreshing fetches at once and then every
        // AUTO_GET_DATA_TIME_INTERVAL ms; run executes on the Timer's own background thread, not
        // the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked again on each tick because the task keeps running after the call that
                // scheduled it has returned.
                if (matchDataPresenterImpl != null && mMatchBean != null) {
                    matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "currentTimeMessage");
                }
            }
        }, 0, AUTO_GET_DATA_TIME_INTERVAL);
    }

    @Override
    public void onDestroyView() {
        // Polling is started again by loadData when the view is recreated.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

}
