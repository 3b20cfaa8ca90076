/*
 * Holds the channel list: each DataBean gives a channel's id, display name and code, all kept as
 * strings with no setters. The outer object only wraps the list, which stays null when nothing
 * sets it.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 频道列表 (GetSportsPhoneField) 的返回：每个频道的 id、名称和代码 (视频频道的代码为 shipin)。
 */
public class TopicBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
