/*
 * Shows a two-tab schedule screen: a MagicIndicator tab strip built from topicBeanList sits above
 * a ViewPager holding a MatchFragment page and an AllMatchFragment page, and ViewPagerHelper keeps
 * the strip in step with swipes. initView must run first to find both views, and then initData
 * builds the titles and the pages. Two paths switch the ViewPager to page 1. One is a broadcast
 * receiver registered in onCreateView and removed in onDestroy. The other is the first visibility
 * change after the pages are built, tracked with fragmentHasInit and firstShow.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.schedule.adapter.SchedulePagerAdapter;
import com.cyralin.eastsports.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 赛程
 */

public class ScheduleFragment extends BaseFragment {
    private CommonNavigator commonNavigator;
    /**
     * Tab titles in page order; index i here labels page i of fragmentList, so both lists must
     * keep the same length and order.
     */
    private List<String> topicBeanList = new ArrayList<>(); //标题类实体

    //viewpager
    private List<Fragment> fragmentList = new ArrayList<>();
    private SchedulePagerAdapter mAdapter = null;
    /**
     * Set once the one-time jump to page 1 on first visibility has happened; it is never reset, so
     * later visibility changes leave the user's chosen tab alone.
     */
    private boolean firstShow;  //是否已首次展示
    /**
     * Becomes true only at the end of initFragment, after the adapter is attached, so the
     * visibility handler does not move a pager that has no pages yet.
     */
    private boolean fragmentHasInit;

    private BroadcastReceiver broadcastReceiver;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    /**
     * Action string of the broadcast that makes this fragment switch to page 1; a sender must use
     * this exact value.
     */
    public static final String ACTION_SHOW_CHANGE = "scheduleFragmentShowChange";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered before delegating to the base class and stays registered
        // until onDestroy.
        registListenShowChange();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.schedule_layout;
    }

    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void initData() {
        // initTopics installs the navigator on magicIndicator before initFragment binds the
        // indicator to the pager, so page events forwarded by that binding reach a configured
        // navigator.
        initTopics();
        initFragment();
    }

    /**
     * 初始化标题
     */
    private void initTopics() {
        // Clearing first keeps a repeated initData from appending the titles a second time.
        topicBeanList.clear();
        topicBeanList.add("赛事");
        topicBeanList.add("热门");
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Two tabs, matching the two pages created in initFragment.
                return topicBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String topicName = topicBeanList.get(index);
                // An empty title gets no colors, text or analytics listener, but still receives
                // the page-switch listener below.
                if (!TextUtils.isEmpty(topicName)){
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                    colorTransitionPagerTitleView.setText(topicName);
                    colorTransitionPagerTitleView.setTextSize(16);
                    //item点击事件
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mViewPager!=null) {//判断ViewPager不为null时才设置焦点
                                mViewPager.setCurrentItem(index);
                            }
                            if (index == 0) {//赛事
                                MobclickAgent.onEvent(getActivity(), "TopBar", "赛事");
                            } else if (index == 1) {//热门
                                MobclickAgent.onEvent(getActivity(), "TopBar", "全部");
                            } else if (index == 2) {//关注
                                MobclickAgent.onEvent(getActivity(), "TopBar", "关注");
                            }
                        }
                    });
                }
                //覆盖上面的点击事件，无动画切换页面
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the tapped page instead of scrolling
                        // through the pages in between.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //声明一个指示器实例
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                //指示器模式设置
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //指示器宽度设置
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                //指示器高度设置
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                //指示器颜色设置
                linePagerIndicator.setColors(getResources().getColor(R.color.guide_indicator_select1));

                // The line's leading edge accelerates and its trailing edge decelerates with
                // factor 2, so the line stretches and then shrinks back while a page is swiped.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

    }
    //初始化Viewpager
    private void initFragment() {
        // Clearing keeps the page list at exactly two entries if initData runs again.
        fragmentList.clear();
        MatchFragment matchFragment = new MatchFragment();
        fragmentList.add(matchFragment);
        AllMatchFragment allMatchFragment = new AllMatchFragment();
        fragmentList.add(allMatchFragment);
        // The child fragment manager is used because the pages are nested inside this fragment and
        // should follow its lifecycle.
        mAdapter = new SchedulePagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // title and line follow swipes.
        ViewPagerHelper.bind(magicIndicator,mViewPager);
        fragmentHasInit = true; //fragment已加载
    }

    //注册监听
    private void registListenShowChange() {
        IntentFilter filter = new IntentFilter(ACTION_SHOW_CHANGE);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //设置ViewPager当前item为1
                mViewPager.setCurrentItem(1);
            }
        };
        // Registered on the host activity, so the matching unregister in cancleListenShowData must
        // also go through getActivity().
        getActivity().registerReceiver(broadcastReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleListenShowData();
    }

    /**
     * 取消监听show数据改变
     */
    private void cancleListenShowData() {
        // Skips unregistering when registration never ran.
        if (broadcastReceiver!=null){
            getActivity().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("zb", "ScheduleFragment"+" onResume");
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Example: the first time the fragment becomes visible after initFragment, the pager moves
        // to page 1 (热门) and firstShow turns true; if the user then picks page 0 and this fragment
        // is hidden and shown again, the tab stays at 0.
        if (isVisibleToUser && fragmentHasInit && !firstShow && mViewPager!=null){ //fragment初始化结束，并切首次展示，并且ViewPager不为null
            mViewPager.setCurrentItem(1);
            firstShow = true;
        }
    }

}
