/*
 * Shows one league's data pages in a pager that cannot be swiped, switched by up to three text
 * tabs. The pages are chosen from the type and spell arguments. NBA gets playoff, ranking and
 * statistics pages and opens on ranking. Other leagues get a table page and a statistics page, and
 * the third tab is hidden. initData sets labels on tab views that initView looks up, so it has to
 * run after initView.
 */
package com.cyralin.eastsports.business.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.base.BaseLoadView;
import com.cyralin.eastsports.business.data.adapter.DataViewAdapter;
import com.cyralin.eastsports.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DataDetailFragment extends BaseFragment implements View.OnClickListener {

    private NoScrollViewPager mViewPager;

    private TextView mTvType1;
    private TextView mTvType2;
    private TextView mTvType3;

    /**
     * Both values come from the fragment arguments. type is compared with "NBA" to choose the page
     * set, and spell is the league key passed into the page views.
     */
    private String type;
    private String spell;
    private List<String> mDataList = new ArrayList<>();
    private List<BaseLoadView> mViewList = new ArrayList<>();
    private DataViewAdapter mAdapter;
    private MagicIndicator magicIndicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments both values stay null. The checks below are written as
        // constant.equals(value), so a null type falls through to the non-NBA branch.
        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getString("type");
            spell = arg.getString("spell");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_data_detail_layout;
    }

    @Override
    public void initView() {
        if ("NBA".equals(type)) {
            mDataList.add("季后赛");
            mDataList.add("排行");
            mDataList.add("统计");
            mViewList.add(new PlayoffView(getActivity()));
            mViewList.add(new NBARankView(getActivity()));
            mViewList.add(new StatisticsView(getActivity(), spell));

        } else {
            mDataList.add("积分榜");
            mDataList.add("统计");
            // Only the ouguan key gets OuguanScoreView, and every other non-NBA key uses
            // ScorebordView.
            if ("ouguan".equals(spell)) {
                mViewList.add(new OuguanScoreView(getActivity(), spell));
            } else {
                mViewList.add(new ScorebordView(getActivity(), spell));
            }

            mViewList.add(new StatisticsView(getActivity(), spell));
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
        // For NBA the ranking page (item 1) is selected at start and tab 2 is styled to match it.
        // Other leagues start on item 0, and the tabs are not restyled here.
        if ("NBA".equals(type)) {
            mTvType2.setTextColor(Color.parseColor("#ff3333"));
            mTvType1.setTextColor(Color.parseColor("#999999"));
            mTvType3.setTextColor(Color.parseColor("#999999"));
            mTvType2.setBackgroundResource(R.drawable.data_shape);
            mTvType1.setBackgroundDrawable(null);
            mTvType3.setBackgroundDrawable(null);
            mViewPager.setCurrentItem(1, false);
        }
        // The pager keeps pages within one position of the current one, so on item 1 all three NBA
        // pages stay alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void initData() {
        if ("NBA".equals(type)) {
            mTvType1.setText("季后赛");
            mTvType2.setText("排行");
            mTvType3.setText("统计");
        } else {
            mTvType1.setText("积分榜");
            mTvType2.setText("统计");
            // Non-NBA leagues have only two pages, so the third tab is hidden because it would
            // point at an item that does not exist.
            mTvType3.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Each branch turns the clicked tab red with the data_shape background and greys out the
        // other two. It then jumps to the matching page without animation: tv_type1 goes to 0,
        // tv_type2 to 1 and tv_type3 to 2.
        switch (v.getId()) {
            case R.id.tv_type1:
                mTvType1.setTextColor(Color.parseColor("#ff3333"));
                mTvType2.setTextColor(Color.parseColor("#999999"));
                mTvType3.setTextColor(Color.parseColor("#999999"));
                mTvType1.setBackgroundResource(R.drawable.data_shape);
                mTvType2.setBackgroundDrawable(null);
                mTvType3.setBackgroundDrawable(null);
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_type2:
                mTvType2.setTextColor(Color.parseColor("#ff3333"));
                mTvType1.setTextColor(Color.parseColor("#999999"));
                mTvType3.setTextColor(Color.parseColor("#999999"));
                mTvType2.setBackgroundResource(R.drawable.data_shape);
                mTvType1.setBackgroundDrawable(null);
                mTvType3.setBackgroundDrawable(null);
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_type3:
                mTvType3.setTextColor(Color.parseColor("#ff3333"));
                mTvType2.setTextColor(Color.parseColor("#999999"));
                mTvType1.setTextColor(Color.parseColor("#999999"));
                mTvType3.setBackgroundResource(R.drawable.data_shape);
                mTvType2.setBackgroundDrawable(null);
                mTvType1.setBackgroundDrawable(null);
                mViewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }
}
