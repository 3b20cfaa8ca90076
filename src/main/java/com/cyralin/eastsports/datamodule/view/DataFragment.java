/*
 * Builds the top-level data screen. It asks DataPresenterImpl for the list of league categories
 * and shows a loading view until the answer arrives, then creates one DataDetailFragment per
 * category. The category list drives both the MagicIndicator title bar built in initTopics and the
 * pager pages built in initFragment, which share the same indexes. ViewPagerHelper.bind keeps the
 * indicator in step with page changes. On failure the loading view offers a retry that repeats the
 * same navigation request, and the lifecycle overrides only log before delegating to the base
 * class.
 */
package com.cyralin.eastsports.datamodule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.datamodule.adapter.DataFragmentAdapter;
import com.cyralin.eastsports.datamodule.bean.DataTypeBean;
import com.cyralin.eastsports.datamodule.presenter.DataPresenter;
import com.cyralin.eastsports.datamodule.presenter.DataPresenterImpl;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.widget.LoadingView;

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

public class DataFragment extends BaseFragment implements DataPresenter.View {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private LoadingView mLoadingView;

    /**
     * Replaced wholesale by the presenter's list on success. Both the title adapter and the pager
     * read it by index, so they must be built from the same list.
     */
    private List<DataTypeBean> dataTypeList = new ArrayList<>();
    private List<DataDetailFragment> fragmentList = new ArrayList<>();
    private DataPresenterImpl mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.frg_data_layout;
    }

    @Override
    public void initView() {
        mLoadingView = (LoadingView) findViewById(R.id.loading_view);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Keeps one page on each side of the current one in memory.
        mViewPager.setOffscreenPageLimit(1);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showLoading();

        mLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is only created in initData, so a retry tapped before then does
                // nothing.
                if (mPresenter != null) {
                    mPresenter.getNavigation();
                }
            }
        });
    }

    @Override
    public void initData() {
        mPresenter = new DataPresenterImpl(this);
        mPresenter.getNavigation();
    }

    private void initTopics() {
        // The navigator needs an Activity context. This runs from an asynchronous callback, when
        // the fragment may no longer be attached.
        if (getActivity() == null) return;
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String topicName = dataTypeList.get(index).getName();
                // A category with a blank name still gets a title slot, which keeps indexes
                // aligned with the pages, but the slot has no text and no click handler.
                if (TextUtils.isEmpty(topicName)) {
                    return colorTransitionPagerTitleView;
                }
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ff3333"));
                colorTransitionPagerTitleView.setText(topicName);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mViewPager != null) {
                            // Jumps straight to the page without animation, using the same index
                            // as dataTypeList and fragmentList.
                            mViewPager.setCurrentItem(index, false);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 10dp width set below rather than
                // stretching it to the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                linePagerIndicator.setColors(Color.parseColor("#ff3333"));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * 初始化ViewPager
     */
    private void initFragment() {

        // Each category's name becomes the child's type argument and its code becomes its spell
        // argument. For example, a category named NBA makes that child build the ranking and
        // statistics pages.
        for (int i = 0; i < dataTypeList.size(); i++) {
            DataDetailFragment fragment = new DataDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type",dataTypeList.get(i).getName());
            bundle.putString("spell",dataTypeList.get(i).getCode());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // The child fragment manager scopes the pages to this fragment's lifecycle.
        DataFragmentAdapter mAdapter = new DataFragmentAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);

        // Binding after setAdapter lets the indicator follow the pager's scroll and selection
        // events.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void onDestroy() {
        LogUtil.d("zb","datafragment onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.d("zb","datafragment onDestroyView");
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d("zb","datafragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void getNavigationSucc(List<DataTypeBean> list) {
        // The loading view is dismissed even when the list is null or empty; in that case no
        // titles or pages are built.
        mLoadingView.loadingSuccess();
        if (list != null && list.size() > 0) {
            dataTypeList = list;
            if (getActivity() == null) return;
            initTopics();
            initFragment();
        }
    }

    @Override
    public void getNavigationFail() {
        // Shows the failure state, whose retry listener from initView requests the navigation
        // again.
        mLoadingView.loadingFailure();
    }
}
