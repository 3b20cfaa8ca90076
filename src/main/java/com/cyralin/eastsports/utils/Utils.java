/*
 * Loose static helpers: the common request parameters every API call starts from, local midnight,
 * a phone number check, playback duration text, a digest, and lenient integer parsing. Several of
 * them just pass through to DeviceUtil, MD5 and BaseApplication, whose work is not done here.
 */
package com.cyralin.eastsports.utils;

import com.cyralin.eastsports.base.BaseApplication;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用请求参数和一些零散的工具方法
 */
public class Utils {

    /**
     * 每个接口都带的公共参数，返回新的可修改的 Map (按放入顺序遍历)，调用方再加各自的参数：
     * ime 设备号、deviceid Android ID、softtype/softname 产品标识、appqid 渠道号、apptypeid 应用类型、
     * ver 版本名、appver 版本号、os 操作系统、osver 系统版本、device 机型
     */
    public static Map<String, String> getCommonParams() {
        // LinkedHashMap keeps the insertion order below. A new map on each call lets a caller add
        // its own parameters without affecting other callers.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ime", DeviceUtil.getIMEI(BaseApplication.getContext()));
        params.put("deviceid", DeviceUtil.getAndroidID());
        params.put("softtype", "wuxingtiyu");
        params.put("softname", "WXTYAndroid");
        params.put("appqid", BaseApplication.QID);
        params.put("apptypeid", "WXTY");
        params.put("ver", DeviceUtil.getVerSionName());
        params.put("appver", DeviceUtil.getAppVer());
        params.put("os", DeviceUtil.getOS());
        params.put("osver", DeviceUtil.getOSVersion());
        params.put("device", DeviceUtil.getPhoneModel());
        return params;
    }

    /**
     * 今天 0 点的毫秒时间 (设备时区)
     */
    public static long getTodayZero() {
        // This is the same midnight computation as TimeUtils.daysFromToday. Seconds and
        // milliseconds are zeroed too, so the result is exactly 00:00:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 是否是合法的手机号
     */
    public static boolean isPhone(String phone) {
        return DeviceUtil.isMobileNO(phone);
    }

    /**
     * 毫秒时长转播放时间文字：不足一小时 "mm:ss"，如 65000 -> "01:05"；否则 "h:mm:ss"
     */
    public static String stringForTime(int timeMs) {
        // Worked example: 3725000 ms gives 3725 s, so seconds are 5, minutes 2 and hours 1, which
        // formats as "1:02:05". Anything under 1000 ms shows "00:00". Locale.US keeps the digits
        // ASCII whatever the device language.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 字符串的 MD5 (32 位小写十六进制)
     */
    public static String toMD5(String text) {
        return MD5.GetMD5Code(text);
    }

    /**
     * 文章图片的 data-width / data-height 数值；缺失或不是数字时为 0
     */
    public static int parseImageSize(String value) {
        try {
            // parseInt also throws NumberFormatException for null, so a missing attribute ends in
            // the same 0 branch. So do "12.5" and " 12".
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
