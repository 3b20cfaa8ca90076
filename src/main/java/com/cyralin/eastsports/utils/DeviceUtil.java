/*
 * Static helpers that read device identity, package version, display metrics and phone-number
 * format. Identity lookups catch missing permissions and fall back: the IMEI falls back to the
 * Android ID, and the MAC address to an empty string. Version lookups share getPackageInfo and
 * return "" or 0 when it fails. Unit conversions scale by display density and round half up.
 */
package com.cyralin.eastsports.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 设备、应用版本、屏幕尺寸等信息
 */
public class DeviceUtil {

    /**
     * IMEI；读不到时 (无权限、无电话模块、Android 10 起普通应用不能读) 用 Android ID 代替
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            // Any exception while reading the ID, not only a permission failure, is caught below
            // and falls through to the Android ID.
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            // SecurityException 等：没有读取权限
        }
        if (TextUtils.isEmpty(imei)) {
            // The result can still be "" if the Android ID is also missing, so callers may get an
            // empty identifier.
            imei = getAndroidID();
        }
        return imei;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Never returns null, so callers can concatenate the result directly.
        return id == null ? "" : id;
    }

    /**
     * wifi 网卡的 MAC 地址，读不到时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) BaseApplication.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Guards both a missing WifiManager and a missing connection info before reading the
            // address.
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            // 没有 ACCESS_WIFI_STATE 权限
        }
        return "";
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.getContext();
        try {
            // Flags of 0 request only the basic package fields, which is enough for versionName
            // and versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本名，如 "1.2.0"
     */
    public static String getVerSionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // Returns 0 when the package lookup fails, and getAppVer then reports "0".
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 上报用的 app 版本号：versionCode 的文字形式，如 "120"
     */
    public static String getAppVer() {
        // The decimal text of versionCode; for example, versionCode 120 gives "120".
        return String.valueOf(getVersionCode());
    }

    public static String getOS() {
        return "Android";
    }

    /**
     * 系统版本，如 "9"
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 机型
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 厂商
     */
    public static String getDeviceFactoryName() {
        return Build.MANUFACTURER;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * dp 转 px (四舍五入)
     */
    public static int dip2px(double dpValue) {
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // The 0.5 added before the int cast rounds half up for positive values; for example, 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28 px. Density is read from
        // the application context, not from a caller's context.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * sp 转 px (四舍五入)
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting; for example, 14sp at scaledDensity
        // 3.0 gives 42.0 + 0.5, which casts to 42 px.
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * 是否是 11 位大陆手机号 (1 开头，第二位 3-9)
     */
    public static boolean isMobileNO(String mobiles) {
        // String.matches needs the whole string to match, so any spaces, a +86 prefix or a 12th
        // digit make it fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 隐藏手机号中间四位，如 13812345678 -> 138****5678；不足 11 位的原样返回
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Only length is checked, not content. For a 12-character input, substring(7) keeps the
        // last 5 characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
