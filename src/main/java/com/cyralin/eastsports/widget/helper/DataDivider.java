/*
 * Draws a line under every row. getItemOffsets reserves mHeight pixels below each child, and
 * onDraw fills that gap with the divider color between the list's left and right padding.
 */
package com.cyralin.eastsports.widget.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.R;

/**
 * 数据列表行之间的分隔线
 */
public class DataDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DataDivider(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider));
        // densityDpi / 160 is integer division, so this is about 1dp rounded down: 480 dpi gives 3
        // px and 240 dpi gives 1. Max keeps anything under 160 dpi at 1.
        mHeight = Math.max(1, context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge, which is where the bottom offset leaves
            // its gap.
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }
}
