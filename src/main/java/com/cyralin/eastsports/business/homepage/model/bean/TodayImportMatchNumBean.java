/*
 * Wraps the count of today's key matches as text.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import com.cyralin.eastsports.bean.BaseBean;

/**
 * 今天重要赛程的数量：data 为数字文字，作为首页信息流头部的一项。
 */
public class TodayImportMatchNumBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    /**
     * Only null counts as missing, so an empty string still counts as data.
     */
    public boolean hasData() {
        return data != null;
    }
}
