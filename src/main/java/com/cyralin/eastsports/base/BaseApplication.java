/*
 * Keeps the process-wide application context and a main-thread Handler, reads the channel id once,
 * and tracks foreground and background through a count of started activities. When the count drops
 * from 1 to 0, lastBackgroundTime is stamped. When it rises from 0 to 1 after such a stamp, the
 * return is flagged and the retreat ad may show.
 */
package com.cyralin.eastsports.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.ad.util.RetreatAdManager;
import com.cyralin.eastsports.business.splash.view.SplashActivity;

/**
 * 应用入口：全局Context、渠道号，以及前后台切换的记录
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;
    private static Handler sMainHandler;

    /** 渠道号 (字符串资源 qid) */
    public static String QID = "";
    /** 本次启动后是否还没有进入过首页列表 */
    public static boolean isFirstInApp = true;
    /** 是否刚从后台回到前台 */
    public static boolean backFromBackground = false;
    /** 最近一次进入后台的时间 */
    public static long lastBackgroundTime = 0;

    /**
     * Activities started but not yet stopped; 0 means nothing of the app is in the foreground.
     */
    private int mStartedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sMainHandler = new Handler(Looper.getMainLooper());
        QID = getString(R.string.qid);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value, so only the first start after all
                // activities stopped counts, and lastBackgroundTime > 0 excludes the very first
                // launch.
                if (mStartedActivities++ == 0 && lastBackgroundTime > 0) {
                    backFromBackground = true;
                    // 回到前台：离开够久且有缓存的退出广告时展示 (从启动页进入的除外)
                    if (!(activity instanceof SplashActivity)) {
                        RetreatAdManager.getInstance(activity).showAd(lastBackgroundTime);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement: with one started activity that stops, the count goes from 1 to 0
                // and the moment of leaving is recorded.
                if (--mStartedActivities == 0) {
                    lastBackgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return sInstance;
    }

    /** 在主线程执行，已在主线程时直接执行 */
    public static void runInMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; posted tasks run
        // later, not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
