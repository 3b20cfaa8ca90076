/*
 * The same spacing as GridSpacingItemDecoration under this package's name; the span count, spacing
 * and edge flag go straight through.
 */
package com.cyralin.eastsports.widget.helper;

import com.cyralin.eastsports.business.live.view.view.GridSpacingItemDecoration;

/**
 * 网格间距：每列之间和每行之间都是 spacing 像素，includeEdge 时四周也留 spacing
 */
public class SpacesItemDecoration extends GridSpacingItemDecoration {

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
