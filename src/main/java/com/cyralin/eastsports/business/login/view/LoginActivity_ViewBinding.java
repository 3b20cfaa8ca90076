/*
 * Binds three login-option layouts of a LoginActivity to its fields and wires each one to a click
 * handler, then undoes this on unbind. The constructor finds each view under the source view,
 * casts it into the activity field, keeps a private reference and attaches a debouncing listener
 * that calls loginQQ, loginWX or loginSina. unbind clears the fields and listeners and may run
 * only once per binding.
 */
package com.cyralin.eastsports.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.eastsports.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view2131296538;

    private View view2131296540;

    private View view2131296539;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so the three ids are searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails, quoting this description, if the id is absent, so the layout
        // must hold all three views.
        view = Utils.findRequiredView(source, R.id.layout_login_qq, "field 'layout_login_qq' and method 'loginQQ'");
        target.layout_login_qq = Utils.castView(view, R.id.layout_login_qq, "field 'layout_login_qq'", LinearLayout.class);
        // Kept so unbind can still reach the view to detach its listener after the activity field
        // is nulled.
        view2131296538 = view;
        // The debouncing listener lets rapid repeated taps start only one login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_login_weixin, "field 'layout_login_weixin' and method 'loginWX'");
        target.layout_login_weixin = Utils.castView(view, R.id.layout_login_weixin, "field 'layout_login_weixin'", LinearLayout.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginWX();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_login_weibo, "field 'layout_login_weibo' and method 'loginSina'");
        target.layout_login_weibo = Utils.castView(view, R.id.layout_login_weibo, "field 'layout_login_weibo'", LinearLayout.class);
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginSina();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_login_qq = null;
        target.layout_login_weixin = null;
        target.layout_login_weibo = null;

        // Removing the listener drops the anonymous handler that holds the activity.
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
    }
}
