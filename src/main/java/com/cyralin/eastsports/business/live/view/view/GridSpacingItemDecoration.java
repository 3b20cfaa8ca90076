/*
 * Computes per-item offsets so all grid columns end up the same width. Each column's share of the
 * horizontal spacing is split between its left and right sides according to the column index.
 * Items are taken to fill one span each in order, so the column is the position modulo spanCount,
 * and the first row is every position below spanCount.
 */
package com.cyralin.eastsports.business.live.view.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列间 horizontalSpacing，行间 verticalSpacing；includeEdge 时四周也留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be positive; 0 makes the modulo and division throw ArithmeticException.
     */
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right 30/10,
            // 20/20 and 10/30. Every item totals 40, and neighbours meet at 10+20=30. Integer
            // division can make totals differ by a pixel: spacing 10 gives 13, 13, 14.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top edge. Every row gets a bottom, which also serves as
            // the gap to the next row.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0. Every item totals 20, and
            // the gap between neighbours is 20+10=30.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Rows after the first take the vertical gap on top, so there is none above the first
            // row or below the last.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
