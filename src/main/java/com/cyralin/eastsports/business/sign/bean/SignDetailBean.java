/*
 * Holder for one page of coin history, with entries kept in response order.
 */
package com.cyralin.eastsports.business.sign.bean;

import java.util.List;

/**
 * 金币变动明细的一页。
 */
public class SignDetailBean {

    private List<SignDetailDataBean> data;

    public List<SignDetailDataBean> getData() {
        return data;
    }

    /**
     * 一条变动：任务名、变动的金币 (文字)、时间和变动后的余额。
     */
    public static class SignDetailDataBean {
        private String title;
        /**
         * Kept as text, so the amount is shown exactly as the response writes it, while
         * current_coin is a numeric balance.
         */
        private String task_coin;
        /**
         * Also text; it is not parsed into a time here.
         */
        private String create_time;
        private int current_coin;

        public String getTitle() {
            return title;
        }

        public String getTask_coin() {
            return task_coin;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getCurrent_coin() {
            return current_coin;
        }
    }
}
