/*
 * Feeds the live room's pager with fixed Fragment pages, one per tab, taken by position from the
 * list the caller supplies.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播间各tab (直播、数据、集锦、新闻、聊天…) 一页一个Fragment
 */
public class MatchLiveViewPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MatchLiveViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Only a reference to the list is kept, so the caller's later changes show once
        // notifyDataSetChanged is called.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance is returned each time. FragmentPagerAdapter only asks for a position
        // when it has no fragment for it yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls getItem in that case.
        return fragments == null ? 0 : fragments.size();
    }
}
