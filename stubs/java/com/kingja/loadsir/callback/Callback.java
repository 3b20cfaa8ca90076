// Stand-in for the LoadSir library: only the members this app calls.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * A load state that covers the registered content (error, no data, ...): its layout, and what a tap
 * on it does. A tap goes to the OnReloadListener unless onReloadEvent takes it.
 */
public abstract class Callback {

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    /** The state's layout. */
    protected abstract int onCreateView();

    /** True when the state handles the tap itself and no reload follows. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** The state's view for parent, whose tap goes to listener. */
    public View getRootView(ViewGroup parent, final OnReloadListener listener) {
        View root = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onReloadEvent(v.getContext(), v) && listener != null) {
                    listener.onReload(v);
                }
            }
        });
        return root;
    }
}
