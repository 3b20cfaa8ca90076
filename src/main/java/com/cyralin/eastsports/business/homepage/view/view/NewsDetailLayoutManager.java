/*
 * Adds nothing to LinearLayoutManager, so the related-news list lays out vertically with the
 * default settings.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 相关新闻列表的LayoutManager
 */
public class NewsDetailLayoutManager extends LinearLayoutManager {

    public NewsDetailLayoutManager(Context context) {
        super(context);
    }
}
