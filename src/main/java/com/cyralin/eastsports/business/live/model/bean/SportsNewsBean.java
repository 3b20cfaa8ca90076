/*
 * Holds search results nested as zixun.data. Each entry's imgstr is a list, so an entry can carry
 * several images or none, and only src is read from each image.
 */
package com.cyralin.eastsports.business.live.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 体育资讯搜索的返回：zixun 下的一组新闻，每条有标题、详情地址和配图 (imgstr 的 src)。
 */
public class SportsNewsBean implements Serializable {
    private ZixunBean zixun;

    public ZixunBean getZixun() {
        return zixun;
    }

    public static class ZixunBean implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String title;
            private String url;
            /**
             * Can be null or empty when an entry has no picture, so check it before taking element
             * 0.
             */
            private List<ImgstrBean> imgstr;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public List<ImgstrBean> getImgstr() {
                return imgstr;
            }

            public static class ImgstrBean implements Serializable {
                private String src;

                public String getSrc() {
                    return src;
                }
            }
        }
    }
}
