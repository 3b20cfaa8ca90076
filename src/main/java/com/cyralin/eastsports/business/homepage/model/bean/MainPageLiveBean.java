/*
 * Read-only model of the home page's live response. All nested beans are Serializable too, so the
 * whole object can be written out or passed in a bundle as one.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页正在直播的比赛：标题、封面、播放地址；disablePlay 为 1 时不能直接播放，
 * 改播 replace_live 里的替代节目 (依次轮播)。
 */
public class MainPageLiveBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String img;
        private String playUrl;
        /**
         * An int flag compared with 1; it stays 0 when the response leaves it out.
         */
        private int disablePlay;
        /**
         * Each replacement carries its own title, cover and url, where the main item has playUrl.
         */
        private List<ReLiveBean> replace_live;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public int getDisablePlay() {
            return disablePlay;
        }

        public List<ReLiveBean> getReplace_live() {
            return replace_live;
        }
    }

    /**
     * Declared at the top level of MainPageLiveBean rather than inside DataBean, though only
     * DataBean refers to it here.
     */
    public static class ReLiveBean implements Serializable {
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
