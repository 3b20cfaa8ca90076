/*
 * Parsed channel list response, with the news and video channel lists under data; each channel
 * carries id, name, code and icon address, all as strings.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新版频道列表的返回：资讯频道 (news) 和视频频道 (video) 各一组，频道带图标地址；
 * 频道对象会被缓存、放进 Fragment 参数，因此可序列化。
 */
public class NewTopicBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<TopicBean> news;
        private List<TopicBean> video;

        /**
         * The getter names differ from the fields: this one returns news and the next returns
         * video.
         */
        public List<TopicBean> getNewsTopicBean() {
            return news;
        }

        public List<TopicBean> getVideoTopicBean() {
            return video;
        }

        public static class TopicBean implements Serializable {
            /**
             * Every channel value, id included, is a string, so ids are compared as text.
             */
            private String id;
            private String name;
            private String code;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
