/*
 * Hosts the match analysis screen: a tab strip over a view pager, with a data page and, when
 * LeagueConfig enables "premier_league", an intelligence page. initView fills the titles and
 * builds the indicator. loadData asks the presenter for the analysis of
 * MatchSessionHolder.matchId. The presenter answers through showAnalystData, which builds the
 * pages from the returned bean, or through showError, which switches to the no-data state. Pages
 * are matched to titles by title text, so the order of the titles decides the order of the pages.
 */
package com.cyralin.sports.module_schedule.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kingja.loadsir.callback.NoDataCallback;
import com.cyralin.sports.module_base.adapter.BaseFragmentPageAdapter;
import com.cyralin.sports.module_base.base.BaseFragment;
import com.cyralin.sports.module_base.base.BaseFragment2;
import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_base.config.LeagueConfig;
import com.cyralin.sports.module_base.utils.ColorUtils;
import com.cyralin.sports.module_base.utils.DensityUtils;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.R2;
import com.cyralin.sports.module_schedule.mvp.AnalystContract;
import com.cyralin.sports.module_schedule.mvp.presenter.AnalystPresenter;
import com.cyralin.sports.module_schedule.session.MatchSessionHolder;
import com.cyralin.sports.module_schedule.model.analyst.AnalystDataBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 赛事解析
 */
public class ScheduleAnalystFrag extends BaseFragment2<AnalystPresenter> implements AnalystContract.AnalystView {
    @BindView(R2.id.page_indictor)
    MagicIndicator mPageIndictor;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles in display order, holding one or two entries; both the indicator adapter and
     * initPages read this list.
     */
    private List<String> titles = new ArrayList<>(2);
    /**
     * One page per title, built in initPages; null until data arrives.
     */
    private List<BaseFragment> fragments;

    public static ScheduleAnalystFrag newInstance(){
        ScheduleAnalystFrag fragment = new ScheduleAnalystFrag();
        return fragment;
    }

    @Override
    protected BaseMvpView createDelegate() {
        // The fragment itself receives the presenter's callbacks through AnalystView.
        return this;
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_sche_analyst;
    }

    @Override
    public void initView() {
        // The data tab is always added first, so index 0 is the data page and index 1, when
        // present, is the intelligence page.
        titles.add("数据");
        if (LeagueConfig.isEnabled("premier_league")){
            titles.add("情报");
        }
        initIndicator();
    }

    @Override
    public void loadData() {
        // Without a presenter nothing is requested, and the pages are never built.
        if (presenter != null) {
            presenter.loadAnalystData(MatchSessionHolder.matchId);
        }
    }

    /**
     * 初始化页面导航的页签指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs across the strip's width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the live list, so the count matches the titles added in initView before
                // this adapter was set.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(getContext());
                final TextView textView = new TextView(getContext());
                // Each tab is a wrap-content label 28dp high, with 20dp side padding, centred text
                // and a text size of 14.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dp(28.0));
                textView.setLayoutParams(params);
                textView.setPadding(DensityUtils.dp(20.0), 0, DensityUtils.dp(20.0), 0);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                textView.setText(titles.get(index));
                titleView.setContentView(textView);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        textView.setTextColor(Color.WHITE);
                        // A lone tab gets the both-sided background, the first tab the left one
                        // and the last tab the right one. With at most two titles, every index
                        // falls into one of these branches; with two tabs, index 0 is left and
                        // index 1 is right.
                        if (titles.size() == 1){
                            textView.setBackgroundResource(R.drawable.bg_title_both_side);
                        }else if (index == 0) {
                            textView.setBackgroundResource(R.drawable.bg_title_left_select);
                        }else if (index == titles.size() - 1) {
                            textView.setBackgroundResource(R.drawable.bg_title_right_select);
                        }
                        // Selection also drives the pager; when the selection came from the pager
                        // itself, this targets the page already shown.
                        mViewPager.setCurrentItem(index);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // The unselected label uses the color_ff3333 resource, and its background
                        // switches to the matching unselected shape.
                        textView.setTextColor(ColorUtils.getColor(getResources(), R.color.color_ff3333));
                        if (titles.size() == 1){
                            textView.setBackgroundResource(R.drawable.bg_title_both_side);
                        }else if (index == 0) {
                            textView.setBackgroundResource(R.drawable.bg_title_left_unsel);
                        }else if (index == titles.size() - 1) {
                            textView.setBackgroundResource(R.drawable.bg_title_right_unsel);
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tapping a tab moves the pager; the strip then follows through the binding made
                // in initPages.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator shape is drawn; the tab backgrounds mark the selection instead.
                return null;
            }
        });
        mPageIndictor.setNavigator(commonNavigator);
    }

    /**
     * 初始化页面
     */
    private void initPages(AnalystDataBean dataBean) {
        // A new list on each call, so a repeated data callback replaces the pages instead of
        // appending to them.
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // These literals must match the titles added in initView. The intelligence page
            // receives only the bean's intelligence part.
            if ("数据".equals(titles.get(i))) {
                fragments.add(AnalystDataFrag.newInstance(dataBean));
            }else if ("情报".equals(titles.get(i))){
                fragments.add(AnalystIntellFrag.newInstance(dataBean.getIntelligence()));
            }
        }
        // With one or two pages, a limit of 1 keeps the other page alive while one is shown.
        mViewPager.setOffscreenPageLimit(1);
        // The child fragment manager is used because these pages live inside this fragment.
        mViewPager.setAdapter(new BaseFragmentPageAdapter(getChildFragmentManager(), fragments));
        // Binding after the adapter is set lets pager scrolls and page changes update the tab
        // strip.
        ViewPagerHelper.bind(mPageIndictor, mViewPager);
    }

    @Override
    public void showAnalystData(AnalystDataBean data) {
        // Switches to the content state, then builds the pages from the result.
        loadSirHelper.showContent();
        initPages(data);
    }

    @Override
    public void showError(String message) {
        // The message is ignored; any failure shows the same no-data screen.
        loadSirHelper.showCallback(NoDataCallback.class);
    }

    @Override
    protected void onLazyLoad() {

    }
}
