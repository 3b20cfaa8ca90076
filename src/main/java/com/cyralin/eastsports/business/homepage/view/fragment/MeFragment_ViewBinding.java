/*
 * Connects MeFragment's annotated fields and click methods to the views in an inflated layout, and
 * later disconnects them. The constructor looks up each required view in source, casts it and
 * stores it in the fragment. For the avatar, sign, login and lottery views, it also keeps the view
 * and installs a debouncing click listener that calls the matching fragment method. unbind
 * reverses this once: it nulls the fragment's fields, removes the four listeners and drops its own
 * references.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.eastsports.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already released.
   */
  private MeFragment target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131296499;
  private View view2131296569;
  private View view2131296545;
  private View view2131296720;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error thrown when the view is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.iv_me, "field 'mIvMe' and method 'avatarClick'");
    target.mIvMe = Utils.castView(view, R.id.iv_me, "field 'mIvMe'", ImageView.class);
    view2131296499 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // accepted click to the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_to_sign, "field 'layout_to_sign' and method 'toSign'");
    target.layout_to_sign = Utils.castView(view, R.id.layout_to_sign, "field 'layout_to_sign'", LinearLayout.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSign();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'login'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Views with no click method are looked up and cast in one step and are kept only in the
    // fragment.
    target.layoutCoin = Utils.findRequiredViewAsType(source, R.id.layout_coin, "field 'layoutCoin'", LinearLayout.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lottery, "field 'mLayoutLottery' and method 'toLottery'");
    target.mLayoutLottery = Utils.castView(view, R.id.rl_lottery, "field 'mLayoutLottery'", RelativeLayout.class);
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLottery();
      }
    });
    target.mTvLottery = Utils.findRequiredViewAsType(source, R.id.tv_lottery, "field 'mTvLottery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMe = null;
    target.layout_to_sign = null;
    target.layoutLogin = null;
    target.layoutCoin = null;
    target.mTvCoin = null;
    target.mIvSign = null;
    target.mTvSign = null;
    target.mLayoutLottery = null;
    target.mTvLottery = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
