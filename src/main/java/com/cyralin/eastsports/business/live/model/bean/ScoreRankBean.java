package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * matchdata 的 score_rank 一节：页面不读其中的字段
 */
public class ScoreRankBean implements Serializable {
}
