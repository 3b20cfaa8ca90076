/*
 * Static helpers that change the activity window's status bar. Each one first checks the API level
 * and does nothing on older releases, then adds to the current window or system UI flags, so calls
 * can be combined, such as setting a color and then light mode. The image-header mode lets content
 * draw under the bar, and getStatusBarHeight gives the inset that moves a chosen view back down
 * below it.
 */
package com.cyralin.eastsports.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明/半透明、内容延伸到状态栏下面、浅色模式 (深色图标)
 */
public class StatusBarUtils {

    /**
     * 状态栏用浅色模式 (深色文字和图标)，Android 6.0 起有效
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the bits already set, such as the layout flags from
            // setTranslucentForImageViewInFragment, so light mode can come before or after that
            // call.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏设为 color 色 (0 为全透明，露出窗口背景)，内容仍在状态栏下方。Android 5.0 起有效
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // While FLAG_TRANSLUCENT_STATUS is set the system draws its own scrim and ignores
            // setStatusBarColor. The flag is cleared, and the window is told to draw the bar
            // background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 内容延伸到状态栏下面 (页面顶部是图片时用)，状态栏为黑色、透明度 statusBarAlpha (0-255，0 为全透明)。
     * needOffsetView 不为空时，给它的上边距加上状态栏高度，让它留在状态栏下面。Android 5.0 起有效
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha,
                                                            View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the layout start at the very top, under the bar. LAYOUT_STABLE
        // keeps the insets the same if the bar is later hidden.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Black with the given alpha. For example, 112 gives a veil of about 44% (112/255) over
        // the image, and 0 leaves the image fully visible.
        window.setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            // Only margin-capable params can take the offset; with any other params the view stays
            // under the bar. The height is added to the existing margin, not set, so a second call
            // on the same view moves it down again.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
            }
        }
    }

    /**
     * 状态栏高度 (px)，取系统的 status_bar_height
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and that case gives a height
        // of 0.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
