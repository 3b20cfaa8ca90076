package com.cyralin.eastsports.business.live.model.bean;

/**
 * 近期战绩里两队的一项对比 (lately_score 的 vsScore)：与 MessageInfoBean 同形
 */
public class VsScoreBean extends MessageInfoBean {
}
