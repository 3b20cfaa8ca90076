/*
 * Computes an MD5 digest and turns it into lowercase hex using a lookup table, two characters per
 * digest byte, so the result is always 32 characters long.
 */
package com.cyralin.eastsports.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 返回字符串 (UTF-8) 的 MD5 值，32 位小写十六进制
     */
    public static String GetMD5Code(String strObj) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(strObj.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0x0f removes the sign extension: for byte 0xA5 (-91), shifting
                // right by 4 gives 0xFA, which masks to 0x0A, or 'a'; the low nibble gives '5';
                // together "a5".
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown as unchecked. A null strObj throws NullPointerException.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
