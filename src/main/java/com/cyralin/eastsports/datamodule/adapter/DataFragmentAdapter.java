package com.cyralin.eastsports.datamodule.adapter;

import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.business.homepage.adpater.HomeViewPagerAdapter;
import com.cyralin.eastsports.datamodule.view.DataDetailFragment;

import java.util.List;

/**
 * 数据页每个联赛一页
 */
public class DataFragmentAdapter extends HomeViewPagerAdapter {

    public DataFragmentAdapter(FragmentManager fm, List<DataDetailFragment> fragments) {
        super(fm, fragments);
    }
}
