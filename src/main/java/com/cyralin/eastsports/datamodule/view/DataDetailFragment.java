/*
 * Shows one league's data section as a small tab bar over a pager of loadable views. The league
 * name and code arrive as fragment arguments in onCreate. initView uses them to choose which page
 * views to build and how to style the tabs, and initData fills in the tab labels. Tab clicks in
 * onClick restyle the tab row and move the pager to the matching page, so the order of mViewList
 * is what ties each tab to its page.
 */
package com.cyralin.eastsports.datamodule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.datamodule.adapter.DataViewAdapter;
import com.cyralin.eastsports.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DataDetailFragment extends BaseFragment implements View.OnClickListener {

    private MagicIndicator magicIndicator;
    private NoScrollViewPager mViewPager;

    private DataViewAdapter mAdapter;

    /**
     * Holds the tab labels alongside the pages; index i here names page i in mViewList.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<BaseLoadView> mViewList = new ArrayList<>();
    private TextView mTvType1;
    private TextView mTvType2;
    private TextView mTvType3;
    private String type;
    /**
     * Captured in onAttach and used by initView to construct the page views, so initView depends
     * on the fragment already being attached.
     */
    private Context context;
    private String spell;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type and spell stay null and initView takes the non-NBA branch.
        Bundle bundle = getArguments();
        if(bundle!= null){
            type = bundle.getString("type");
            spell = bundle.getString("spell");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_data_detail_layout;
    }

    @Override
    public void initView() {
        // Pages are added in tab order. Index 0 is the ranking or standings view and index 1 is
        // always the statistics view, matching tv_type1 and tv_type2 in onClick.
        if("NBA".equals(type)){
            mDataList.add("排行");
            mDataList.add("统计");
            mViewList.add(new NBARankView(context));
            mViewList.add(new StatisticsView(context, spell));
        }else {
            mDataList.add("积分榜");
            mDataList.add("统计");
            // These two league codes get the grouped standings view, which also shows each group's
            // title; every other non-NBA code gets the flat ScorebordView.
            if("ouguan".equals(spell) || "worldcup_world".equals(spell)){
                mViewList.add(new OuguanScoreView(context,spell));
            }else{
                mViewList.add(new ScorebordView(context,spell));
            }
            mViewList.add(new StatisticsView(context, spell));
        }

        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

        mAdapter = new DataViewAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);

        mTvType1 = (TextView) findViewById(R.id.tv_type1);
        mTvType2 = (TextView) findViewById(R.id.tv_type2);
        mTvType3 = (TextView) findViewById(R.id.tv_type3);

        mTvType1.setOnClickListener(this);
        mTvType2.setOnClickListener(this);
        mTvType3.setOnClickListener(this);

        // Only the NBA case marks the first tab as selected here; other leagues keep the layout's
        // tab styling until a tab is clicked.
        if("NBA".equals(type)){
            mTvType1.setTextColor(Color.parseColor("#ff3333"));
            mTvType2.setTextColor(Color.parseColor("#999999"));
            mTvType1.setBackgroundResource(R.drawable.data_shape);
            mTvType2.setBackgroundDrawable(null);

            mTvType3.setVisibility(View.GONE);
        }

        // With two pages, a limit of one keeps both views alive while switching tabs.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        if("NBA".equals(type)){
            mTvType1.setText("排行");
            mTvType2.setText("统计");

            mTvType3.setVisibility(View.GONE);
        }else{
            mTvType1.setText("积分榜");
            mTvType2.setText("统计");

            mTvType3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case makes the clicked tab red with the data_shape background and greys and clears
        // the other two. It then jumps the pager to that tab's index with no scroll animation.
        switch (v.getId()) {
            case R.id.tv_type1:
                mTvType1.setTextColor(Color.parseColor("#ff3333"));
                mTvType2.setTextColor(Color.parseColor("#999999"));
                mTvType3.setTextColor(Color.parseColor("#999999"));

                mTvType1.setBackgroundResource(R.drawable.data_shape);
                mTvType2.setBackgroundDrawable(null);
                mTvType3.setBackgroundDrawable(null);
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.tv_type2:
                mTvType2.setTextColor(Color.parseColor("#ff3333"));
                mTvType1.setTextColor(Color.parseColor("#999999"));
                mTvType3.setTextColor(Color.parseColor("#999999"));

                mTvType2.setBackgroundResource(R.drawable.data_shape);
                mTvType1.setBackgroundDrawable(null);
                mTvType3.setBackgroundDrawable(null);
                mViewPager.setCurrentItem(1,false);
                break;
            case R.id.tv_type3:
                mTvType3.setTextColor(Color.parseColor("#ff3333"));
                mTvType2.setTextColor(Color.parseColor("#999999"));
                mTvType1.setTextColor(Color.parseColor("#999999"));

                mTvType3.setBackgroundResource(R.drawable.data_shape);
                mTvType2.setBackgroundDrawable(null);
                mTvType1.setBackgroundDrawable(null);
                mViewPager.setCurrentItem(2,false);
                break;

        }
    }
}
