/*
 * Subclasses XRecyclerView's LoadingMoreFooter without adding behaviour; both constructors only
 * forward their arguments to the parent constructors.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

public class DFTYFootView extends LoadingMoreFooter {
    public DFTYFootView(Context context) {
        super(context);
    }

    public DFTYFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
