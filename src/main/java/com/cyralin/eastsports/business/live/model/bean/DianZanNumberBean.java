/*
 * Wraps a single like count under data. data itself can be null, so reading the count needs a null
 * check first.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;

/**
 * 一支球队的点赞数 (getdzteam)
 */
public class DianZanNumberBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
