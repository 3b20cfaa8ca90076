/*
 * Shows a full-screen image gallery. It reads the starting index from the intent, pages through
 * the static imags list with a ViewPager, and keeps an "n/total" counter up to date. It closes on
 * a slide gesture with no exit animation. Callers must fill imags before starting this activity,
 * because the images are not passed in the intent.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.adpater.ImageDetailAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.view.view.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsImagDetailActivity extends FragmentActivity implements SildingFinishLayout.OnSildingFinishListener {


    public static final String KEY_IMAGES = "images";
    public static final String KEY_CURRENTITEM = "currentItem";
    /**
     * Static list shared with callers, and handed directly to the adapter.
     */
    public static List<Image> imags = new ArrayList<>();

    private ViewPager viewPager;
    private ImageDetailAdapter imageDetailAdapter;
    private SildingFinishLayout sildingFinishLayout;
    private TextView img_info;

    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化数据
        initData();
        //初始化视图布局
        initContentView();

    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // The extra must be a string holding a decimal integer. A missing or non-numeric value
        // makes parseInt throw NumberFormatException.
        currentItem = Integer.parseInt(getIntent().getStringExtra(KEY_CURRENTITEM));

    }


    /**
     * 初始化视图布局
     */
    protected void initContentView() {
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_newsimagdetail);

        //初始化ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imageDetailAdapter = new ImageDetailAdapter(getSupportFragmentManager(), imags);
        viewPager.setAdapter(imageDetailAdapter);
        viewPager.setCurrentItem(currentItem);//初始化当前新闻图集的位置

        //设置关闭图集的手势
        sildingFinishLayout = (SildingFinishLayout) this.findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setOnSildingFinishListener(this);
        // The layout itself is the touch view, so the slide gesture is detected anywhere on it.
        sildingFinishLayout.setTouchView(sildingFinishLayout);

        img_info = (TextView) findViewById(R.id.img_info);
        //设置初始信息
        if (imags != null&&imags.size()>0) {
            // The counter is 1-based: index 0 of 5 images shows "1/5". An empty list leaves the
            // layout's default text.
            img_info.setText((currentItem + 1) + "/" + imags.size());
        }

        //设置图集改变时的监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updated on every page selection, using the same 1-based format.
                if (imags != null&&imags.size()>0) {
                    img_info.setText((position + 1) + "/" + imags.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 滑动关闭图集的监听事件处理
     */
    @Override
    public void onSildingFinish() {
        finish();
    }

    @Override
    public void onTouchDown() {

    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish for both the slide close and any other finish, suppressing the
        // exit animation.
        overridePendingTransition(0, 0);
    }

}
