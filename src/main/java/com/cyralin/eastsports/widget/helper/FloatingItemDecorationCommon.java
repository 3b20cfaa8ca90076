/*
 * The same decoration as FloatingItemDecoration under a second name; the constructor passes every
 * argument straight through.
 */
package com.cyralin.eastsports.widget.helper;

import android.content.Context;

/**
 * 赛事列表 (按分组) 的悬浮标题，与赛程列表 (按日期) 的 FloatingItemDecoration 相同
 */
public class FloatingItemDecorationCommon extends FloatingItemDecoration {

    public FloatingItemDecorationCommon(Context context, int color, float dividerLeftDp, float dividerHeight) {
        super(context, color, dividerLeftDp, dividerHeight);
    }
}
