/*
 * Connects the nine header and note views of the intelligence fragment to its fields, and
 * disconnects them again. The constructor looks up each view by id in the inflated source and
 * casts it to the field's type. A missing view makes the lookup throw, so the layout must keep all
 * nine ids. unbind nulls the same nine fields, so the fragment no longer refers to the views
 * afterwards.
 */
package com.cyralin.sports.module_schedule.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyralin.sports.module_schedule.R;

public class AnalystIntellFrag_ViewBinding implements Unbinder {
  private AnalystIntellFrag target;

  @UiThread
  public AnalystIntellFrag_ViewBinding(AnalystIntellFrag target, View source) {
    this.target = target;

    // The description string names the field and appears only in the error raised when the view is
    // missing.
    target.mIvHomePic = Utils.findRequiredViewAsType(source, R.id.iv_home_pic, "field 'mIvHomePic'", ImageView.class);
    target.mIvGuestPic = Utils.findRequiredViewAsType(source, R.id.iv_guest_pic, "field 'mIvGuestPic'", ImageView.class);
    target.mtvHomeTeam = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mtvHomeTeam'", TextView.class);
    target.mtvVisitTeam = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'mtvVisitTeam'", TextView.class);
    target.mtvHomeFavour = Utils.findRequiredViewAsType(source, R.id.tv_home_favour, "field 'mtvHomeFavour'", TextView.class);
    target.mtvVisitFavour = Utils.findRequiredViewAsType(source, R.id.tv_visit_favour, "field 'mtvVisitFavour'", TextView.class);
    target.mtvHomeUnfavour = Utils.findRequiredViewAsType(source, R.id.tv_home_unfavour, "field 'mtvHomeUnfavour'", TextView.class);
    target.mtvVisitUnfavour = Utils.findRequiredViewAsType(source, R.id.tv_visit_unfavour, "field 'mtvVisitUnfavour'", TextView.class);
    target.mtvNeutral = Utils.findRequiredViewAsType(source, R.id.tv_neutral, "field 'mtvNeutral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalystIntellFrag target = this.target;
    // The reference is cleared before the fields, so a repeated unbind fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHomePic = null;
    target.mIvGuestPic = null;
    target.mtvHomeTeam = null;
    target.mtvVisitTeam = null;
    target.mtvHomeFavour = null;
    target.mtvVisitFavour = null;
    target.mtvHomeUnfavour = null;
    target.mtvVisitUnfavour = null;
    target.mtvNeutral = null;
  }
}
