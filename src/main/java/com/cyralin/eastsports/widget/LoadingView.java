/*
 * Covers part of the screen with either a loading panel or a no-network panel, and hides itself
 * once loading succeeds. showLoading checks connectivity first, so it may land on the no-network
 * panel straight away. A tap anywhere on the view is passed to the retry listener, if one is set.
 */
package com.cyralin.eastsports.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.utils.NetworkUtil;

public class LoadingView extends LinearLayout {

    private LinearLayout mLayoutLoading;
    private LinearLayout mLayoutNoNetwork;

    /**
     * Can stay null, in which case taps are ignored.
     */
    private OnClickListener mOnRetryClickListener;

    public LoadingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
        initView();
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
        initView();
    }

    public void setOnRetryClickListener(OnClickListener l) {
        mOnRetryClickListener = l;
    }

    private void initView() {
        mLayoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        mLayoutNoNetwork = (LinearLayout) findViewById(R.id.layout_no_network);

        // The listener is set on the whole view, so a tap on either panel counts as a retry.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryClickListener != null) {
                    mOnRetryClickListener.onClick(v);
                }
            }
        });
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // Without a network, showLoading shows the no-network panel instead of the spinner.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showNoNetwork();
        } else {
            mLayoutLoading.setVisibility(VISIBLE);
            mLayoutNoNetwork.setVisibility(GONE);
        }
    }

    public void showNoNetwork() {
        mLayoutLoading.setVisibility(GONE);
        mLayoutNoNetwork.setVisibility(VISIBLE);
    }

    /**
     * Hides the whole view; the panel state is left as it was.
     */
    public void loadingSuccess() {
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Makes the view visible again if it was hidden, then shows the no-network panel whatever the
     * actual cause of the failure.
     */
    public void loadingFailure() {
        setVisibility(VISIBLE);
        showNoNetwork();
    }
}
