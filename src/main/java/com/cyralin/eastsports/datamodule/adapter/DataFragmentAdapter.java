/*
 * Adds nothing to HomeViewPagerAdapter. The wildcard list type lets callers pass a list of any
 * Fragment subclass without copying it into a List<Fragment>.
 */
package com.cyralin.eastsports.datamodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.business.homepage.adpater.HomeViewPagerAdapter;

import java.util.List;

/**
 * 一页一个 Fragment 的分页：数据页每个联赛一页，赛程页的 SchedulePagerAdapter 也是它
 */
public class DataFragmentAdapter extends HomeViewPagerAdapter {

    public DataFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
