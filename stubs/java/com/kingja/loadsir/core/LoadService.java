// Stand-in for the LoadSir library: only the members this app calls.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

/**
 * The load states of one registered content: showSuccess shows the content, showCallback covers it
 * with a state's layout, whose tap is a reload.
 */
public class LoadService {

    private final FrameLayout mLoadLayout;
    private final View mContent;
    private final Callback.OnReloadListener mOnReloadListener;
    private View mStateView;

    LoadService(FrameLayout loadLayout, View content, Callback.OnReloadListener onReloadListener) {
        mLoadLayout = loadLayout;
        mContent = content;
        mOnReloadListener = onReloadListener;
    }

    public void showSuccess() {
        removeState();
        mContent.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback;
        try {
            // Each call builds a fresh instance by reflection, so any Callback with a no-argument
            // constructor can show; real LoadSir shows only callbacks added to its builder and
            // throws for any other.
            callback = callbackClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + callbackClass, e);
        }
        removeState();
        mContent.setVisibility(View.INVISIBLE);
        mStateView = callback.getRootView(mLoadLayout, mOnReloadListener);
        mLoadLayout.addView(mStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeState() {
        if (mStateView != null) {
            mLoadLayout.removeView(mStateView);
            mStateView = null;
        }
    }
}
