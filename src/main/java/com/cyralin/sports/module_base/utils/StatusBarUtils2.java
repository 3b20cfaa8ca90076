package com.cyralin.sports.module_base.utils;

import android.app.Activity;
import android.view.View;

import com.cyralin.eastsports.utils.StatusBarUtils;

/**
 * The module's name for the app's StatusBarUtils.
 */
public class StatusBarUtils2 {

    /**
     * Content under a status bar of black at statusBarAlpha (0 clear); needOffsetView, if any, moves below it.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        StatusBarUtils.setTranslucentForImageViewInFragment(activity, statusBarAlpha, needOffsetView);
    }
}
