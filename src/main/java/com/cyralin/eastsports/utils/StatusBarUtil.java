/*
 * Delegates to StatusBarUtils.setTranslucentForImageViewInFragment, passing 0 and null as its
 * second and third arguments.
 */
package com.cyralin.eastsports.utils;

import android.app.Activity;

/**
 * 状态栏工具的另一个入口，实际由 StatusBarUtils 完成
 */
public class StatusBarUtil {

    /**
     * 全透明状态栏，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        StatusBarUtils.setTranslucentForImageViewInFragment(activity, 0, null);
    }
}
