/*
 * Maps the coin task response and supplies a placeholder sign-in strip to show until it arrives.
 * data splits into a balance, the sign-in state, and two task lists. per and once share TaskBean's
 * fields and differ only in class, so code can tell daily tasks from newbie tasks by type.
 * SignInfo is used both for the days in the response and for the placeholder days that
 * getDefaultDayIntegrals builds.
 */
package com.cyralin.eastsports.business.sign.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币任务列表接口的返回：余额、签到情况、每日任务 (per) 和新手任务 (once)。
 */
public class CoinTaskInfoBean {

    /**
     * 签到条默认显示的天数。
     */
    private static final int DEFAULT_SIGN_DAYS = 7;

    private TaskInfoDataBean data;

    public TaskInfoDataBean getData() {
        return data;
    }

    /**
     * 接口返回前签到条的占位内容：第1天到第7天，均未签到，金币数未知记为 0。
     */
    public List<SignInfo> getDefaultDayIntegrals() {
        // A new list on every call, so a caller may change it without affecting later
        // placeholders.
        List<SignInfo> list = new ArrayList<>();
        for (int i = 1; i <= DEFAULT_SIGN_DAYS; i++) {
            SignInfo signInfo = new SignInfo();
            // Labels count from 1; for example i = 3 gives 第3天.
            signInfo.day = "第" + i + "天";
            // Both values match the int defaults; status 0 marks the day as not signed, so every
            // placeholder day shows unsigned.
            signInfo.coin = 0;
            signInfo.status = 0;
            list.add(signInfo);
        }
        return list;
    }

    public static class TaskInfoDataBean {
        /**
         * The balance arrives as text here, unlike the int coin in SimpleCoinInfo.
         */
        private String user_coin;
        private SignTaskBean sign;
        private List<NormalTaskBean> per;
        private List<SpecialTaskBean> once;

        public String getUser_coin() {
            return user_coin;
        }

        public SignTaskBean getSign() {
            return sign;
        }

        public List<NormalTaskBean> getPer() {
            return per;
        }

        public List<SpecialTaskBean> getOnce() {
            return once;
        }
    }

    /**
     * 签到任务：已连续签到天数、今天是否已签 (大于0为已签) 及每天的签到奖励。
     */
    public static class SignTaskBean {
        /**
         * A count of consecutive days, separate from sign_info, which lists every day in the
         * strip.
         */
        private int sign_days;
        /**
         * An int flag, not a boolean; callers test it against 0.
         */
        private int is_signed;
        private List<SignInfo> sign_info;

        public int getSign_days() {
            return sign_days;
        }

        public int getIs_signed() {
            return is_signed;
        }

        public List<SignInfo> getSign_info() {
            return sign_info;
        }
    }

    /**
     * 签到条中的一天：status 为 1 表示已签到。
     */
    public static class SignInfo {
        private String day;
        private int coin;
        private int status;

        public String getDay() {
            return day;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * 一项任务：is_finished 0 未完成 1 完成，finished_num/task_num 为已做/总次数，coin 为奖励。
     */
    public static class TaskBean {
        private String description;
        /**
         * coin and task_num are strings while finished_num is an int, so progress such as 1/3
         * combines both types.
         */
        private String coin;
        private String task_num;
        private int finished_num;
        /**
         * 0 is unfinished and 1 is finished; it is not derived from finished_num.
         */
        private int is_finished;

        public String getDescription() {
            return description;
        }

        public String getCoin() {
            return coin;
        }

        public String getTask_num() {
            return task_num;
        }

        public int getFinished_num() {
            return finished_num;
        }

        public int getIs_finished() {
            return is_finished;
        }
    }

    /**
     * 每日任务
     */
    public static class NormalTaskBean extends TaskBean {
    }

    /**
     * 新手任务
     */
    public static class SpecialTaskBean extends TaskBean {
    }
}
