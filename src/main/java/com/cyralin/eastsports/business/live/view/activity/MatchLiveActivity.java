/*
 * Shows one match's live page: a header with teams, score, praise counts and a watch button, plus
 * a tab strip bound to a ViewPager of fragments, a video-source chooser and a share popup.
 * getBundleExtras resolves matchID, initContentView binds the views, registers the score receiver
 * and asks MatchLivePresenterImpl for the match info, and handleMatchInfo stores the reply in
 * mMatchBean and calls setMatchData to fill the header, build tabs and pages, and request praise
 * counts. Presenter callbacks update the shared praise counters. isMatched, set from the match
 * info and possibly moved to 1 by the receiver, drives the score text, button state, default tab
 * and analytics events.
 */
package com.cyralin.eastsports.business.live.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.live.LiveRedirectUtil;
import com.cyralin.eastsports.business.live.adapter.MatchLiveViewPageAdapter;
import com.cyralin.eastsports.business.live.adapter.MatchVideoSourceAdapter;
import com.cyralin.eastsports.business.live.model.bean.DianZanNumberBean;
import com.cyralin.eastsports.business.live.model.bean.MatchTopicBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.model.bean.ZhiboInfozhBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.presenter.MatchLivePresenter;
import com.cyralin.eastsports.business.live.presenter.MatchLivePresenterImpl;
import com.cyralin.eastsports.business.live.view.fragment.ChatFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchDataFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchFootBallDataFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchJiJinFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchLiveNewsFragment;
import com.cyralin.eastsports.business.live.view.fragment.MatchZhiBoFragment;
import com.cyralin.eastsports.business.live.view.fragment.NewLookforwardFragment;
import com.cyralin.eastsports.business.live.view.view.PraiseProportionView;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.StatusBarUtils;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 直播详情
 */
public class MatchLiveActivity extends BaseAppActivity implements View.OnClickListener, MatchLivePresenter.View {

    private LoadingView loadingView;
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private LinearLayout layout_back, layout_share;
    private TextView txt_score, btn_match_state;

    private LinearLayout layout_praise_home, layout_praise_visit;
    private TextView txt_praise_home_num, txt_praise_visit_num;
    private PraiseProportionView praiseProportionView;

    private RelativeLayout layout_videoSouce, mRlTeam;
    private TextView txt_cancle;
    private RecyclerView recyclerview_videoSource;

    private ViewPager viewpager;
    private ImageView icon_home_team, icon_visit_team;
    /**
     * Match key used by the initial load, the retry listener and the receiver's filter; when it is
     * empty no request is made and the failure view is shown.
     */
    private String matchID;
    /**
     * Built by initTopics; initViewPager creates exactly one fragment per topic at the same index,
     * so a tab index is also the page index.
     */
    private List<MatchTopicBean> topics;
    private MatchLiveViewPageAdapter matchDetailAdapter;
    public static final String KEY_IS_SHOW_JIJIN = "isShowJiJin";
    public static final String KEY_MATCH_INFO = "matchInfo";
    public static final String KEY_MATCH_ID = "matchID";

    /**
     * Both start at 0 and each praise-count reply replaces one of them; the proportion view is
     * always set from both, so a reply for one side keeps the other side's last value.
     */
    private int homePraiseNum = 0, visitPraiseNum = 0;//主队和客队赞的个数

    private JCVideoPlayerStandard videoPlayer;
    private UMSharePopupWindow umSharePopupWindow;
    private MatchLivePresenterImpl matchLivePresenterImpl;
    private Context mContext;
    /**
     * Cleared and refilled on every initViewPager call in topic order; the tab click handler and
     * the default-page logic address pages by offsets from its end.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private MatchVideoSourceAdapter matchVideoSourceAdapter;
    /**
     * Derived in initTopics from "1" flags on mMatchBean; they keep their previous values,
     * initially false, when mMatchBean is null.
     */
    boolean hasdata = false, haslive = false, hasJiJinLuXiang = false;

    /**
     * A value that fails to parse becomes 2, which none of the state branches test.
     */
    private int isMatched;// - 1未开始，0赛中，1赛后
    /**
     * When a result with this code comes back RESULT_OK, onActivityResult books the match.
     */
    public static final int ORDER_RESULT = 1810;//订阅请求码
    /**
     * The receiver reads a MatchZhiBoBean.DataBean from the "matchZhiBoDataBean" extra of
     * broadcasts with this action.
     */
    public static final String ACTION_DATA_UPDATE = "currentDataUpdate";

    private BroadcastReceiver latestDataReceiver;//数据最新更新的接收器
    private LinearLayout mLiveBg, mLayoutVideoPlay;
    private TextView mTvHomeTeam, mTvVisitTeam, mTvMatchName, mTvSportsName;
    /**
     * Null until handleMatchInfo receives data; a later reply without data keeps the previous
     * bean.
     */
    private MatchInfoBean mMatchBean;
    private ImageView mIvArrow;
    /**
     * Request code for the custom stream screen; its result list is handed to playLive.
     */
    public static final int DEFINE_STREAM_REQUEST_CODE = 9527;//自定义直播流返回码


    /**
     * Binds every view, wires click listeners, registers the score receiver and starts the
     * match-info request; the header is filled later by setMatchData once the presenter answers.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucentForImageViewInFragment(this, 0, null);
        super.initContentView(savedInstanceState);

        // The presenter must exist before the retry listener and the request below use it.
        initData();
        mContext = this;
        mRlTeam = (RelativeLayout) findViewById(R.id.rl_team);
        mTvSportsName = (TextView) findViewById(R.id.tv_sports_name);
        mLiveBg = (LinearLayout) findViewById(R.id.layout_header);
        // mMatchBean is only assigned in handleMatchInfo, and setMatchData never calls setLiveBg,
        // so the header background is set here only if the match info is already present.
        if (mMatchBean != null) {
            setLiveBg(mMatchBean.getTplv001());
        }
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);

        icon_home_team = (ImageView) findViewById(R.id.icon_home_team);
        txt_praise_home_num = (TextView) findViewById(R.id.txt_praise_home_num);
        txt_score = (TextView) findViewById(R.id.txt_score);
        txt_score.setSelected(true);
        icon_visit_team = (ImageView) findViewById(R.id.icon_visit_team);
        txt_praise_visit_num = (TextView) findViewById(R.id.txt_praise_visit_num);
        btn_match_state = (TextView) findViewById(R.id.btn_match_state);
        mLayoutVideoPlay = (LinearLayout) findViewById(R.id.layout_match_state);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);

        layout_praise_home = (LinearLayout) findViewById(R.id.layout_praise_home);
        layout_praise_visit = (LinearLayout) findViewById(R.id.layout_praise_visit);
        praiseProportionView = (PraiseProportionView) findViewById(R.id.praiseProportionView);
        // Both counters are still 0 at this point; real values arrive through handlePraiseNum.
        praiseProportionView.setHome_proportion(homePraiseNum, visitPraiseNum);//根据赞同和反对的圈人数

        layout_videoSouce = (RelativeLayout) findViewById(R.id.layout_videoSource);
        recyclerview_videoSource = (RecyclerView) findViewById(R.id.recyclerview_videoSource);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerview_videoSource.setLayoutManager(mLayoutManager);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewPager);

        mTvHomeTeam = (TextView) findViewById(R.id.tv_home_team_name);
        mTvVisitTeam = (TextView) findViewById(R.id.tv_visit_team_name);
        mTvMatchName = (TextView) findViewById(R.id.tv_match_name);

        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);

        txt_cancle = (TextView) findViewById(R.id.txt_cancle);
        txt_cancle.setOnClickListener(this);
        layout_back.setOnClickListener(this);
        layout_share.setOnClickListener(this);

        layout_praise_home.setOnClickListener(this);
        layout_praise_visit.setOnClickListener(this);

        //加载失败，点击重试事件
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the same info request; without a matchID the click does nothing
                // and the failure view stays.
                if (!TextUtils.isEmpty(matchID)) {
                    matchLivePresenterImpl.getMatchInfo(matchID);
                }
            }
        });
        mLayoutVideoPlay.setOnClickListener(this);
        // Registered before the info request, so score broadcasts can arrive while mMatchBean is
        // still null; the receiver then formats the score home first.
        registListenLatestData();

        MobclickAgent.onEvent(this, "Live");

        //获取比赛的各种信息比赛信息
        if (!TextUtils.isEmpty(matchID)) {
            // Success or failure of this request is reported through handleMatchInfo or
            // handleMatchInfoError, which switch the loading view.
            loadingView.showLoading();
            matchLivePresenterImpl.getMatchInfo(matchID);
        } else {
            loadingView.loadingFailure();
        }
    }

    /**
     * 有了比赛信息，ui展示
     */
    private void setMatchData() {
        // Called only from handleMatchInfo with a non-null mMatchBean. "-1", "0" and "1" map to
        // not started, live and finished; null or non-numeric text gives 2, so the score shows
        // numbers and the watch button keeps its layout defaults.
        try {
            isMatched = Integer.parseInt(mMatchBean.getIsmatched());
        } catch (Exception e) {
            e.printStackTrace();
            isMatched = 2;//解析失败时的默认状态
        }

        mTvMatchName.setText(mMatchBean.getTitle02());//设置比赛标题
        // Tabs and pages are rebuilt on every info reply, including retries, so fragmentList and
        // the adapter are replaced each time.
        bindViewPager(isMatched);
        //设置主客队
        if ("0".equals(mMatchBean.getSport_type())) {
            // For "nba" the sides are swapped: the visiting team goes into the left (home) slots
            // and its logo into icon_home_team. With home A and visitor B the left shows B, and
            // the score reads visitor first; sideTeamId applies the same swap so praise counts
            // match the names shown.
            if ("nba".equals(mMatchBean.getSaishi())) {
                mTvHomeTeam.setText(mMatchBean.getVisit_team());
                mTvVisitTeam.setText(mMatchBean.getHome_team());
                Glide.with(BaseApplication.getContext()).load(mMatchBean.getHome_logoname()).centerCrop().into(icon_visit_team);
                Glide.with(BaseApplication.getContext()).load(mMatchBean.getVisit_logoname()).centerCrop().into(icon_home_team);
            } else {
                mTvHomeTeam.setText(mMatchBean.getHome_team());
                mTvVisitTeam.setText(mMatchBean.getVisit_team());
                Glide.with(BaseApplication.getContext()).load(mMatchBean.getHome_logoname()).centerCrop().into(icon_home_team);
                Glide.with(BaseApplication.getContext()).load(mMatchBean.getVisit_logoname()).centerCrop().into(icon_visit_team);
            }

            //设置比分
            if (isMatched == -1) {
                // TextView.setTextSize(float) takes sp, so a not-started match shows "VS" at 40sp
                // instead of a score.
                txt_score.setTextSize(40);
                txt_score.setText("VS");
            } else {
                if ("nba".equals(mMatchBean.getSaishi())) {
                    txt_score.setText(mMatchBean.getVisit_score() + " ：" + mMatchBean.getHome_score());
                } else {
                    txt_score.setText(mMatchBean.getHome_score() + " ：" + mMatchBean.getVisit_score());
                }
            }

            //设置观看按钮的文字和可点性
            if (isMatched == -1) {
                //未开始
                mLayoutVideoPlay.setEnabled(true);
                btn_match_state.setText("视频直播");
                mIvArrow.setVisibility(View.VISIBLE);
            } else if (isMatched == 0) {
                //比赛中
                mLayoutVideoPlay.setEnabled(true);
                btn_match_state.setText("视频直播");
                mIvArrow.setVisibility(View.VISIBLE);
            } else if (isMatched == 1) {
                //赛后
                mIvArrow.setVisibility(View.GONE);
                btn_match_state.setText(getString(R.string.match_state_over));
                mLayoutVideoPlay.setBackgroundColor(Color.parseColor("#00000000"));
                btn_match_state.setTextColor(Color.parseColor("#999999"));
                // A disabled view does not fire its click listener, so toSeeVideo cannot be
                // reached from this button after the match.
                mLayoutVideoPlay.setEnabled(false);
            }
            // Praise counts are requested only for sport type "0"; type "1" hides the praise views
            // instead.
            loadDZNums();
        } else if ("1".equals(mMatchBean.getSport_type())) {
            mRlTeam.setVisibility(View.GONE);
            mTvSportsName.setVisibility(View.VISIBLE);
            mTvSportsName.setText(mMatchBean.getTitle());//体育比赛名字
            // INVISIBLE rather than GONE keeps the praise views' space in the layout.
            praiseProportionView.setVisibility(View.INVISIBLE);
            layout_praise_home.setVisibility(View.INVISIBLE);
            txt_praise_home_num.setVisibility(View.INVISIBLE);
            layout_praise_visit.setVisibility(View.INVISIBLE);
            txt_praise_visit_num.setVisibility(View.INVISIBLE);
            //设置观看按钮的文字和可点性
            if (isMatched == -1 || isMatched == 0) {
                //未开始或者比赛中
                mLayoutVideoPlay.setEnabled(true);
                btn_match_state.setText("视频直播");
                mIvArrow.setVisibility(View.VISIBLE);
            } else if (isMatched == 1) {
                //赛后
                mIvArrow.setVisibility(View.GONE);
                btn_match_state.setText(getString(R.string.match_state_over));
                mLayoutVideoPlay.setBackgroundColor(Color.parseColor("#00000000"));
                btn_match_state.setTextColor(Color.parseColor("#999999"));
                mLayoutVideoPlay.setEnabled(false);
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only the match ID is taken from the extras; the full match info is fetched by the
        // presenter. Most callers put only the match info, whose ID then names the match.
        matchID = extras.getString(KEY_MATCH_ID);
        MatchInfoBean matchInfo = (MatchInfoBean) extras.getSerializable(KEY_MATCH_INFO);
        // A non-empty KEY_MATCH_ID wins over the bean's ID; when both are missing matchID stays
        // empty and initContentView shows the failure view.
        if (TextUtils.isEmpty(matchID) && matchInfo != null) {
            matchID = matchInfo.getMatchid();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_live;
    }

    private void initData() {
        matchLivePresenterImpl = new MatchLivePresenterImpl(this);
    }

    /**
     * Works out which optional tabs exist, asks MatchTopicBean for the topic list and builds the
     * MagicIndicator navigator whose titles switch the ViewPager.
     */
    private void initTopics(final int isMatched) {
        if (mMatchBean != null) {
            String hasJiJin = mMatchBean.getHasjijin();
            String hasLuXiang = mMatchBean.getHasluxiang();
            hasdata = "1".equals(mMatchBean.getHasdata());
            haslive = "1".equals(mMatchBean.getHaslive());

            // Either highlights or replays being "1" is enough to enable the combined flag passed
            // to getDefaultTopics.
            if ("1".equals(hasJiJin) || "1".equals(hasLuXiang)) {
                hasJiJinLuXiang = true;
            } else {
                hasJiJinLuXiang = false;
            }
        }
        //获取主题
        topics = MatchTopicBean.getDefaultTopics(isMatched, hasdata, haslive, hasJiJinLuXiang);
        // An empty or null topic list leaves the indicator without a navigator, and initViewPager
        // then returns without creating pages.
        if (topics != null && topics.size() > 0) {
            commonNavigator = new CommonNavigator(this);
            // In adjust mode the titles share the indicator's width; with 5 or more topics they
            // keep their own widths and the strip can scroll.
            if (topics.size() < 5) {
                commonNavigator.setAdjustMode(true);
            } else {
                commonNavigator.setAdjustMode(false);
            }
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return topics.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    final MatchTopicBean topic = topics.get(index);
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    int topicNameResourceid = topic.getNameResouceId();
                    // The title text comes from the topic's string resource id; the title view
                    // gets colors, text and a click listener only when that text is non-empty.
                    String topicName = getString(topicNameResourceid);
                    if (topic != null && !TextUtils.isEmpty(topicName)) {
                        colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                        colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                        colorTransitionPagerTitleView.setText(topicName);
                        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (viewpager != null) {
                                    // Only topic ids 1 to 3 log a tab analytics event; other tabs
                                    // switch pages silently.
                                    switch (topic.getId()) {
                                        case 1:
                                            MobclickAgent.onEvent(MatchLiveActivity.this, "LiveBar", "图文直播");
                                            break;
                                        case 2:
                                            MobclickAgent.onEvent(MatchLiveActivity.this, "LiveBar", "数据");
                                            break;
                                        case 3:
                                            MobclickAgent.onEvent(MatchLiveActivity.this, "LiveBar", "赛况");
                                            break;
                                    }

                                    // Before a not-started or live match switches tabs, the page
                                    // two from the end is checked; if it is a ChatFragment whose
                                    // input has focus, the soft keyboard is hidden first. With 5
                                    // pages that is index 3.
                                    if (isMatched < 1) {
                                        Fragment fragment = fragmentList.get(fragmentList.size() - 2);//聊天页面
                                        //关闭软键盘
                                        if (fragment != null && fragment instanceof ChatFragment) {
                                            if (((ChatFragment) fragment).isEditHasFocus()) {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                if (null != imm && ((ChatFragment) fragment).getChatEditText() != null) {
                                                    imm.hideSoftInputFromWindow(((ChatFragment) fragment).getChatEditText().getWindowToken(), 0);
                                                }
                                            }
                                        }
                                    }
                                    // false switches pages without the smooth-scroll animation.
                                    viewpager.setCurrentItem(index, false);
                                }
                            }
                        });
                    }
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // In wrap-content mode the red line is only as wide as the selected title.
                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    indicator.setColors(Color.RED);
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
        }
    }

    /**
     * Builds one fragment per topic, each receiving mMatchBean under KEY_MATCH_INFO, then installs
     * a new adapter and picks a default page from the match state.
     */
    private void initViewPager() {
        if (topics == null || topics.size() == 0) {
            return;
        }
        fragmentList.clear();
        for (int i = 0; i < topics.size(); i++) {
            MatchTopicBean topic = topics.get(i);
            // MatchZhiBoFragment is the default for a null topic or any id not listed below.
            Fragment fragment = new MatchZhiBoFragment();
            if (topic != null) {
                int id = topic.getId();
                switch (id) {
                    case 1://直播
                        fragment = new MatchZhiBoFragment();
                        break;
                    case 2://数据
                        // The data tab uses MatchFootBallDataFragment only when the data type is
                        // "zuqiu", otherwise MatchDataFragment.
                        if (mMatchBean != null && "zuqiu".equals(mMatchBean.getDataType())) {
                            fragment = new MatchFootBallDataFragment();
                        } else {
                            fragment = new MatchDataFragment();
                        }
                        break;
                    case 3://集锦
                        fragment = new MatchJiJinFragment();
                        break;
                    case 10://新闻
                        fragment = new MatchLiveNewsFragment();
                        break;
                    case 9://聊天
                        fragment = new ChatFragment();
                        break;
                    case 8://期望
                        fragment = new NewLookforwardFragment();
                        break;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_MATCH_INFO, mMatchBean);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        MatchLiveViewPageAdapter matchDetailAdapter = new MatchLiveViewPageAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(matchDetailAdapter);
        ViewPagerHelper.bind(magicIndicator, viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //根据比赛状态让默认的获取焦点
        if (isMatched == 0) {
            if (haslive) {
                viewpager.setCurrentItem(0, false);
            } else {
                if (hasdata) {
                    viewpager.setCurrentItem((fragmentList.size() - 2), false);
                } else {
                    viewpager.setCurrentItem((fragmentList.size() - 1), false);
                }
            }
        } else if (isMatched == 1) {
            if (hasdata) {
                if (fragmentList.size() >= 3) {
                    viewpager.setCurrentItem((fragmentList.size() - 3));
                }
            } else {
                viewpager.setCurrentItem((fragmentList.size() - 1));
            }
        }
    }

    private void loadDZNums() {
        // One request per displayed side; the boolean travels back with the reply so
        // handlePraiseNum knows which counter to update.
        matchLivePresenterImpl.getPraiseNum(mMatchBean.getMatchid(), sideTeamId(true), true);
        matchLivePresenterImpl.getPraiseNum(mMatchBean.getMatchid(), sideTeamId(false), false);
    }

    /** The team shown on the home (left) side, or on the visiting side: NBA shows the guest on the left. */
    private String sideTeamId(boolean homeSide) {
        // The id follows the on-screen side: homeSide true with "nba" gives true != true, false,
        // so the visiting team's id; without "nba" it gives true != false, true, so the home
        // team's id.
        return homeSide != "nba".equals(mMatchBean.getSaishi()) ? mMatchBean.getHome_team_id() : mMatchBean.getVisit_team_id();
    }

    /**
     * 赞同反对接口
     */
    public void praiseTeam(String teamID, boolean isHomePraise) {
        // On success the presenter calls handlePraiseTeam, which refetches that side's count.
        matchLivePresenterImpl.praiseTeam(mMatchBean.getMatchid(), teamID, isHomePraise);
    }

    /**
     * 加载顶部分类topics
     **/
    private void bindViewPager(int isMatched) {
        // Topics must be built first, because initViewPager creates its pages from them and
        // returns early when there are none.
        initTopics(isMatched);
        initViewPager();
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_match_state://直播
                // The source chooser opens in any enabled state; analytics are logged only for
                // live (0) and not started (-1).
                toSeeVideo();
                if (isMatched == 0) {
                    MobclickAgent.onEvent(this, "LiveButton");
                } else if (isMatched == -1) {
                    MobclickAgent.onEvent(this, "Order", "直播");
                }
                break;
            case R.id.layout_praise_home://主队
                // Praise clicks are ignored while mMatchBean is null; these views can be clicked
                // before the match info arrives.
                if (mMatchBean != null) {
                    // sideTeamId reads mMatchBean, which is why the null check comes first.
                    praiseTeam(sideTeamId(true), true);
                }
                break;
            case R.id.layout_praise_visit://客队
                if (mMatchBean != null) {
                    praiseTeam(sideTeamId(false), false);
                }
                break;
            case R.id.layout_share:/**友盟分享**/
                MobclickAgent.onEvent(this, "Share");
                // The share popup is also reachable from the video-source list through its onShare
                // callback.
                uMengShare();
                break;
            case R.id.txt_cancle://取消视频直播源
                layout_videoSouce.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void toSeeVideo() {
        // getPlayResourceCount returns only 0 or 1, so this checks whether any source exists.
        int playResourceCount = getPlayResourceCount();
        if (playResourceCount <= 0) {
            //没有视频源时给出提示
            Toast.makeText(this, R.string.match_state_unsupportVideo, Toast.LENGTH_SHORT).show();
        } else {
            setAdapter();
        }
    }

    /**
     * Returns 1 for any non-empty live-info list, never the list's size, and 0 when mMatchBean or
     * the list is null or empty.
     */
    public int getPlayResourceCount() {
        int count = 0;
        if (mMatchBean != null) {
            List<ZhiboInfozhBean> zhiboList = mMatchBean.getZhiboinfozh();
            if (zhiboList != null && zhiboList.size() > 0) {
                count = 1;
            }
        }
        return count;
    }

    /**
     * 订阅比赛
     */
    private void bookMatch() {
        // Called from onActivityResult after an order request returns RESULT_OK.
        BookHelper.bookMatch(this, mMatchBean);
    }

    /**
     * 取消订阅比赛
     */
    private void cancleMatch() {
        BookHelper.cancleBookedMatch(this, mMatchBean);
    }

    @Override
    public void handlePraiseNum(DianZanNumberBean dianZanNumberBean, boolean isHomeTeam) {
        // A null bean or null data is ignored. After a home reply of 12 with no visit reply yet,
        // the proportion view gets (12, 0).
        if (dianZanNumberBean != null) {
            DianZanNumberBean.DataBean dataBean = dianZanNumberBean.getData();
            if (dataBean != null) {
                if (isHomeTeam) {
                    homePraiseNum = dataBean.getCount();
                    txt_praise_home_num.setText(homePraiseNum + "");
                } else {
                    visitPraiseNum = dataBean.getCount();
                    txt_praise_visit_num.setText(visitPraiseNum + "");
                }
                praiseProportionView.setHome_proportion(homePraiseNum, visitPraiseNum);
            }
        }
    }

    @Override
    public void handlePraiseNumError(boolean isHomeTeam) {

    }

    @Override
    public void handlePraiseTeam(String teamId, boolean isHomePraise) {
        // The praised side's count is fetched again with the same flag, so the reply updates the
        // same counter that was clicked.
        if (mMatchBean != null) {
            matchLivePresenterImpl.getPraiseNum(mMatchBean.getMatchid(), teamId, isHomePraise);
        }
    }

    @Override
    public void handlePraiseTeamError(String teamId, boolean isHomePraise) {

    }

    @Override
    public void handleMatchInfo(MatchDetailBean matchDetailBean) {
        // A reply without data keeps any earlier bean, and setMatchData then runs again on that
        // bean, rebuilding the pages.
        if (matchDetailBean != null) {
            MatchInfoBean data = matchDetailBean.getData();
            if (data != null) {
                mMatchBean = data;
            }
        }
        if (mMatchBean != null) {
            loadingView.loadingSuccess();
            setMatchData();
        } else {
            loadingView.loadingFailure();
        }
    }

    @Override
    public void handleMatchInfoError(String errorMsg) {
        loadingView.loadingFailure();
    }


    /**
     * Defaults are replaced by the bean's title and live URL once the match info has loaded.
     */
    private void uMengShare() {
        UMImage image = new UMImage(this, R.drawable.ic_launcher);//图标
        String title = getString(R.string.app_name);// 标题
        String description = getString(R.string.match_live_share_describe);//描述
        String shareUrl = "http://msports.example";//分享的链接
        if (mMatchBean != null) {
            title = mMatchBean.getTitle();
            shareUrl = mMatchBean.getLiveurl();
        }

        // The popup and its UMWeb are built once, so later shares reuse the first title and URL; a
        // share before the info arrives keeps the defaults for the life of the activity.
        if (umSharePopupWindow == null) {
            UMWeb web = new UMWeb(shareUrl, title, description, image);
            umSharePopupWindow = new UMSharePopupWindow(this, web, "直播");
        }
        if (!umSharePopupWindow.isShowing()) {
            umSharePopupWindow.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK so its login and share callbacks can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful order request books the match and turns the "receive_order" preference on
        // if it was off.
        if (resultCode == RESULT_OK && requestCode == ORDER_RESULT) {
            bookMatch();
            if (!CacheUtils.getBoolean("receive_order", true)) {//未开启提醒
                CacheUtils.putBoolean("receive_order", true);
            }
        }
        if (requestCode == DEFINE_STREAM_REQUEST_CODE) {//自定义直播流的返回码
            if (resultCode == RESULT_OK) {
                List<ZhiBoInfoBean> liveStreamUrlList = null;//自定添加的视频播放源
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        extras.getString("name");
                        liveStreamUrlList = (List<ZhiBoInfoBean>) extras.getSerializable("liveSteam");
                    }
                }
                // An empty list shows the error toast; a null or non-empty list goes to playLive,
                // which returns at once for null.
                if (liveStreamUrlList != null && liveStreamUrlList.size() < 1) {
                    Toast.makeText(this, R.string.match_addCustomLiveStreamError, Toast.LENGTH_SHORT).show();
                } else {
                    playLive(liveStreamUrlList);
                }
            } else {
                Toast.makeText(this, R.string.match_addCustomLiveStreamError, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Updates the header score from broadcasts carrying text-live data; isMatched and mMatchBean
     * are read at receive time, so the shown format follows the latest match info.
     */
    private void registListenLatestData() {
        IntentFilter filter = new IntentFilter(ACTION_DATA_UPDATE);
        latestDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MatchZhiBoBean.DataBean latestData = (MatchZhiBoBean.DataBean) intent.getSerializableExtra("matchZhiBoDataBean");
                // Broadcasts for another match are dropped; a broadcast without the extra passes
                // this check and, for a started match, changes nothing.
                if (latestData != null && !matchID.equals(latestData.getMatch_id())) {
                    return;// 另一个比赛页的文字直播
                }
                if (isMatched == -1) {
                    txt_score.setText("VS");
                    txt_score.setTextSize(DeviceUtil.sp2px(MatchLiveActivity.this, 40));
                } else {
                    if (latestData != null) {
                        // The score order follows the same "nba" swap as setMatchData, and falls
                        // back to home first while mMatchBean is still null.
                        txt_score.setText(mMatchBean != null && "nba".equals(mMatchBean.getSaishi()) ? latestData.getVisit_score() + " ：" + latestData.getHome_score()
                                : latestData.getHome_score() + " ：" + latestData.getVisit_score());
                        String pid_text = latestData.getPid_text();
                        // The finished text moves isMatched to 1, which later tab clicks and the
                        // watch-button click read; the button and pages are not rebuilt here.
                        if ("比赛结束".equals(pid_text)) {
                            isMatched = 1;
                        }
                    }
                }
            }
        };
        // Registered as a context receiver for the activity's lifetime and removed in onDestroy.
        registerReceiver(latestDataReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the share SDK released before the base class tears
        // down.
        unRegistListenLatestData();
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    private void unRegistListenLatestData() {
        if (latestDataReceiver != null) {
            unregisterReceiver(latestDataReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player itself handles back, the activity stays; otherwise all players are
        // released before leaving.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        JCVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the activity loses the foreground.
        JCVideoPlayer.pause();
    }

    /**
     * The adapter is built once with the bean present at that time; later calls only resize the
     * list and show the chooser.
     */
    private void setAdapter() {
        if (matchVideoSourceAdapter == null) {
            matchVideoSourceAdapter = new MatchVideoSourceAdapter(MatchLiveActivity.this, mMatchBean, new MatchVideoSourceAdapter.OnChangeListener() {
                @Override
                public void onSelect() {
                    // Choosing a source closes the chooser overlay.
                    layout_videoSouce.setVisibility(View.GONE);
                }

                @Override
                public void onShare() {
                    uMengShare();
                }
            });
            recyclerview_videoSource.setAdapter(matchVideoSourceAdapter);
        }
        ViewGroup.LayoutParams layoutParams = recyclerview_videoSource.getLayoutParams();
        // With 6 or more sources the list gets a fixed height of 277dp, so it scrolls inside the
        // overlay; at a density of 2.0 that is 554px. Fewer sources wrap their content.
        if (matchVideoSourceAdapter.getItemCount() >= 6) {
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 277, getResources().getDisplayMetrics());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerview_videoSource.setLayoutParams(layoutParams);
        layout_videoSouce.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or null list does nothing; each stream becomes a ChannelBean with its title and
     * URL.
     */
    private void playLive(List<ZhiBoInfoBean> zhiboliu) {
        if (zhiboliu == null || zhiboliu.size() < 1) {
            return;
        }
        ZhiBoInfoBean zhiBoBean = zhiboliu.get(0);
        List<ChannelBean> channelBeenList = new ArrayList<>();
        for (ZhiBoInfoBean bean : zhiboliu) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setTitle(bean.getTitle());
            channelBean.setUrl(bean.getUrl());
            channelBeenList.add(channelBean);
        }
        // Only the first stream's URL is checked for "cctv5" before asking LiveRedirectUtil for a
        // redirect; an IOException from that call is logged.
        if (zhiBoBean.getUrl().contains("cctv5")) {
            try {
                LiveRedirectUtil.getRedirectM3U8Url(zhiBoBean.getUrl(), new LiveRedirectUtil.RedirectCallBack() {
                    @Override
                    public void redirectSuccess(final String location) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // finish gets the same player handling as the back key, so the back button's finish() can
        // be absorbed by the player too.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        JCVideoPlayer.releaseAllVideos();
        super.finish();
    }

    private void setLiveBg(String topic) {
        // The match value is compared with the localized football and basketball strings; anything
        // else, including null, gets the mixed background.
        if (getString(R.string.football).equals(topic)) {
            mLiveBg.setBackgroundResource(R.drawable.bg_football);
        } else if (getString(R.string.basketball).equals(topic)) {
            mLiveBg.setBackgroundResource(R.drawable.bg_basketball);
        } else {
            mLiveBg.setBackgroundResource(R.drawable.bg_multiple);
        }
    }

    /**
     * 播放地址
     *
     * @param uri
     */
    public void startPlay(String uri, boolean isLive) {
        // The URI is also passed as the player's title, and the start button is clicked
        // programmatically so playback begins immediately.
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setUp(uri, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, uri);
        videoPlayer.startButton.performClick();
    }
}
