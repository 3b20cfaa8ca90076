/*
 * Connects PersonalCenterActivity's annotated fields and click methods to the views under a root
 * view, and undoes that in unbind. The constructor looks up each required view by id and stores
 * it, cast, in the matching field of the target. For the four bind rows it also installs a
 * listener that calls bindQQ, bindWechat, bindSina or bindPhone, and keeps those rows in its own
 * fields so unbind can detach the listeners. unbind clears every field the constructor set and can
 * run only once.
 */
package com.cyralin.eastsports.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.eastsports.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that marks the bindings as cleared.
     */
    private PersonalCenterActivity target;

    /**
     * Held only so unbind can remove the click listeners set on these rows.
     */
    private View viewBindQQ;
    private View viewBindWechat;
    private View viewBindSina;
    private View viewBindPhone;

    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, with a message naming both the field and
        // the method that need it.
        view = Utils.findRequiredView(source, R.id.layout_bind_qq, "field 'layoutBindQQ' and method 'bindQQ'");
        target.layoutBindQQ = Utils.castView(view, R.id.layout_bind_qq, "field 'layoutBindQQ'", RelativeLayout.class);
        viewBindQQ = view;
        // DebouncingOnClickListener drops taps that come right after an accepted one, so a fast
        // double tap starts the bind flow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bind_wechat, "field 'layoutBindWechat' and method 'bindWechat'");
        target.layoutBindWechat = Utils.castView(view, R.id.layout_bind_wechat, "field 'layoutBindWechat'", RelativeLayout.class);
        viewBindWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bind_sina, "field 'layoutBindSina' and method 'bindSina'");
        target.layoutBindSina = Utils.castView(view, R.id.layout_bind_sina, "field 'layoutBindSina'", RelativeLayout.class);
        viewBindSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindSina();
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step, for fields that have no
        // click method.
        target.mTvQQ = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQQ'", TextView.class);
        target.mTvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wecaht, "field 'mTvWechat'", TextView.class);
        target.mTvSina = Utils.findRequiredViewAsType(source, R.id.tv_sina, "field 'mTvSina'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_bind_phone, "field 'mLayoutBindPhone' and method 'bindPhone'");
        target.mLayoutBindPhone = Utils.castView(view, R.id.layout_bind_phone, "field 'mLayoutBindPhone'", RelativeLayout.class);
        viewBindPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindPhone();
            }
        });
        target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.img_rightArrow2, "field 'mIvWechat'", ImageView.class);
        target.mIvSina = Utils.findRequiredViewAsType(source, R.id.img_rightArrow4, "field 'mIvSina'", ImageView.class);
        target.mIvQQ = Utils.findRequiredViewAsType(source, R.id.img_rightArrow3, "field 'mIvQQ'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterActivity target = this.target;
        // A second call throws instead of clearing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBindQQ = null;
        target.layoutBindWechat = null;
        target.layoutBindSina = null;
        target.mTvQQ = null;
        target.mTvWechat = null;
        target.mTvSina = null;
        target.mLayoutBindPhone = null;
        target.mIvWechat = null;
        target.mIvSina = null;
        target.mIvQQ = null;

        // Removing the listeners drops their references to the target activity along with the
        // stored views.
        viewBindQQ.setOnClickListener(null);
        viewBindQQ = null;
        viewBindWechat.setOnClickListener(null);
        viewBindWechat = null;
        viewBindSina.setOnClickListener(null);
        viewBindSina = null;
        viewBindPhone.setOnClickListener(null);
        viewBindPhone = null;
    }
}
