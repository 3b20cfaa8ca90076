package com.cyralin.sportsinfo.module_news.view;

import android.os.Bundle;
import android.support.annotation.ag;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyralin.sports.module_base.base.BaseAppActivity;
import com.cyralin.sportsinfo.module_news.NewsResources;
import com.cyralin.sportsinfo.module_news.adapter.ImagePagerAdapter;
import com.cyralin.sportsinfo.module_news.event.ImageListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示文章图片
 */

public class NewsImageActivity extends BaseAppActivity {
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    private TextView pageIndicator;
    private ViewPager viewPager;
    private ImagePagerAdapter imagePagerAdapter;
    private List<String> imageUrls = new ArrayList<>();
    private int currentItem;

    @Override
    protected int getLayoutId() {
        return NewsResources.layout.news_activity_image_detail;
    }

    @Override
    protected void onCreate(@ag Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.a().a(this);
    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        pageIndicator = findViewById(NewsResources.id.tv_info);
        if (getIntent() != null) {
            currentItem = Integer.parseInt(getIntent().getStringExtra(EXTRA_CURRENT_ITEM));
        }
        viewPager = findViewById(NewsResources.id.vp_image);
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setCurrentItem(currentItem);
        if (imageUrls != null && imageUrls.size() > 0) {
            pageIndicator.setText(String.format("%d/%d", currentItem + 1, imageUrls.size()));
        }
        viewPager.a(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int position) {
                if (imageUrls != null && imageUrls.size() > 0) {
                    pageIndicator.setText(String.format("%d/%d", position + 1, imageUrls.size()));
                }

            }

            @Override
            public void a(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateImageList(ImageListEvent msg) {
        imageUrls.clear();
        imageUrls.addAll(msg.getImageUrls());
        if (imagePagerAdapter != null) {
            imagePagerAdapter.c();
            viewPager.setCurrentItem(currentItem);
            pageIndicator.setText(String.format("%d/%d", currentItem + 1, imageUrls.size()));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().c(this);
        EventBus.a().d();

    }
}
