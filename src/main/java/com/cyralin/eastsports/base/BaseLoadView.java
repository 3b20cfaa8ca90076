/*
 * Base FrameLayout for pager pages; subclasses fetch their content only inside loadData, which the
 * hosting code calls.
 */
package com.cyralin.eastsports.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按需加载的页面View：放入ViewPager后只有调用 loadData() 时才去请求数据
 */
public abstract class BaseLoadView extends FrameLayout {

    public BaseLoadView(Context context) {
        super(context);
    }

    public BaseLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void loadData();
}
