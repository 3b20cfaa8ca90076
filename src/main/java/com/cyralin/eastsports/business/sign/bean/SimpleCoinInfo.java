/*
 * Lighter than the task list response: only an int balance and the signed flag, nested under data.
 */
package com.cyralin.eastsports.business.sign.bean;

/**
 * 查询今天是否已签到的返回：金币余额和今天是否已签。
 */
public class SimpleCoinInfo {

    private SimpleCoinInfoData data;

    public SimpleCoinInfoData getData() {
        return data;
    }

    public static class SimpleCoinInfoData {
        private int coin;
        private int is_signed;

        public int getCoin() {
            return coin;
        }

        public int getIs_signed() {
            return is_signed;
        }
    }
}
