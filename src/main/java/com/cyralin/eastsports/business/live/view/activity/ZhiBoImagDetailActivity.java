/*
 * Full-screen pager for browsing a list of image URLs from the intent, opening at a given index. A
 * counter shows the one-based position over the total and updates as pages change. Tapping the
 * counter, or completing the slide gesture on SildingFinishLayout, closes the screen.
 */
package com.cyralin.eastsports.business.live.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.view.view.SildingFinishLayout;
import com.cyralin.eastsports.business.live.adapter.ZhiBoImageDetailAdapter;

import java.util.List;

/**
 * 图片预览
 *
 */

public class ZhiBoImagDetailActivity extends FragmentActivity implements SildingFinishLayout.OnSildingFinishListener,View.OnClickListener {
    /**
     * Intent keys: a serializable List<String> of image URLs, and the starting index, which
     * defaults to 0.
     */
    public static final String                                   KEY_IMAGES = "images";
    public static final String                                   KEY_CURRENTITEM = "currentItem";
    private ZhiBoImageDetailAdapter                              imageDetailAdapter;
    private ViewPager                                            viewPager;
    private int                                                  currentItem = 0;
    private List<String>                                         imagUrls;
    private TextView                                             img_info;
    private SildingFinishLayout                                  sildingFinishLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because the adapter and counter built in initContentView read
        // imagUrls and currentItem.
        initData();
        initContentView();
    }

    protected void initData() {
        currentItem = getIntent().getIntExtra(KEY_CURRENTITEM, 0);
        // Unchecked cast. A missing extra leaves imagUrls null, and the counter checks below guard
        // against that.
        imagUrls = (List<String>) getIntent().getSerializableExtra(KEY_IMAGES);

    }

    protected void initContentView() {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newsimagdetail);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imageDetailAdapter = new ZhiBoImageDetailAdapter(getSupportFragmentManager(), imagUrls);
        viewPager.setAdapter(imageDetailAdapter);
        viewPager.setCurrentItem(currentItem);
        sildingFinishLayout=(SildingFinishLayout)findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setOnSildingFinishListener(this);
        // The layout watches for the slide gesture on itself, so the whole screen can be swiped to
        // close.
        sildingFinishLayout.setTouchView(sildingFinishLayout);
        img_info = (TextView) findViewById(R.id.img_info);
        if (imagUrls !=null && imagUrls.size()>0){
            // For example, currentItem 2 with five URLs opens the third image and the counter
            // reads 3/5.
            img_info.setText((currentItem+1)+"/"+imagUrls.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                if (imagUrls !=null && imagUrls.size()>0){
                    // Pages are zero-based, so page i shows as i+1; for example, page 0 of 4 reads
                    // 1/4.
                    img_info.setText((i+1)+"/"+imagUrls.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        img_info.setOnClickListener(this);

    }



    /**滑动结束后**/
    @Override
    public void onSildingFinish() {
        // Completing the slide gesture closes the preview.
        ZhiBoImagDetailActivity.this.finish();
    }
    /**按下**/
    @Override
    public void onTouchDown() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_info:
                ZhiBoImagDetailActivity.this.finish();
                break;
        }
    }
}
