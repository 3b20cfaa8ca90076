/*
 * Two-level tree, groups then competitions, with every level Serializable so the whole tree can be
 * written as one object. Values have getters only and are used as the response gives them.
 */
package com.cyralin.eastsports.business.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部赛事：按分组 (name) 列出各赛事 (message)。
 */
public class MatchTypeBean implements Serializable {

    /**
     * Groups in response order; each group's message list holds its competitions.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个分组，name 为分组标题。
     */
    public static class DataBean implements Serializable {
        private String name;
        private List<MessageBean> message;

        public String getName() {
            return name;
        }

        public List<MessageBean> getMessage() {
            return message;
        }

        /**
         * 一个赛事：id 为赛事id，code 为其新闻类型，imgurl 为图标路径，liveNum 为今日比赛数。
         */
        public static class MessageBean implements Serializable {
            private String id;
            /**
             * Passed on as the news type when the competition's news tab is opened.
             */
            private String code;
            private String name;
            private String imgurl;
            /**
             * An int, so the default is 0 when nothing sets it.
             */
            private int liveNum;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getLiveNum() {
                return liveNum;
            }
        }
    }
}
