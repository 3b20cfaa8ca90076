/*
 * Shows a tappable GIF area that switches to a spinning loading row and asks a caller-supplied
 * callback to load or reload, plus an error row that retries the same way. The constructor
 * inflates the layout once; showError, hide and dissmiss then change visibility and stop the
 * rotation animator, which the first tap on the GIF area creates and every later state shares.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.eastsports.R;

public class GifLoadingView extends RelativeLayout {
    private GifLoadingInterface gifLoadingInterface;
    private LinearLayout layout_loadingError;
    private LinearLayout layout_loading;
    private ImageView img_loading;
    private LinearLayout gifDisplayLayout;
    private ObjectAnimator anim;
    /**
     * init runs before the callback is stored, which works because the click listeners read
     * gifLoadingInterface only when a click happens, after the constructor has set it.
     */
    public GifLoadingView(Context context,GifLoadingInterface gifLoadingInterface) {
        super(context);
        init(context);
        this.gifLoadingInterface = gifLoadingInterface;
    }

    private void init(Context context) {
        setContentViews(context);
    }

    private void setContentViews(Context context) {

        // Passing this with attachToRoot false gives the root RelativeLayout layout params without
        // attaching it, so the lookups run on the returned view and addView attaches it below.
        View view = LayoutInflater.from(context).inflate(R.layout.img_pop_news_detail, this, false);
        gifDisplayLayout=(LinearLayout)view.findViewById(R.id.layout_gif_display);
        layout_loadingError = (LinearLayout) view.findViewById(R.id.layout_loadingError);
        layout_loading = (LinearLayout) view.findViewById(R.id.layout_loading);
        img_loading = (ImageView) view.findViewById(R.id.img_loading);
        gifDisplayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_loading.setVisibility(VISIBLE);
                // Created lazily on the first tap: one full turn every 1000 ms, repeating until
                // showError, hide or dissmiss cancels it.
                if (anim == null) {
                    anim = ObjectAnimator.ofFloat(img_loading, "rotation", 0f, 360f);
                    anim.setDuration(1000);
                    anim.setRepeatCount(ObjectAnimator.INFINITE);
                }
                anim.start();
                if (gifLoadingInterface != null) {
                    gifLoadingInterface.loadOrReload();
                }
            }
        });
        addView(view);
    }
    /**
     * 显示加载失败
     */
    public void showError() {
        setVisibility(VISIBLE);
        if (anim != null)
            anim.cancel();
        if (layout_loading != null)
            layout_loading.setVisibility(GONE);
        if (gifDisplayLayout != null)
            gifDisplayLayout.setVisibility(GONE);
        if (layout_loadingError != null) {
            layout_loadingError.setVisibility(VISIBLE);
            // Setting a listener replaces the previous one, so repeated showError calls do not
            // stack retries; the GIF area stays hidden after this retry tap.
            layout_loadingError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts the rotation that showError cancelled, if the GIF area click
                    // started it.
                    layout_loading.setVisibility(VISIBLE);
                    if (anim != null)
                        anim.start();
                    if (gifLoadingInterface != null) {
                        gifLoadingInterface.loadOrReload();
                    }
                }
            });
        }
    }

    /**
     *隐藏gifLoadingView
     */
    public void hide(){
        setVisibility(GONE);
        if (anim != null)
            anim.cancel();
    }
    /**
     * 删除gifView
     */
    public void dissmiss(){
        if (anim != null)
            anim.cancel();
        // The cast to ViewGroup throws if the parent is another ViewParent type; the catch only
        // prints the stack trace and the view stays attached.
        ViewParent parent = getParent();
        if (parent!=null){
            try {
                ((ViewGroup)parent).removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface GifLoadingInterface {
        void loadOrReload();
    }
}
