package com.cyralin.eastsports.datamodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyralin.eastsports.datamodule.view.DataDetailFragment;

import java.util.List;

/**
 * 数据页每个联赛一页
 */
public class DataFragmentAdapter extends FragmentPagerAdapter {

    private List<DataDetailFragment> mFragments;

    public DataFragmentAdapter(FragmentManager fm, List<DataDetailFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
