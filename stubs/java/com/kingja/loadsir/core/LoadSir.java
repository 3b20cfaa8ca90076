// Stand-in for the LoadSir library: only the members this app calls.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

/**
 * Puts load states over a screen's content: register wraps the content (an activity's content view,
 * or a view in its parent) in a layout where the states show, and starts on the content.
 */
public class LoadSir {

    private static final LoadSir sDefault = new LoadSir();

    public static LoadSir getDefault() {
        return sDefault;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent.getChildAt(0);
        } else {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
        }
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        parent.removeView(content);
        FrameLayout loadLayout = new FrameLayout(content.getContext());
        loadLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(loadLayout, index, params);
        // The content always shows first; real LoadSir starts on the builder's default callback
        // when one is set, and this class has no builder.
        return new LoadService(loadLayout, content, onReloadListener);
    }
}
