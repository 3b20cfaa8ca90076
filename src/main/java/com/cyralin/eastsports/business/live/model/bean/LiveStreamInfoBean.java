/*
 * Groups stream lines by channel: each DataBean pairs a channel name with its list of
 * ZhiBoInfoBean lines.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播源信息：每个频道 (name) 的直播线路列表 zhiboliu。
 */
public class LiveStreamInfoBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * Can be null or empty for a channel that has no lines.
         */
        private List<ZhiBoInfoBean> zhiboliu;

        public String getName() {
            return name;
        }

        public List<ZhiBoInfoBean> getZhiboliu() {
            return zhiboliu;
        }
    }
}
