/*
 * Connects the tab indicator and view pager of the analysis fragment to its fields, and clears
 * them later. Both lookups are required, so the layout must contain both ids. unbind may run only
 * once; after it, the fragment holds no references to these views.
 */
package com.cyralin.sports.module_schedule.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.sports.module_schedule.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ScheduleAnalystFrag_ViewBinding implements Unbinder {
  private ScheduleAnalystFrag target;

  @UiThread
  public ScheduleAnalystFrag_ViewBinding(ScheduleAnalystFrag target, View source) {
    this.target = target;

    target.mPageIndictor = Utils.findRequiredViewAsType(source, R.id.page_indictor, "field 'mPageIndictor'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAnalystFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the exception above.
    this.target = null;

    target.mPageIndictor = null;
    target.mViewPager = null;
  }
}
