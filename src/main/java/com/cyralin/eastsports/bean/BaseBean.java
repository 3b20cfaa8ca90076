/*
 * Base for home feed items; it carries the view type that picks each item's row layout.
 */
package com.cyralin.eastsports.bean;

import java.io.Serializable;

/**
 * 首页信息流中各类条目的公共父类：viewType 决定列表中的展示类型
 * (-1 空, 0 新闻, 1 轮播/顶部媒体, 2 赛事条, 3 赛事数量, 4 分割线, 5 刷新标记)。
 */
public class BaseBean implements Serializable, Comparable<BaseBean> {

    /**
     * Stays 0, the news type, when it is never set.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * 所有条目视为同序：Collections.sort 是稳定排序，因此列表保持插入顺序，
     * 刷新标记也留在插入的位置。
     */
    @Override
    public int compareTo(BaseBean another) {
        return 0;
    }
}
