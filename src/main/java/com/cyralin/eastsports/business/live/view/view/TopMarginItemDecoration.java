/*
 * Pads only the list's first item, so the blank scrolls away with the content instead of staying
 * fixed.
 */
package com.cyralin.eastsports.business.live.view.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表顶部留出 topMargin 的空白：只加在第一项上面
 */
public class TopMarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int topMargin;

    public TopMarginItemDecoration(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is the adapter position, which is -1 for a view being removed, so such a view gets
        // no margin. Other sides keep the values they were given.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topMargin;
        }
    }
}
