package com.cyralin.eastsports.datamodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一页一个 Fragment 的分页：数据页每个联赛一页，赛程页的 SchedulePagerAdapter 也是它
 */
public class DataFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public DataFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
