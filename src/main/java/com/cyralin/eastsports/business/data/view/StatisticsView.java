/*
 * Builds a statistics screen made of a vertical tab list and a ViewPager, both filled from one
 * list of DataTypeBean entries chosen by the league code passed to the constructor. The
 * two-argument constructor inflates the layout, finds the RecyclerView and the ViewPager, then
 * fills dataTypeList and makes one StatisticsDetailView per entry. Tab index and page index line
 * up because both come from the same list in the same order, so a tab click can pass its position
 * straight to the pager. dataTypeList is shared between the tab adapter and the click handler,
 * which rewrites each entry's selected flag in place.
 */
package com.cyralin.eastsports.business.data.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.business.data.adapter.DataViewAdapter;
import com.cyralin.eastsports.business.data.adapter.TabAdapter;
import com.cyralin.eastsports.business.data.bean.DataTypeBean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsView extends BaseLoadView {
    private Context mContext;
    private RecyclerView rv;
    private TabAdapter mTabAdapter;

    /**
     * Tab entries in display order; each entry's position is also its page index in viewList, and
     * its spell forms part of the key handed to that page.
     */
    private List<DataTypeBean> dataTypeList = new ArrayList<>();
    /**
     * One page per entry of dataTypeList, in the same order, handed to DataViewAdapter once all
     * are built.
     */
    private List<BaseLoadView> viewList = new ArrayList<>();

    private ViewPager mViewPager;
    private DataViewAdapter mViewAdapter;

    /**
     * League code from the constructor; "nba" and "cba" pick the two basketball tab sets, and any
     * other value, null included, picks the last set.
     */
    private String spell;
    private View rootView;

    /**
     * Only calls super and stores the context; no layout is inflated and rv, mViewPager and both
     * lists stay empty, because initView and initData run only from the other constructor.
     */
    public StatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public StatisticsView(Context context, String s) {
        super(context);
        spell = s;
        this.mContext = context;
        // Passing this as the root attaches the inflated layout as children of this view, so
        // rootView is this view and findViewById searches the inflated tree.
        rootView = View.inflate(context, R.layout.statistics_layout, this);
        // initView has to run before initData, which sets adapters on rv and mViewPager.
        initView();
        initData();
    }

    /**
     * Empty: all tabs and pages are built in the constructor.
     */
    @Override
    public void loadData() {
    }


    private void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.tab);
        // A RecyclerView draws nothing without a layout manager; this one stacks the tabs
        // vertically.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewPager = (ViewPager) rootView.findViewById(R.id.statitstics_viewPager);
    }

    private void initData() {
        // equals is called on the literal, so a null spell does not throw and falls through to the
        // last branch. This set has eight tabs, and only the first starts selected.
        if ("nba".equals(spell)) {
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("得分");
            dataTypeBean.setSpell("defen");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("篮板");
            dataTypeBean.setSpell("lanban");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setSpell("zhugong");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setSpell("qiangduan");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("盖帽");
            dataTypeBean.setSpell("gaimao");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("命中率");
            dataTypeBean.setSpell("shentou");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("三分命中率");
            dataTypeBean.setSpell("sanfen");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("失误");
            dataTypeBean.setSpell("shiwu");
            dataTypeList.add(dataTypeBean);
        } else if ("cba".equals(spell)) {
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("得分");
            dataTypeBean.setSpell("defen");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("篮板");
            dataTypeBean.setSpell("lanban");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setSpell("zhugong");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setSpell("qiangduan");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("盖帽");
            dataTypeBean.setSpell("gaimao");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("失误");
            dataTypeBean.setSpell("shiwu");
            dataTypeList.add(dataTypeBean);
        } else {
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("射手榜");
            dataTypeBean.setSpell("sheshoubang");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setSpell("zhugong");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("射门");
            dataTypeBean.setSpell("shemen");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传威胁球");
            dataTypeBean.setSpell("chuanweixieqiu");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传中");
            dataTypeBean.setSpell("chuanzhong");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传球");
            dataTypeBean.setSpell("chuanqiu");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setSpell("qiangduan");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("解围");
            dataTypeBean.setSpell("jiewei");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("扑救");
            dataTypeBean.setSpell("pujiu");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("被侵犯");
            dataTypeBean.setSpell("beiqinfan");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("犯规");
            dataTypeBean.setSpell("fangui");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("红牌");
            dataTypeBean.setSpell("honghuangpai");
            dataTypeList.add(dataTypeBean);
            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("出场时间");
            dataTypeBean.setSpell("chuchangshijian");
            dataTypeList.add(dataTypeBean);
        }

        // Built from dataTypeList; the click handler below edits entries of that list in place and
        // then asks this adapter to redraw.
        mTabAdapter = new TabAdapter(dataTypeList);
        rv.setAdapter(mTabAdapter);
        mTabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position, DataTypeBean bean) {
                // Every flag is cleared before the clicked one is set, so only the clicked tab is
                // left selected, even when it was selected already.
                for (DataTypeBean b : dataTypeList) {
                    b.setSelected(false);
                }
                bean.setSelected(true);
                mTabAdapter.notifyDataSetChanged();
                // The tab position is also the page index; false switches without a scroll
                // animation. For example, clicking the third nba tab gives position 2 and shows
                // the page keyed "nba_zhugong".
                mViewPager.setCurrentItem(position, false);
            }
        });

        // Drops any earlier pages so the list holds exactly one page per tab.
        viewList.clear();
        for(int i = 0; i < dataTypeList.size(); i++){
            // The key joins league code and entry spell with an underscore, e.g. spell "cba" and
            // the first entry give "cba_defen"; the tab's display name goes along as the third
            // argument.
            StatisticsDetailView detailView = new StatisticsDetailView(mContext,spell + "_" +  dataTypeList.get(i).getSpell(),dataTypeList.get(i).getName());
            // MATCH_PARENT in both directions so each page fills the whole pager.
            LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            detailView.setLayoutParams(la);
            viewList.add(detailView);
        }
        // All pages are created up front, one per tab, before the adapter is set.
        mViewAdapter = new DataViewAdapter(viewList);
        mViewPager.setAdapter(mViewAdapter);
    }

}
