/*
 * Hosts the data section: a tab strip of leagues above a ViewPager holding one DataDetailFragment
 * per league. initView looks up the views, fills the league list and installs a MagicIndicator
 * navigator built from that list. initData then creates the child fragments from the same list,
 * sets the adapter and binds the indicator to the pager. Tab index and page index match because
 * both come from dataTypeList in insertion order.
 */
package com.cyralin.eastsports.business.data.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.data.adapter.DataFragmentAdapter;
import com.cyralin.eastsports.business.data.bean.DataTypeBean;
import com.cyralin.eastsports.business.data.presenter.MatchDataPresenter;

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

public class DataFragment extends BaseFragment {
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;

    private CommonNavigator commonNavigator;
    /**
     * This list is the single source for both the tab titles and the child fragments, and its
     * order fixes each league's index.
     */
    private List<DataTypeBean> dataTypeList = new ArrayList<>();
    private List<DataDetailFragment> fragmentList = new ArrayList<>();
    private DataFragmentAdapter mAdapter;
    private MatchDataPresenter.Presenter mDataPresenterImpl;

    @Override
    public int getLayoutId() {
        return R.layout.frg_data_layout;
    }

    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager keeps the neighbouring league page on each side of the current one.
        mViewPager.setOffscreenPageLimit(1);
        // This must run before initData, because initFragment iterates the list that it fills.
        initTopics();
    }

    @Override
    public void initData() {
        initFragment();
        // The child fragment manager ties the league fragments to this fragment's lifecycle.
        mAdapter = new DataFragmentAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        // Binding forwards pager scrolling and selection to the indicator, so the title colours
        // and the underline follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    /**
     * Each league has a display name, passed on as type, and a key, passed on as spell. Only the
     * first entry's name equals "NBA", so it alone gets the NBA page set in DataDetailFragment.
     */
    private void initTopics() {
        DataTypeBean dataTypeBean = new DataTypeBean();
        dataTypeBean.setName("NBA");
        dataTypeBean.setSpell("nba");
        dataTypeList.add(dataTypeBean);

        DataTypeBean dataTypeBean1 = new DataTypeBean();
        dataTypeBean1.setName("CBA");
        dataTypeBean1.setSpell("cba");
        dataTypeList.add(dataTypeBean1);


        DataTypeBean dataTypeBean2 = new DataTypeBean();
        dataTypeBean2.setName("英超");
        dataTypeBean2.setSpell("yingchao");
        dataTypeList.add(dataTypeBean2);

        DataTypeBean dataTypeBean3 = new DataTypeBean();
        // In DataDetailFragment this key selects OuguanScoreView instead of ScorebordView.
        dataTypeBean3.setName("欧冠");
        dataTypeBean3.setSpell("ouguan");
        dataTypeList.add(dataTypeBean3);

        DataTypeBean dataTypeBean4 = new DataTypeBean();
        dataTypeBean4.setName("西甲");
        dataTypeBean4.setSpell("xijia");
        dataTypeList.add(dataTypeBean4);


        DataTypeBean dataTypeBean5 = new DataTypeBean();
        dataTypeBean5.setName("意甲");
        dataTypeBean5.setSpell("yijia");
        dataTypeList.add(dataTypeBean5);


        DataTypeBean dataTypeBean6 = new DataTypeBean();
        dataTypeBean6.setName("德甲");
        dataTypeBean6.setSpell("dejia");
        dataTypeList.add(dataTypeBean6);

        DataTypeBean dataTypeBean7 = new DataTypeBean();
        dataTypeBean7.setName("中超");
        dataTypeBean7.setSpell("zhongchao");
        dataTypeList.add(dataTypeBean7);


        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator draws one title for each list entry, which is eight with the
                // entries added above.
                return dataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);


                String topicName = dataTypeList.get(index).getName();
                // An empty name leaves the title view blank, with no colours and no click
                // listener. It is still returned so that the count stays aligned with the pages.
                if (!TextUtils.isEmpty(topicName)) {
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff3333"));
                    colorTransitionPagerTitleView.setText(topicName);
                    colorTransitionPagerTitleView.setTextSize(16f);

                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mViewPager != null) {
                                // Tapping a title jumps straight to its page without a scroll
                                // animation.
                                mViewPager.setCurrentItem(index, false);
                            }
                        }
                    });
                }
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next, 10dp wide and
                // 2.5dp tall, instead of matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                linePagerIndicator.setColors(getResources().getColor(R.color.guide_indicator_select1));

                // Separate interpolators for the start and end edges make the line stretch and
                // then catch up as it moves between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initFragment() {
        // Creates one DataDetailFragment per league in list order, with the name as type and the
        // key as spell. The eight leagues above give eight pages.
        for (int i = 0; i < dataTypeList.size(); i++) {
            DataDetailFragment fragment = new DataDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", dataTypeList.get(i).getName());
            bundle.putString("spell", dataTypeList.get(i).getSpell());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
    }


}
