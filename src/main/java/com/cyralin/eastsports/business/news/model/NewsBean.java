/*
 * One news list entry. Every field except read has only a getter, so read is the one value the
 * client changes after an entry is built.
 */
package com.cyralin.eastsports.business.news.model;

import java.util.List;

/**
 * 资讯列表的一条：标题、来源、时间、详情地址、缩略图；read 为本地的已读标记。
 */
public class NewsBean {
    private String topic;
    private String source;
    private String date;
    private String url;
    /**
     * Each ImageBean holds one thumbnail address in src.
     */
    private List<ImageBean> miniimg;
    /**
     * False for every new entry until setRead marks it read.
     */
    private boolean read;

    public String getTopic() {
        return topic;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public List<ImageBean> getMiniimg() {
        return miniimg;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public static class ImageBean {
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
