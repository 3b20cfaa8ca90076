/*
 * Static helpers that read the active connection through ConnectivityManager and classify it as
 * none, wifi or a mobile generation by subtype. Both getNetWorkStatus and getNetWorkState build on
 * that one classifier. Separately, getSimOperators maps the SIM's MCC+MNC string to a carrier
 * code. Every query uses the application context and returns "none" or "unknown" values when a
 * service is missing, rather than throwing.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 网络状态
 */
public class NetworkUtil {

    /** getNetWorkStatus 的返回值 */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;

    /** getSimOperators 的返回值 */
    private static final int OPERATOR_UNKNOWN = 0;
    private static final int OPERATOR_MOBILE = 1;
    private static final int OPERATOR_UNICOM = 2;
    private static final int OPERATOR_TELECOM = 3;

    /**
     * Uses the application context so that an Activity context passed in is never held by the
     * system service.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Checks isConnected, not just a non-null info, so a network that is still connecting
        // counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is2G(Context context) {
        // False on wifi and when offline, because getMobileGeneration returns NETWORK_NONE unless
        // the active network is mobile.
        return getMobileGeneration(context) == NETWORK_2G;
    }

    public static boolean is3G(Context context) {
        return getMobileGeneration(context) == NETWORK_3G;
    }

    public static boolean is4G(Context context) {
        return getMobileGeneration(context) == NETWORK_4G;
    }

    /**
     * 当前连接的移动网络是几代网络 (NETWORK_2G/3G/4G)，不是移动网络或不认识的子类型返回 NETWORK_NONE
     */
    private static int getMobileGeneration(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Wifi, disconnected and non-mobile types all end here, so is2G, is3G and is4G are false
        // for them.
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_NONE;
        }
        // Each subtype maps to a generation by fall-through cases. A subtype not listed, including
        // any newer one, drops to the default and counts as no network.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is grouped with LTE, so it reports as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            default:
                return NETWORK_NONE;
        }
    }

    /**
     * 网络类型编号：0 无网络/未知，1 wifi，2 2G，3 3G，4 4G
     */
    public static int getNetWorkStatus(Context context) {
        // Wifi is checked first. Each call queries the connectivity service again, so the answer
        // reflects the moment of that call.
        if (isWifi(context)) {
            return NETWORK_WIFI;
        }
        return getMobileGeneration(context);
    }

    /**
     * 网络类型文字："wifi"、"4g"、"3g"、"2g"，都不是时为 "null"
     */
    public static String getNetWorkState() {
        // Uses the application context, so this method needs no Context argument.
        switch (getNetWorkStatus(BaseApplication.getContext())) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            default:
                // Returns the four-letter string "null", not a null reference.
                return "null";
        }
    }

    /**
     * SIM 卡运营商编号 (按 MCC+MNC)：1 移动，2 联通，3 电信，0 未知/无卡
     */
    public static int getSimOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns an empty string when no SIM is readable. That matches none of the
        // codes below and ends as OPERATOR_UNKNOWN, as null does here.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return OPERATOR_UNKNOWN;
        }
        // The match must be exact: a six-digit MNC such as "460000" matches no entry and returns
        // unknown.
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator) || "46008".equals(operator)) {
            return OPERATOR_MOBILE;
        }
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return OPERATOR_UNICOM;
        }
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return OPERATOR_TELECOM;
        }
        return OPERATOR_UNKNOWN;
    }
}
