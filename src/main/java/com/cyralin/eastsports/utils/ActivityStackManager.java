/*
 * Process-wide registry of live Activity instances, kept in a Stack so that later entries are
 * newer. Callers add and remove activities; lookups scan from the top so the newest match wins;
 * the kill methods remove matches from the stack before finishing them.
 */
package com.cyralin.eastsports.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 记录存活的 Activity：基类 Activity 在 onCreate 时 addActivity，在 onDestroy 时 removeActivity
 */
public class ActivityStackManager {

    private static volatile ActivityStackManager sInstance;

    private final Stack<Activity> mStack = new Stack<>();

    private ActivityStackManager() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 当前存活的 Activity，栈顶是最后打开的
     */
    public Stack<Activity> getStack() {
        // Returns the internal stack itself, so changes made by the caller change this registry.
        return mStack;
    }

    public void addActivity(Activity activity) {
        mStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mStack.remove(activity);
    }

    /**
     * 找到该类最后打开的一个实例，没有时返回 null
     */
    public Activity getActivityByClass(Class<?> cls) {
        // Scans from the top down, so the most recently added instance of the class is returned.
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity activity = mStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 关闭该类的所有实例
     */
    public void killActivity(Class<?> cls) {
        // Removing through the iterator avoids a ConcurrentModificationException. The isFinishing
        // check keeps finish from being called twice on an activity that is already closing.
        Iterator<Activity> iterator = mStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 关闭除该类实例以外的所有 Activity
     */
    public void killAllActivityExceptOne(Class<?> cls) {
        Iterator<Activity> iterator = mStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matching uses Class.equals, so subclasses of cls are not spared and are finished
            // too.
            if (!activity.getClass().equals(cls)) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
