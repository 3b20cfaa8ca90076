/*
 * Shows short toasts against the application context. Every show goes through
 * BaseApplication.runInMainThread, so any thread may call these. The resource overload of
 * showShort looks up its string on the calling thread before posting, while the centered form
 * looks it up inside the posted runnable.
 */
package com.cyralin.eastsports.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * Toast 提示，可在任意线程调用：显示总是切到主线程
 */
public class ToastUtils {

    public static void showShort(final String msg) {
        BaseApplication.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showShort(int resId) {
        // getString runs here on the caller's thread, and only the finished text is posted.
        showShort(BaseApplication.getContext().getString(resId));
    }

    /**
     * 屏幕居中显示的短提示
     */
    public static void showCenterShortSpecialStyle(final int resId) {
        // resId is final so the anonymous runnable can read it; Toast.makeText resolves the
        // resource on the main thread.
        BaseApplication.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
