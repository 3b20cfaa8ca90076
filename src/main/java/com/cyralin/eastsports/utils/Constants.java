package com.cyralin.eastsports.utils;

/**
 * 全局常量
 */
public class Constants {

    /** 广告请求里的渠道号 (appqid / qid)，与详情页地址里固定的 qid 相同 */
    public static final String AD_QID = "dfspadnull";
}
