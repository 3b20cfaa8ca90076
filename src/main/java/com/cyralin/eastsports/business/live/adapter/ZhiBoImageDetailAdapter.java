/*
 * Pages through a list of image URLs, creating one ZhiBoImageDetailFragment per page and passing
 * it the URL under the key imageUrl; a null list gives no pages.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyralin.eastsports.business.live.view.fragment.ZhiBoImageDetailFragment;

import java.util.List;

public class ZhiBoImageDetailAdapter extends FragmentStatePagerAdapter{

    private List<String> imagUrls;

    public ZhiBoImageDetailAdapter(FragmentManager fm, List<String> imagUrls) {
        super(fm);
        this.imagUrls=imagUrls;
    }

    @Override
    public int getCount() {
        return imagUrls==null?0:imagUrls.size();
    }

    /**
     * POSITION_NONE makes the pager treat every existing page as gone after notifyDataSetChanged,
     * so all pages are rebuilt from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ZhiBoImageDetailFragment zhiBoImageDetailFragment=new ZhiBoImageDetailFragment();
        String imageUrl=imagUrls.get(position);
        Bundle bundle=new Bundle();
        bundle.putString("imageUrl",imageUrl);
        zhiBoImageDetailFragment.setArguments(bundle);
        return zhiBoImageDetailFragment;
    }
}
