/*
 * Shows a swipeable pager of image URLs with an "n/total" page indicator. The URL list arrives as
 * a sticky UpdateImageEvent through EventBus, which this activity registers for in onCreate. The
 * starting page comes from an intent extra. The list is filled in place, so the adapter and the
 * event handler work on the same list object. On a real finish the sticky event is removed; on
 * recreation it is kept for the new instance.
 */
package com.cyralin.eastsports.business.news.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.live.adapter.ZhiBoImageDetailAdapter;
import com.cyralin.eastsports.business.news.event.UpdateImageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示文章图片
 */

public class NewsImageActivity extends BaseAppActivity {
    /**
     * Intent extra key; its value must be a decimal string holding the zero-based index of the
     * first page to show.
     */
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    private TextView pageIndicator;
    private ViewPager viewPager;
    private ZhiBoImageDetailAdapter imagePagerAdapter;
    /**
     * Mutated in place and never reassigned, so the list handed to the adapter stays the same
     * object that updateImageList refills.
     */
    private List<String> imageUrls = new ArrayList<>();
    private int currentItem;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_image_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any already-posted sticky UpdateImageEvent to updateImageList.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        pageIndicator = findViewById(R.id.tv_info);
        if (getIntent() != null) {
            // Integer.parseInt throws NumberFormatException if the extra is absent (null) or not
            // numeric.
            currentItem = Integer.parseInt(getIntent().getStringExtra(EXTRA_CURRENT_ITEM));
        }
        viewPager = findViewById(R.id.vp_image);
        imagePagerAdapter = new ZhiBoImageDetailAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(currentItem);
        // With no URLs yet the indicator is left unset, which avoids showing "1/0".
        if (imageUrls != null && imageUrls.size() > 0) {
            pageIndicator.setText(String.format("%d/%d", currentItem + 1, imageUrls.size()));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (imageUrls != null && imageUrls.size() > 0) {
                    pageIndicator.setText(String.format("%d/%d", position + 1, imageUrls.size()));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sticky, so this also receives the last event posted before registration; it runs on the main
     * thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateImageList(UpdateImageEvent msg) {
        imageUrls.clear();
        imageUrls.addAll(msg.getImageList());
        // If the event arrives before initContentView has built the pager, only the list is
        // filled, and initContentView then shows it.
        if (imagePagerAdapter != null) {
            imagePagerAdapter.notifyDataSetChanged();
            // Reapplies the start page because the pager had no pages before the update; with
            // currentItem 2 and 5 URLs the indicator reads "3/5".
            viewPager.setCurrentItem(currentItem);
            pageIndicator.setText(String.format("%d/%d", currentItem + 1, imageUrls.size()));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The sticky event is removed only when the activity is truly finishing, so a
        // configuration-change recreation still receives the list.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(UpdateImageEvent.class);
        }

    }
}
