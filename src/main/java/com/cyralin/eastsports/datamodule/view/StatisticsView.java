/*
 * Builds a tabbed statistics screen for one competition key, spell: a vertical RecyclerView of
 * tabs and a ViewPager holding one StatisticsDetailView per tab. initData fills dataTypeList from
 * a fixed table chosen by spell: "nba", "cba", the two World Cup keys, or a football league table
 * for anything else. The first entry in each table is marked selected. Each tab code is joined to
 * spell to form that page's request key, and a tab click moves the selection flag and switches the
 * pager page without animation. The tab list, the detail views and the pager pages share the same
 * index order.
 */
package com.cyralin.eastsports.datamodule.view;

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
import com.cyralin.eastsports.datamodule.adapter.DataViewAdapter;
import com.cyralin.eastsports.datamodule.adapter.TabAdapter;
import com.cyralin.eastsports.datamodule.bean.DataTypeBean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsView extends BaseLoadView {
    private Context mContext;
    private View rootView;

    /**
     * Competition key from the caller. It becomes the prefix of every detail view's request key
     * and may be extended in initData before those keys are built.
     */
    private String spell;

    /**
     * Tab entries in display order: entry i is tab i and pager page i. The selected flags on these
     * entries are what the tab click handler updates.
     */
    private List<DataTypeBean> dataTypeList = new ArrayList<>();
    /**
     * Pages handed to DataViewAdapter, built in the same order as dataTypeList.
     */
    private List<BaseLoadView> viewList = new ArrayList<>();

    private RecyclerView rv;
    private TabAdapter mTabAdapter;

    private ViewPager mViewPager;
    private DataViewAdapter mViewAdapter;

    /**
     * Used when the view is inflated from XML. It only stores the context; it does not inflate the
     * layout or build tabs, so spell, rv and the pager stay unset on this path.
     */
    public StatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    public StatisticsView(Context context, String spell) {
        super(context);
        this.spell = spell;
        this.mContext = context;

        // The layout must be inflated into this view before initView looks up rv and the pager.
        // initView must in turn run before initData, which sets adapters on both.
        rootView = View.inflate(context, R.layout.statistics_layout, this);

        initView();
        initData();
    }

    /**
     * Nothing is fetched here; each StatisticsDetailView fetches its own list in its own loadData.
     */
    @Override
    public void loadData() {

    }

    private void initView() {
        rv = (RecyclerView) rootView.findViewById(R.id.tab);
        // Uses the View's getContext(), which on this path is the same context stored in mContext.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        mViewPager = (ViewPager) rootView.findViewById(R.id.statitstics_viewPager);
    }

    private void initData() {
        // Each branch builds one fixed tab table. The first bean in each table is the only one
        // marked selected, so the first tab starts as the selected tab.
        if ("nba".equals(spell)) {
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("得分");
            dataTypeBean.setCode("defen");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("篮板");
            dataTypeBean.setCode("lanban");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setCode("zhugong");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setCode("qiangduan");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("盖帽");
            dataTypeBean.setCode("gaimao");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            // For NBA, codes become keys such as "nba_shentou", which StatisticsDetailView routes
            // to its NBA parser and scores from 命中率.
            dataTypeBean.setName("命中率");
            dataTypeBean.setCode("shentou");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("三分命中率");
            dataTypeBean.setCode("sanfen");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("失误");
            dataTypeBean.setCode("shiwu");
            dataTypeList.add(dataTypeBean);
        } else if ("cba".equals(spell)) {
            // The CBA table is the NBA table without the two shooting-percentage tabs. Keys such
            // as "cba_defen" go to the non-NBA parser, which picks a column from the key's suffix.
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("得分");
            dataTypeBean.setCode("defen");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("篮板");
            dataTypeBean.setCode("lanban");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setCode("zhugong");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setCode("qiangduan");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("盖帽");
            dataTypeBean.setCode("gaimao");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("失误");
            dataTypeBean.setCode("shiwu");
            dataTypeList.add(dataTypeBean);
        } else if ("worldcup_world".equals(spell) || "worldcup_world_player".equals(spell)) {
            // Both World Cup keys end up as "worldcup_world_player", so the request keys are the
            // same either way, for example "worldcup_world_player_jinqiubang".
            if ("worldcup_world".equals(spell)) {
                spell += "_player";
            }
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("进球");
            dataTypeBean.setCode("jinqiubang");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setCode("zhugongbang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("射门");
            dataTypeBean.setCode("shemenbang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("射正");
            dataTypeBean.setCode("shezhengbang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("失球");
            dataTypeBean.setCode("shiqiubang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("越位");
            dataTypeBean.setCode("yueweibang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("黄牌");
            dataTypeBean.setCode("huangpaibang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("红牌");
            dataTypeBean.setCode("hongpaibang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传球");
            dataTypeBean.setCode("chuanqiubang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setCode("qiangduanbang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("犯规");
            dataTypeBean.setCode("fanguibang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("封堵");
            dataTypeBean.setCode("fengdubang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传中");
            dataTypeBean.setCode("chuanzhongbang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("拦截");
            dataTypeBean.setCode("lanjiebang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("扑救");
            dataTypeBean.setCode("pujiubang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("触球");
            dataTypeBean.setCode("chuqiubang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("扑点");
            dataTypeBean.setCode("pudianbang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("点球");
            dataTypeBean.setCode("dianqiubang");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("时间");
            dataTypeBean.setCode("shijianbang");
            dataTypeList.add(dataTypeBean);
        } else {
            // Any other spell, including null, reaches this branch and gets the league table; with
            // a null spell, string concatenation makes the keys start with "null_".
            DataTypeBean dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("射手榜");
            dataTypeBean.setCode("sheshoubang");
            dataTypeBean.setSelected(true);
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("助攻");
            dataTypeBean.setCode("zhugong");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("射门");
            dataTypeBean.setCode("shemen");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传威胁球");
            dataTypeBean.setCode("chuanweixieqiu");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传中");
            dataTypeBean.setCode("chuanzhong");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("传球");
            dataTypeBean.setCode("chuanqiu");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("抢断");
            dataTypeBean.setCode("qiangduan");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("解围");
            dataTypeBean.setCode("jiewei");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("扑救");
            dataTypeBean.setCode("pujiu");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("被侵犯");
            dataTypeBean.setCode("beiqinfan");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("犯规");
            dataTypeBean.setCode("fangui");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("红牌");
            // The non-NBA parser in StatisticsDetailView tests for this code to read the 红牌
            // column.
            dataTypeBean.setCode("honghuangpai");
            dataTypeList.add(dataTypeBean);

            dataTypeBean = new DataTypeBean();
            dataTypeBean.setName("出场时间");
            dataTypeBean.setCode("chuchangshijian");
            dataTypeList.add(dataTypeBean);
        }

        // Tabs are set up before the pages; both follow dataTypeList order, so a tab's position is
        // also its page index.
        mTabAdapter = new TabAdapter(mContext, dataTypeList);
        rv.setAdapter(mTabAdapter);
        mTabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position, DataTypeBean bean) {
                // Every flag is cleared first, so only the clicked tab keeps the flag; all tabs
                // are then redrawn.
                for (DataTypeBean b : dataTypeList) {
                    b.setSelected(false);
                }
                bean.setSelected(true);
                mTabAdapter.notifyDataSetChanged();

                // Passing false jumps straight to the page without the scroll animation, even
                // across many pages.
                mViewPager.setCurrentItem(position, false);
            }
        });

        // Clearing first keeps pages from piling up if initData runs again.
        viewList.clear();
        for (int i = 0; i < dataTypeList.size(); i++) {
            // Each page gets the request key spell + "_" + code and the tab name as its label. For
            // spell "nba" and the 得分 tab, the key is "nba_defen".
            StatisticsDetailView detailView = new StatisticsDetailView(mContext, spell + "_" + dataTypeList.get(i).getCode(), dataTypeList.get(i).getName());
            // MATCH_PARENT in both directions, so each page fills the pager.
            LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            detailView.setLayoutParams(la);
            viewList.add(detailView);
        }
        // Pages are constructed here but not loaded; fetching starts when a detail view's loadData
        // or pull-to-refresh runs.
        mViewAdapter = new DataViewAdapter(viewList);
        mViewPager.setAdapter(mViewAdapter);

    }
}
