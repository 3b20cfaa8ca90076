/*
 * Feeds a view pager one detail fragment per Image in the supplied list, creating each fragment
 * only when the pager asks for that position. Returning POSITION_NONE makes the pager rebuild
 * every page whenever the data is reported as changed.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.view.fragment.NewsImageDetailFragment;

import java.util.List;

public class ImageDetailAdapter extends FragmentStatePagerAdapter {
    private List<Image> imags;

    public ImageDetailAdapter(FragmentManager fm, List<Image> list) {
        super(fm);
        this.imags = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return imags == null ? 0 : imags.size() ;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }



    @Override
    public Fragment getItem(int position) {

        NewsImageDetailFragment newsImageDetailFragment=new NewsImageDetailFragment();
        Image image=imags.get(position);
        Bundle bundle=new Bundle();
        // The Image reaches the fragment through its arguments bundle under the key "imageInfo",
        // so it is stored as a Serializable.
        bundle.putSerializable("imageInfo",image);
        newsImageDetailFragment.setArguments(bundle);
        return newsImageDetailFragment;
    }
}
