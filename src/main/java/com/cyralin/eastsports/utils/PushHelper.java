/*
 * Checks whether ActivityStackManager currently holds an activity of a given class, with a
 * shortcut for MainActivity.
 */
package com.cyralin.eastsports.utils;

import android.app.Activity;

import com.cyralin.eastsports.MainActivity;

public class PushHelper {

    public static boolean isActivityRunning(Class<?> clss) {
        Activity activity = ActivityStackManager.getInstance().getActivityByClass(clss);
        // Any held instance counts as running, whatever its lifecycle state.
        if (activity != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断MainActivity是否处于活动状态
     *
     * @return
     */
    public static boolean isMainActivityActive() {
        return isActivityRunning(MainActivity.class);
    }
}
