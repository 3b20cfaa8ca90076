package com.cyralin.eastsports.business.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.view.fragment.NewsImageDetailFragment;

/**
 * 图文直播里一张图片的大图页：参数 "imageUrl" 是图片地址，展示同资讯图片详情；
 * 直播只给地址不给尺寸，图片按屏宽的正方形区域显示
 */
public class ZhiBoImageDetailFragment extends NewsImageDetailFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Image image = new Image(1, 1, getArguments().getString("imageUrl"));
        getArguments().putSerializable(KEY_IMAGE_INFO, image);
    }
}
