/*
 * Binds the data fragment's one required view to its field and releases it later. The constructor
 * looks up the view by id in the source and stores it in the fragment. unbind clears the held
 * fragment before nulling the field, so it may run only once.
 */
package com.cyralin.sports.module_schedule.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.sports.module_schedule.R;

public class AnalystDataFrag_ViewBinding implements Unbinder {
  private AnalystDataFrag target;

  @UiThread
  public AnalystDataFrag_ViewBinding(AnalystDataFrag target, View source) {
    this.target = target;

    target.mDataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'mDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalystDataFrag target = this.target;
    // Because the reference is cleared right after this check, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataView = null;
  }
}
