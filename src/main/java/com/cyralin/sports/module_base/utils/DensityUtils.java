package com.cyralin.sports.module_base.utils;

import android.app.Activity;
import android.content.Context;

import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.StatusBarUtils;

/**
 * The module's name for the app's size helpers (DeviceUtil, StatusBarUtils).
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return DeviceUtil.dip2px(dp);
    }

    public static int sp2px(Context context, float sp) {
        return DeviceUtil.sp2px(context, sp);
    }

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils.getStatusBarHeight(activity);
    }
}
