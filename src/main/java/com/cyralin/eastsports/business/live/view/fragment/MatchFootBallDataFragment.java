/*
 * Fills a football match's data panel, a pull-to-refresh XRecyclerView, from presenter responses,
 * with a score list section that takes the place of a single period-score object. onCreateView
 * prepares the holder lists and bean, reads the match from the fragment arguments, gives all of
 * them to one adapter and then requests three message types. handleMatchData copies each non-null
 * section into the matching holder in place and refreshes the adapter. When ismatched parses to 0,
 * currentTimeMessage is fetched again every ten seconds by a Timer that onDestroyView and
 * onDestroy cancel, and pull-to-refresh clears the lists and repeats the load.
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
import com.cyralin.eastsports.business.live.adapter.MatchFootBaollDataAdpater;
import com.cyralin.eastsports.business.live.model.bean.FootBallScoreBean;
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;
import com.cyralin.eastsports.business.live.model.bean.LatelyScoreBean;
import com.cyralin.eastsports.business.live.model.bean.MatchFootBallDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchHistoryBean;
import com.cyralin.eastsports.business.live.model.bean.MessageInfoBean;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;
import com.cyralin.eastsports.business.live.model.bean.StatsTeamBean;
import com.cyralin.eastsports.business.live.model.bean.VsScoreBean;
import com.cyralin.eastsports.business.live.presenter.MatchFootBallDataPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchFootBallDataPresenterImpl;
import com.cyralin.eastsports.business.live.utils.BeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播详情界面 数据板块
 */
public class MatchFootBallDataFragment extends Fragment implements MatchFootBallDataPresenter.View,XRecyclerView.LoadingListener {

    /**
     * 1000 * 10 = 10000 ms between polled currentTimeMessage requests.
     */
    public final static int AUTO_GET_DATA_TIME_INTERVAL = 1000 * 10;
    private XRecyclerView dataXRecyclerView;
    private MatchFootBallDataPresenterImpl matchFootBallDataPresenterImpl;//获取网络数据vp层
    private MatchFootBaollDataAdpater matchFootBaollDataAdpater;//本页面数据适配器
    private MatchInfoBean mMatchBean;//赛事对象，由上页传入，本页由此获取所需的参数和数据
    /**
     * Set by autoGetMatchData, cancelled and nulled in onDestroyView, so it is null whenever no
     * view exists.
     */
    private Timer timer;//更新数据定时器

    /*保存赛事所需数据*/
    private List<FootBallScoreBean.DataBean> scoreData;//比分板块数据，足球特殊
    /**
     * Like scoreData, each of these is created once by createOrClearData and handed to the
     * adapter, so updates must change the contents of these instances rather than replace them.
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
        // The layout is inflated without a parent, so its root gets no layout params from the
        // container.
        View root = inflater.inflate(R.layout.fragment_data, null);
        // initData has to come first: it creates the lists, the presenter and mMatchBean that
        // initView and loadData read.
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
        // Load-more is off; the empty onLoadMore below is only there to satisfy the listener.
        dataXRecyclerView.setLoadingMoreEnabled(false);
        dataXRecyclerView.setPullRefreshEnabled(true);
        dataXRecyclerView.setLoadingListener(this);
        matchFootBaollDataAdpater = new MatchFootBaollDataAdpater(getContext(), mMatchBean,
                scoreData,//第一个分类，足球特有，比分板块数据
                statsTeamData,//第二个分类
                playerDataBean,//第三个小分类
                matchHistoryData, home_teamLatelyScore, visit_teamLatelyScore, latelyScoreTeamCompareData,//第四个小分类，三种数据
                home_futureSchedule, visit_futureSchedule);//第五个分类

        dataXRecyclerView.setAdapter(matchFootBaollDataAdpater);

    }

    private void initData() {
        createOrClearData();
        matchFootBallDataPresenterImpl = new MatchFootBallDataPresenterImpl(this);
        // A missing "matchInfo" entry gives null here, and loadData then skips every request.
        mMatchBean = (MatchInfoBean) getArguments().getSerializable("matchInfo");
    }

    private void loadData() {
        // Sends currentTimeMessage (polled when live, single otherwise) plus beforeMatchMessage
        // and tongjiMatchMessage; every answer reaches handleMatchData or handleMatchError
        // separately.
        if (matchFootBallDataPresenterImpl != null && mMatchBean != null) {
            int isMatched = 0;
            try {
                // Example: "0" polls, "2" fetches once, and a value that fails to parse is logged
                // and keeps the default 0, so it polls too.
                isMatched = Integer.parseInt(mMatchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMatched == 0) {
                // Every call replaces the previous Timer, so only one 10-second poll runs while
                // live.
                autoGetMatchData();//自动更新数据
            } else {
                matchFootBallDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "currentTimeMessage");
            }//获取数据接口
            matchFootBallDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "beforeMatchMessage");
            matchFootBallDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "tongjiMatchMessage");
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
    public void handleMatchData(MatchFootBallDataBean matchBean) {

        // Indicators stop for every callback, null or not, before any data is read.
        dataXRecyclerView.refreshComplete();
        dataXRecyclerView.loadMoreComplete();
        if (matchBean != null) {

            MatchFootBallDataBean.DataBean matchData = matchBean.getData();
            if (matchData != null) {

                FootBallScoreBean match_process = matchData.getMatch_process();
                if (match_process != null) {
                    List<FootBallScoreBean.DataBean> newScoreData = match_process.getData();
                    if (newScoreData != null) {
                        // The new list is passed as the source and scoreData, the list the adapter
                        // holds, as the target; a null match_process or a null list leaves the old
                        // scores.
                        BeanUtils.copyValue(scoreData, newScoreData);
                    }
                }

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
                // Only the first inner history list is shown; when the outer list is null, empty
                // or starts with null, the previous rows remain.
                if (matchHistoryDataList != null && matchHistoryDataList.size() > 0 && matchHistoryDataList.get(0) != null) {
                    matchHistoryData.clear();
                    matchHistoryData.addAll(matchHistoryDataList.get(0));
                }

                LatelyScoreBean latelyScoreBean = matchData.getLately_score();//近期战绩对象
                // A response without lately_score keeps all three earlier record lists.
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

                List<FutureScheduleDataBean> newHomeFutureScheduleData = matchData.getNextschedule_host();
                // Each side's schedule is refreshed on its own, so a missing visitor list keeps
                // the earlier visitor rows while the host rows are replaced.
                List<FutureScheduleDataBean> newVisitFutureScheduleData = matchData.getNextschedule_visit();
                if (newHomeFutureScheduleData != null) {
                    home_futureSchedule.clear();
                    home_futureSchedule.addAll(newHomeFutureScheduleData);
                }
                if (newVisitFutureScheduleData != null) {
                    visit_futureSchedule.clear();
                    visit_futureSchedule.addAll(newVisitFutureScheduleData);

                }

                // Sits inside the data check, so a response with a null data part stops the
                // indicators but does not redraw the list.
                matchFootBaollDataAdpater.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void handleMatchError(String errorMsg) {

        // Errors only end the loading indicators; existing rows stay on screen.
        dataXRecyclerView.refreshComplete();
        dataXRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Lists are emptied first, and the adapter shows the change only after the next successful
        // response calls notifyDataSetChanged.
        createOrClearData();
        loadData();
    }

    private void createOrClearData() {
        // scoreData is created but, unlike the other lists, not cleared on later calls, so a
        // refresh keeps the old scores until a response with match_process arrives; playerDataBean
        // is likewise reused.
        if (scoreData == null) {
            scoreData = new ArrayList<>();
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

    //自动更新数据
    private void autoGetMatchData() {
        // Cancelling first means a refresh of a live match restarts the schedule instead of adding
        // a second Timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Delay 0 fires the first fetch immediately, then every 10000 ms; run executes on the
        // Timer's background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The fields are read again on each tick because the task outlives the call that
                // scheduled it.
                if (matchFootBallDataPresenterImpl != null && mMatchBean != null) {
                    matchFootBallDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "currentTimeMessage");
                }
            }
        }, 0, AUTO_GET_DATA_TIME_INTERVAL);
    }

    @Override
    public void onDestroyView() {
        // Polling is started again by loadData when the view is recreated.
        if (timer != null) {
            // Nulling the field lets the next loadData create a fresh Timer and makes the check in
            // onDestroy skip.
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // When onDestroyView has already run, timer is null and nothing happens here.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {

    }

}
