/*
 * Shows one match: it takes the match id, type and status from the launching intent and asks the
 * presenter for the match's details. When the details arrive, handleMatchInfo seeds
 * MatchSessionHolder, fills the header (background, title, teams and score) and then builds the
 * tab indicator, the fragment list and the pager. The tab titles are built in getBundleExtras and
 * the fragments in initFragments, and both are gated by the same two LeagueConfig flags in the
 * same order. That keeps the titles and pages index-aligned. LoadSir switches the content between
 * success, no-data, no-network and error states, and a reload repeats the request.
 */
package com.cyralin.sports.module_schedule.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.ErrorCallBack;
import com.kingja.loadsir.callback.NoDataCallback;
import com.kingja.loadsir.callback.NoNetworkCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.sports.module_base.application.BaseApplication;
import com.cyralin.sports.module_base.base.BaseMvpActivity;
import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_base.config.LeagueConfig;
import com.cyralin.sports.module_base.utils.StatusBarUtils2;
import com.cyralin.sports.module_base.utils.ImageLoadUtils;
import com.cyralin.sports.module_base.utils.NetworkUtils;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.mvp.presenter.MatchLivePresenter;
import com.cyralin.sports.module_schedule.mvp.view.MatchLiveView;
import com.cyralin.sports.module_schedule.session.MatchSessionHolder;
import com.cyralin.sports.module_schedule.model.live.MatchInfoBean;
import com.cyralin.sports.module_schedule.model.live.MatchInfoParser;
import com.cyralin.sports.module_schedule.ui.fragment.ExpertRecommendFragment;
import com.cyralin.sports.module_schedule.ui.fragment.LiveFragment;
import com.cyralin.sports.module_schedule.ui.fragment.OddsFragment;
import com.cyralin.sports.module_schedule.ui.fragment.ScheduleAnalystFrag;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 功能描述: 赛事直播页
 */

public class MatchLiveActivity extends BaseMvpActivity<MatchLivePresenter> implements View.OnClickListener,
        Callback.OnReloadListener, MatchLiveView {

    private static final String TAG = "MatchLiveActivity";

    /**
     * Intent extra keys, written by start() and read back in getBundleExtras.
     */
    public static final String BUNDLE_MATCH_ID = "BUNDLE_MATCH_ID";
    public static final String BUNDLE_MATCH_TYPE = "BUNDLE_MATCH_TYPE";
    public static final String BUNDLE_MATCH_STATUS = "BUNDLE_MATCH_STATUS";

    private LoadService mLoadService;

    private ConstraintLayout mClMatchBg;

    private ImageView mIvBack, mIvShare;

    private TextView mTvMatchTitle, mTvMatchStatus;

    private ImageView mIvLeftTeamLogo;

    private TextView mTvLeftTeamName;

    private ImageView mIvRightTeamLogo;

    private TextView mTvRightTeamName;

    private TextView mTvMatchScore;

    private MagicIndicator mMagicIndicator;

    private ViewPager mViewPager;

    private String mMatchId;

    private String mMatchType;

    private String mMatchStatus;

    /**
     * Tab labels. Index i must be the label for mFragmentList index i, because the indicator and
     * the pager are sized from the two lists separately.
     */
    private List<String> mTitles = new ArrayList<>(4);

    /**
     * Pages shown by FragmentAdapter, filled only after match info arrives. The capacity of 4
     * matches the most tabs the flags can enable.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(4);

    /**
     * 开启页面公共方法
     */
    public static void start(Context context, String matchId, String matchType, String matchStatus) {
        // Puts the three values into a Bundle under the BUNDLE_* keys. A null matchId is passed
        // through unchanged to the presenter request.
        Intent intent = new Intent(context, MatchLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(MatchLiveActivity.BUNDLE_MATCH_ID, matchId);
        bundle.putString(MatchLiveActivity.BUNDLE_MATCH_TYPE, matchType);
        bundle.putString(MatchLiveActivity.BUNDLE_MATCH_STATUS, matchStatus);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BaseMvpView getBaseMvpView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_live;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // The two fixed tabs come first. Each optional tab is added only when its league flag is
        // on, in the same order that initFragments adds pages.
        this.mMatchId = extras.getString(MatchLiveActivity.BUNDLE_MATCH_ID);
        this.mMatchType = extras.getString(MatchLiveActivity.BUNDLE_MATCH_TYPE);
        this.mMatchStatus = extras.getString(MatchLiveActivity.BUNDLE_MATCH_STATUS);
        this.mTitles.add("直播");
        this.mTitles.add("分析");
        // With only the first flag on, there are three titles; with only the second flag on, the
        // expert tab takes index 2 and not index 3.
        if (LeagueConfig.isEnabled("serie_a")) {
            this.mTitles.add("指数");
        }
        if (LeagueConfig.isEnabled("campeonato")) {
            this.mTitles.add("专家推荐");
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        StatusBarUtils2.setStatusBar(MatchLiveActivity.this, 0, null);
        // Registers the activity both as the LoadSir target and as the reload listener, so taps on
        // the error or empty views reach onReload.
        this.mLoadService = LoadSir.getDefault().register(this, this);
        this.mClMatchBg = findViewById(R.id.cl_match_bg);
        this.mIvBack = findViewById(R.id.iv_back);
        this.mIvShare = findViewById(R.id.iv_share);

        this.mTvMatchTitle = findViewById(R.id.tv_match_title);
        this.mTvMatchStatus = findViewById(R.id.tv_match_state);

        this.mIvLeftTeamLogo = findViewById(R.id.iv_left_team_logo);
        this.mTvLeftTeamName = findViewById(R.id.tv_left_team_name);

        this.mIvRightTeamLogo = findViewById(R.id.iv_right_team_logo);
        this.mTvRightTeamName = findViewById(R.id.tv_right_team_name);

        this.mTvMatchScore = findViewById(R.id.tv_match_score);

        this.mMagicIndicator = findViewById(R.id.magic_indicator);
        this.mViewPager = findViewById(R.id.view_pager);
        // Listeners go on first, and then the match request starts. The request's response later
        // calls handleMatchInfo or handleError.
        this.initListener();
        this.initData();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Caps fontScale at 1 so that large system font settings do not enlarge this screen. For
        // example, a user scale of 1.3 becomes 1, while 0.85 is left unchanged. The clamped
        // configuration is written back on every call.
        if (configuration.fontScale >= 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 设置事件监听器
     */
    private void initListener() {
        this.mIvBack.setOnClickListener(this);
        this.mIvShare.setOnClickListener(this);
    }

    /**
     * 设置比赛背景，足球与篮球
     */
    @SuppressLint("CheckResult")
    private void setMatchBackground() {
        // A SimpleTarget is used so that the loaded drawable becomes the layout's background and
        // is not put into an ImageView.
        SimpleTarget<Drawable> drawableTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                MatchLiveActivity.this.mClMatchBg.setBackground(resource);
            }
        };
        // Uses the basketball background only when the holder's ballType equals this label; any
        // other value, including null, gets the football background.
        if ("篮球".equals(MatchSessionHolder.ballType)) {
            Glide.with(this).load(Integer.valueOf(R.drawable.bg_basketball))
                    .into(drawableTarget);
        } else {
            Glide.with(this).load(Integer.valueOf(R.drawable.bg_football))
                    .into(drawableTarget);
        }
    }

    /**
     * 获取指定MatchId比赛的基本信息
     */
    private void initData() {
        // Also serves as the retry path from onReload. Each call sends a fresh request for the
        // same id.
        MatchLiveActivity.this.mMvpPresenter.requestMatchInfo(MatchLiveActivity.this.mMatchId);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(BaseApplication.getContext());
        // Adjust mode spreads the tab titles across the full width and does not scroll them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return MatchLiveActivity.this.mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Reads mTitles by the pager position. If there were more titles than fragments, a
                // tap on an extra title would select a page that does not exist.
                final String title = MatchLiveActivity.this.mTitles.get(position);
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titles = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                titles.setNormalColor(Color.parseColor("#666666"));
                titles.setSelectedColor(Color.parseColor("#FF3333"));
                titles.setTextSize(14f);
                titles.setText(title);
                titles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on a title moves the pager, and ViewPagerHelper.bind makes pager
                        // swipes move the indicator.
                        MatchLiveActivity.this.mViewPager.setCurrentItem(position);
                    }
                });
                return titles;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(Color.parseColor("#ffff3333"));
                // Draws an underline 20dp wide and 2dp tall, converted to pixels for the current
                // screen density.
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        MatchLiveActivity.this.mMagicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // Clears the list first so that a second successful response, for example after a reload,
        // does not append duplicate pages.
        this.mFragmentList.clear();
        this.mFragmentList.add(LiveFragment.newInstance());
        this.mFragmentList.add(ScheduleAnalystFrag.newInstance());
        // These must be the same flag checks, in the same order, as the title checks in
        // getBundleExtras.
        if (LeagueConfig.isEnabled("serie_a")) {
            this.mFragmentList.add(OddsFragment.newInstance());
        }
        if (LeagueConfig.isEnabled("campeonato")) {
            this.mFragmentList.add(ExpertRecommendFragment.newInstance());
        }
    }

    /**
     * 绑定ViewPager
     */
    private void bindViewPager() {
        // The adapter reads mFragmentList directly, so initFragments must run before this line.
        MatchLiveActivity.this.mViewPager.setAdapter(new FragmentAdapter(MatchLiveActivity.this.getSupportFragmentManager()));
        ViewPagerHelper.bind(MatchLiveActivity.this.mMagicIndicator, MatchLiveActivity.this.mViewPager);
    }

    @Override
    public void handleMatchInfo(MatchInfoParser parser) {
        // Success is shown before the data is checked. A null parser or null data then replaces it
        // with the no-data view.
        MatchLiveActivity.this.mLoadService.showSuccess();
        if (parser != null && parser.data != null) {
            // The last argument passed to init is true only when saishi, lowercased, equals "nba";
            // a null saishi gives false and avoids a NullPointerException.
            MatchInfoBean matchInfoBean = parser.data;

            /*** 初始化全局比赛静态变量  ***/
            MatchSessionHolder.init(MatchLiveActivity.this.mMatchId,
                    MatchLiveActivity.this.mMatchType,
                    MatchLiveActivity.this.mMatchStatus,
                    matchInfoBean.home_logoname,
                    matchInfoBean.visit_logoname,
                    matchInfoBean.home_team,
                    matchInfoBean.visit_team,
                    matchInfoBean.saishi != null && "nba".equals(matchInfoBean.saishi.toLowerCase()));

            // Runs after MatchSessionHolder.init so that it reads ballType from the session that
            // was just seeded.
            MatchLiveActivity.this.setMatchBackground();

            MatchLiveActivity.this.mTvMatchTitle.setText(String.format("%s  %s", matchInfoBean.saishi, matchInfoBean.starttime));

            // The status text comes from the launch intent, not from the response.
            MatchLiveActivity.this.mTvMatchStatus.setText(MatchLiveActivity.this.mMatchStatus);

            // When the holder's reverseTeams is set, the visiting team's logo and name go on the
            // left and the home team's go on the right.
            if (!MatchSessionHolder.reverseTeams) {
                ImageLoadUtils.loadImage(MatchLiveActivity.this, MatchLiveActivity.this.mIvLeftTeamLogo, matchInfoBean.home_logoname);
                MatchLiveActivity.this.mTvLeftTeamName.setText(matchInfoBean.home_team);

                ImageLoadUtils.loadImage(MatchLiveActivity.this, MatchLiveActivity.this.mIvRightTeamLogo, matchInfoBean.visit_logoname);
                MatchLiveActivity.this.mTvRightTeamName.setText(matchInfoBean.visit_team);
            } else {//反客为主
                ImageLoadUtils.loadImage(MatchLiveActivity.this, MatchLiveActivity.this.mIvLeftTeamLogo, matchInfoBean.visit_logoname);
                MatchLiveActivity.this.mTvLeftTeamName.setText(matchInfoBean.visit_team);

                ImageLoadUtils.loadImage(MatchLiveActivity.this, MatchLiveActivity.this.mIvRightTeamLogo, matchInfoBean.home_logoname);
                MatchLiveActivity.this.mTvRightTeamName.setText(matchInfoBean.home_team);
            }
            // A score is shown only for status "2" or "3". Any other status, including null, shows
            // "VS". Reversed sides also swap the score, so home 2 and visit 1 displays as "1:2".
            if ("2".equals(matchInfoBean.status) || "3".equals(matchInfoBean.status)) {
                if (MatchSessionHolder.reverseTeams) {
                    MatchLiveActivity.this.mTvMatchScore.setText(String.format("%s:%s", matchInfoBean.visit_score, matchInfoBean.home_score));
                } else {
                    MatchLiveActivity.this.mTvMatchScore.setText(String.format("%s:%s", matchInfoBean.home_score, matchInfoBean.visit_score));
                }
            } else {
                MatchLiveActivity.this.mTvMatchScore.setText("VS");
            }
            // Indicator, fragments and pager are built in this order. Each reload that succeeds
            // rebuilds all three.
            MatchLiveActivity.this.initMagicIndicator();
            MatchLiveActivity.this.initFragments();
            MatchLiveActivity.this.bindViewPager();
        } else {
            MatchLiveActivity.this.mLoadService.showCallback(NoDataCallback.class);
        }
    }

    @Override
    public void handleError() {
        // If the device is offline, the no-network view is shown; any other failure shows the
        // generic error view.
        if (!NetworkUtils.isConnected()) {
            MatchLiveActivity.this.mLoadService.showCallback(NoNetworkCallback.class);
        } else {
            MatchLiveActivity.this.mLoadService.showCallback(ErrorCallBack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Both header icons send taps here, and they are told apart by view id; only the back icon
        // has an action.
        int id = view.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.iv_share) {
        }
    }

    @Override
    public void onReload(View view) {
        // Called by LoadSir when the user taps a state view; it repeats the match request.
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Resets the static match session that handleMatchInfo seeded, before the activity is torn
        // down.
        MatchSessionHolder.clear();
        super.onDestroy();
    }

    /**
     * A FragmentPagerAdapter that reads the activity's list on every call, so its page count is
     * whatever mFragmentList holds at that moment.
     */
    private final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for each position only once per FragmentManager, so pages replaced in
            // the list later may not be shown.
            return MatchLiveActivity.this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return MatchLiveActivity.this.mFragmentList.size();
        }
    }
}
