/*
 * Result has two levels: code says the request itself succeeded, and data.done says whether this
 * action actually earned the coin amount, so code 0 alone does not mean a reward.
 */
package com.cyralin.eastsports.business.sign.bean;

/**
 * 阅读/分享/看视频/聊天得金币接口的返回，code 为 0 表示请求成功。
 */
public class CoinTaskResultBean {

    private int code;
    private ResultDataBean data;

    public int getCode() {
        return code;
    }

    public ResultDataBean getData() {
        return data;
    }

    /**
     * done 为 1 表示本次完成任务并得到 coin 个金币，msg 为提示文字。
     */
    public static class ResultDataBean {
        private int done;
        private int coin;
        private String msg;

        public int getDone() {
            return done;
        }

        public int getCoin() {
            return coin;
        }

        public String getMsg() {
            return msg;
        }
    }
}
