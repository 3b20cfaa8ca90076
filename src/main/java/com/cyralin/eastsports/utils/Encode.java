/*
 * Concatenates imei, apptype and ts with no separators and hashes the result through
 * MD5.GetMD5Code; a null argument is concatenated as the text "null".
 */
package com.cyralin.eastsports.utils;

/**
 * 带时间戳请求的校验码
 */
public class Encode {

    /**
     * 校验码 = MD5(imei + apptype + ts)，32 位小写十六进制。
     * 例如 encode("864000000000001", "WXTY", "1500000000") 为 MD5("864000000000001WXTY1500000000")。
     * 服务端用请求里的 imei、apptype 和 ts 按同样方式算出后比较。
     */
    public static String encode(String imei, String apptype, String ts) {
        return MD5.GetMD5Code(imei + apptype + ts);
    }
}
