/*
 * Inflates one layout into this RelativeLayout and keeps its header and content containers in
 * protected fields for subclasses to fill. Every constructor runs the same setup, so both fields
 * are set before a subclass constructor body runs.
 */
package com.cyralin.eastsports.business.live.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.eastsports.R;

public class HorizontalContentScrollList extends RelativeLayout {

    protected LinearLayout header;
    protected   LinearLayout content;
    private View root;
    protected   Context context;

    public HorizontalContentScrollList(Context context) {

        super(context);
        initViews(context);
    }

    public HorizontalContentScrollList(Context context, AttributeSet attrs) {

        super(context, attrs);
        initViews(context);

    }

    public HorizontalContentScrollList(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context context) {

        // The null parent means the root's layout params from the XML are not applied. The root is
        // attached by the addView call below.
        root = LayoutInflater.from(context).inflate(R.layout.view_horizontal_content_scroll, null);
        this.context = context;
        header = (LinearLayout) root.findViewById(R.id.header);
        content = (LinearLayout) root.findViewById(R.id.content);
        addView(root);
    }


}
