/*
 * A single helper that pads strings on the left, such as zero-padding calendar numbers.
 */
package com.cyralin.eastsports.widget.calendar;

/**
 * 日历用的文字工具
 */
public class StringUtils {

    /**
     * 左侧用 pad 补齐到 size 位，如 ("3", 2, "0") -> "03"；已够长的原样返回
     */
    public static String leftPad(String str, int size, String pad) {
        StringBuilder builder = new StringBuilder(str);
        while (builder.length() < size) {
            // A pad of more than one character is inserted whole, so ("3", 2, "ab") gives "ab3",
            // which has length 3.
            builder.insert(0, pad);
        }
        return builder.toString();
    }
}
