/*
 * Each page object is the view itself, so isViewFromObject compares by identity. mLoaded records
 * which views have already loaded. A page that is removed and added again as the user swipes back
 * is reattached without reloading.
 */
package com.cyralin.eastsports.datamodule.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastsports.base.BaseLoadView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 页面View的ViewPager适配器：页面第一次放入ViewPager时调用它的 loadData() 加载数据
 */
public class DataViewAdapter extends PagerAdapter {

    private List<BaseLoadView> mViews;
    /**
     * HashSet relies on View's equals, which is identity, so each view instance is tracked once
     * for the adapter's lifetime.
     */
    private Set<BaseLoadView> mLoaded = new HashSet<>();

    public DataViewAdapter(List<BaseLoadView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseLoadView view = mViews.get(position);
        container.addView(view);
        // add returns false when the view is already present, so loadData runs at most once per
        // view.
        if (mLoaded.add(view)) {
            view.loadData();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViews with its loaded data for the next
        // instantiateItem.
        container.removeView((View) object);
    }
}
