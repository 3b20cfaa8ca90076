/*
 * Connects MatchFilterActivity's layout to its fields and sends taps on eight of those views to
 * the activity's single onClick(View). The constructor looks up each view by id, checks its type
 * and stores it on the target, and it also keeps its own reference to every clickable view.
 * unbind() relies on those references: it nulls the activity's fields first and then uses its own
 * references to detach the listeners. The calls must come in order: construct once on the UI
 * thread, then unbind once; a second unbind throws.
 */
package com.cyralin.sports.module_schedule.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyralin.sports.module_schedule.R;

/**
 * Holds the bound activity until unbind; a null target means the bindings were already cleared.
 */
public class MatchFilterActivity_ViewBinding implements Unbinder {
    private MatchFilterActivity target;

    /**
     * Copies of the clickable views. unbind() nulls the matching target fields before it detaches
     * listeners, so it needs these copies to reach the views.
     */
    private View viewIvBack;
    private View viewTvAll;
    private View viewTvFirstLevel;
    private View viewTvFiveLeague;
    private View viewTvLottery;
    private View viewTvAllSelect;
    private View viewTvAllUnSelect;
    private View viewLlConfirm;

    /**
     * Binds against the window's decor view, so every id is looked up across the whole activity
     * content.
     */
    @UiThread
    public MatchFilterActivity_ViewBinding(MatchFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds every field from source in a fixed order. Views with click handling are looked up
     * once, type-checked with castView and reused for the listener.
     */
    @UiThread
    public MatchFilterActivity_ViewBinding(final MatchFilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source. The quoted description names
        // the field in that exception message.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The description names both the field and the onClick method, because a missing view
        // breaks both bindings.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous click
        // has been processed. Each of these listeners forwards the tapped view, so the activity
        // tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rvMatch and, further down, tvNumber are only assigned to fields and get no click
        // listener, so no copy of them is kept.
        target.rvMatch = Utils.findRequiredViewAsType(source, R.id.rv_match, "field 'rvMatch'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_first_level, "field 'tvFirstLevel' and method 'onClick'");
        target.tvFirstLevel = Utils.castView(view, R.id.tv_first_level, "field 'tvFirstLevel'", TextView.class);
        viewTvFirstLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_five_league, "field 'tvFiveLeague' and method 'onClick'");
        target.tvFiveLeague = Utils.castView(view, R.id.tv_five_league, "field 'tvFiveLeague'", TextView.class);
        viewTvFiveLeague = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lottery, "field 'tvLottery' and method 'onClick'");
        target.tvLottery = Utils.castView(view, R.id.tv_lottery, "field 'tvLottery'", TextView.class);
        viewTvLottery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onClick'");
        target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
        viewTvAllSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_unselect, "field 'tvAllUnSelect' and method 'onClick'");
        target.tvAllUnSelect = Utils.castView(view, R.id.tv_all_unselect, "field 'tvAllUnSelect'", TextView.class);
        viewTvAllUnSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // The confirm control is a LinearLayout, so the cast checks for that type and not for
        // TextView.
        view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'llConfirm' and method 'onClick'");
        target.llConfirm = Utils.castView(view, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
        viewLlConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the activity's view fields and listeners so that the views and the activity can be
     * garbage-collected independently.
     */
    @Override
    @CallSuper
    public void unbind() {
        MatchFilterActivity target = this.target;
        // Guards against a double unbind. Without this check, the second call would fail later
        // with a NullPointerException on the already-cleared view copies.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so even a failure further down leaves the
        // binding marked as cleared.
        this.target = null;

        target.viewStatusBar = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.rvMatch = null;
        target.tvAll = null;
        target.tvFirstLevel = null;
        target.tvFiveLeague = null;
        target.tvLottery = null;
        target.tvAllSelect = null;
        target.tvAllUnSelect = null;
        target.tvNumber = null;
        target.llConfirm = null;

        // Setting the listener to null breaks the link from each view back to the anonymous
        // listener and, through it, to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvFirstLevel.setOnClickListener(null);
        viewTvFirstLevel = null;
        viewTvFiveLeague.setOnClickListener(null);
        viewTvFiveLeague = null;
        viewTvLottery.setOnClickListener(null);
        viewTvLottery = null;
        viewTvAllSelect.setOnClickListener(null);
        viewTvAllSelect = null;
        viewTvAllUnSelect.setOnClickListener(null);
        viewTvAllUnSelect = null;
        viewLlConfirm.setOnClickListener(null);
        viewLlConfirm = null;
    }
}
