// Stand-in for the XRecyclerView library: only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of an XRecyclerView: a spinner and "loading" text while more is loading, the
 * "no more" text once everything is loaded, and nothing (zero height) otherwise.
 */
public class LoadingMoreFooter extends LinearLayout {
    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NO_MORE = 2;

    private final ProgressBar mProgressBar;
    private final TextView mText;
    private String mLoadingHint = "正在加载...";
    private String mNoMoreHint = "没有更多了";
    private int mState = STATE_COMPLETE;

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setIndeterminate(true);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mText = new TextView(context);
        int padding = (int) (12 * density + 0.5f);
        mText.setPadding(padding, padding, padding, padding);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    void setHints(String loadingHint, String noMoreHint) {
        mLoadingHint = loadingHint;
        mNoMoreHint = noMoreHint;
        setState(mState);
    }

    void setTextColor(int color) {
        mText.setTextColor(color);
    }

    void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(mLoadingHint);
                break;
            case STATE_NO_MORE:
                mProgressBar.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(mNoMoreHint);
                break;
            default:
                // With both children gone the footer measures to zero height.
                mProgressBar.setVisibility(View.GONE);
                mText.setVisibility(View.GONE);
                break;
        }
    }
}
