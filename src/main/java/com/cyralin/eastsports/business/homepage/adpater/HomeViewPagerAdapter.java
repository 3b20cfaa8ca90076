/*
 * Feeds a fixed list of fragments to FragmentPagerAdapter, which looks up an existing fragment by
 * item id before it calls getItem.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页和视频页的频道页，每个频道一个Fragment。频道增删或换序后会拿同一批Fragment新建适配器，
 * 所以页的id跟着Fragment而不是位置走：换了位置的频道找回的是自己的Fragment。
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; a changed list needs notifyDataSetChanged or a new adapter.
     */
    private List<? extends Fragment> mFragments;

    public HomeViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each page's fragment with this id, so tying it to the fragment
        // object means a channel moved from position 2 to 0 finds its own fragment again.
        return System.identityHashCode(mFragments.get(position));
    }
}
