/*
 * Static wrappers over a single private SharedPreferences file. Each getter falls back to the
 * default the caller passes in, and each setter writes through apply.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 基于 SharedPreferences 的键值缓存，所有键存在同一个文件里
 */
public class CacheUtils {

    private static final String SP_NAME = "eastsports_cache";

    private static SharedPreferences getSp() {
        // Looks up the preferences on every call, so the application context must already be set
        // before any method here runs.
        return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after the put already sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * If the key was stored with a different type, SharedPreferences throws ClassCastException and
     * does not return the default.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }
}
