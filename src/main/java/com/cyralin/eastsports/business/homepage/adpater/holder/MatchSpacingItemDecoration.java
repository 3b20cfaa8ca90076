/*
 * Adds a fixed left gap, in pixels, between horizontally laid-out cards.
 */
package com.cyralin.eastsports.business.homepage.adpater.holder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向比赛卡片之间的间距：除第一张外，每张左边留 space
 */
public class MatchSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MatchSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset; with space 16, every later card starts 16 px to the right of
        // the previous one, and an item at NO_POSITION (-1) gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
