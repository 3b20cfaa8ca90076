/*
 * Provides a ScrollView with the layout-inflation constructor, plus a nested listener type that
 * receives the view and its scroll offsets.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView：详情页实现 ScrollViewListener 接收滚动位置
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels; oldx and oldy are the previous ones.
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
