/*
 * Adds nothing to DataFragmentAdapter. The list order passed in is the page order, so index 0 and
 * 1 become the first and second tab.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyralin.eastsports.datamodule.adapter.DataFragmentAdapter;

import java.util.List;

/**
 * 赛程页 (赛事/热门) 与赛事详情页 (赛程/新闻) 的分页，一页一个 Fragment
 */
public class SchedulePagerAdapter extends DataFragmentAdapter {

    public SchedulePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
