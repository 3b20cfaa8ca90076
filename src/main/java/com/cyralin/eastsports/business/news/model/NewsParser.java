/*
 * Read-only holder for one page of news: all three fields have getters only, so the caller uses a
 * page exactly as it was built.
 */
package com.cyralin.eastsports.business.news.model;

import java.util.List;

/**
 * 资讯列表一页：data 为条目；endkey、newkey 为客户端此时持有的最旧、最新条目的键，供下次翻页。
 */
public class NewsParser {
    private List<NewsBean> data;
    private String endkey;
    private String newkey;

    public List<NewsBean> getData() {
        return data;
    }

    public String getEndkey() {
        return endkey;
    }

    public String getNewkey() {
        return newkey;
    }
}
