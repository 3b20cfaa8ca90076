/*
 * Connects ChangeBindPhoneActivity's annotated fields and click methods to views in a layout. The
 * constructor looks up each required view by id, checks its type and assigns it, then attaches
 * DebouncingOnClickListener wrappers that call getSmsCode and sure. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once.
 */
package com.cyralin.eastsports.business.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.eastsports.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  private ChangeBindPhoneActivity target;

  /**
   * Kept so unbind can remove the click listener from the get-code view.
   */
  private View view2131296873;

  private View view2131296900;

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(final ChangeBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or wrong view type fails, and the quoted field name
    // appears in the error message.
    target.mTvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'mTvCurrentPhone'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getSmsCode'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    view2131296873 = view;
    // The debouncing wrapper drops rapid repeat clicks before calling the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOK' and method 'sure'");
    target.mTvOK = Utils.castView(view, R.id.tv_ok, "field 'mTvOK'", TextView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_pass, "field 'mEditCode'", EditText.class);
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBindPhoneActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentPhone = null;
    target.mTvTimes = null;
    target.mTvGetCode = null;
    target.mEditPhone = null;
    target.mTvOK = null;
    target.mEditCode = null;
    target.mIvPhone = null;
    target.mLayoutInput = null;

    // Removing the listeners means the views no longer hold references to the activity.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
  }
}
