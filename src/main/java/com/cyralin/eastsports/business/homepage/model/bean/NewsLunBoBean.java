/*
 * Carries the news carousel as a list whose items reuse NewsBean.DataBean, the same shape as
 * ordinary news entries.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import com.cyralin.eastsports.bean.BaseBean;

import java.util.List;

/**
 * 资讯轮播图：一组新闻条目，作为首页信息流头部的一项 (viewType 1)。
 */
public class NewsLunBoBean extends BaseBean {
    private List<NewsBean.DataBean> data;

    public List<NewsBean.DataBean> getData() {
        return data;
    }
}
