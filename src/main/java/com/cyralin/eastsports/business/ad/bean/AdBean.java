/*
 * Models the ad response. The fields are filled from the response and read by the display and
 * reporting code. url is the only value with a setter, so the landing address is the one field
 * callers can replace, for example after the click coordinates are filled in.
 */
package com.cyralin.eastsports.business.ad.bean;

import java.util.List;

/**
 * 广告接口返回的广告，data 中第一条为要展示的广告
 */
public class AdBean {

    /**
     * The first element is the ad shown; this class does not check that the list is non-empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ad; its int flags use 1 for yes, as documented on each field.
     */
    public static class DataBean {
        private String adv_id;
        private String adidx;
        private String url;
        private String accurateurl;
        private String reporturl;
        /** 展示秒数 */
        private int showtime;
        /** 1 全屏广告，否则底部留出 logo */
        private int isfullscreen;
        /** 1 DSP广告 (AdStatistics 上报)，0 非DSP广告 (GdAdRepBean 上报) */
        private int isdsp;
        /** 1 回到前台时也展示的退出广告 */
        private int isretreatad;
        /** 1 客户端也请求一次上报地址 */
        private int isclientreport;
        /**
         * Image sources of the ad, each entry holding one src address.
         */
        private List<LbimgBean> lbimg;
        /**
         * showrep, inviewrep and clickrep are lists, so one event can report to several addresses.
         */
        private List<String> showrep;
        private List<String> inviewrep;
        private List<String> clickrep;

        public String getAdv_id() {
            return adv_id;
        }

        public String getAdidx() {
            return adidx;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAccurateurl() {
            return accurateurl;
        }

        public String getReporturl() {
            return reporturl;
        }

        public int getShowtime() {
            return showtime;
        }

        public int getIsfullscreen() {
            return isfullscreen;
        }

        public int getIsdsp() {
            return isdsp;
        }

        public int getIsretreatad() {
            return isretreatad;
        }

        public int getIsclientreport() {
            return isclientreport;
        }

        public List<LbimgBean> getLbimg() {
            return lbimg;
        }

        public List<String> getShowrep() {
            return showrep;
        }

        public List<String> getInviewrep() {
            return inviewrep;
        }

        public List<String> getClickrep() {
            return clickrep;
        }

        public static class LbimgBean {
            private String src;

            public String getSrc() {
                return src;
            }
        }
    }
}
