/*
 * Models one page of a news list response as plain serializable data: a NewsBean carries a list of
 * DataBean items and two key strings, and each DataBean carries text fields, flag strings and
 * lists of ImageBean and VideoDataBean. Nothing here computes or validates anything. All three
 * nested classes are inner, non-static classes of NewsBean, so every instance holds a hidden
 * reference to a NewsBean, and Java serialization of any of them also writes that enclosing
 * object. HomepageCacheUtils writes maps of DataBean lists to disk, which relies on every class
 * reachable here being Serializable.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import com.cyralin.eastsports.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NewsBean extends BaseBean implements Serializable {
    /**
     * The items of this page; the setter stores the reference it is given, so a caller that
     * mutates the returned list changes this bean.
     */
    private List<DataBean> data;
    /**
     * Carried alongside data unchanged; nothing in this class reads or derives newkey or endkey,
     * so their meaning comes from whatever fills them.
     */
    private String newkey;
    private String endkey;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getNewkey() {
        return newkey;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

    /**
     * One list item. It extends BaseBean and is a non-static inner class, so it can only be
     * constructed through an existing NewsBean instance, and serializing it also serializes that
     * enclosing NewsBean with its whole data list.
     */
    public class DataBean extends BaseBean implements Serializable {
        private String rowkey;
        private String source;
        private String topic;
        private String tplv001py;
        private String tplv002py;
        private String url;
        private String urlfrom;
        /**
         * imgs, lbimg and miniimg are three separate ImageBean lists; none is derived from
         * another, and each stays null until its setter is called.
         */
        private List<ImageBean> imgs;
        private String bigpic; //左侧图片
        /**
         * Kept as a String, so a reader needing a number must parse it and handle an absent or
         * non-numeric value itself.
         */
        private String imgsnum; //图片张数
        /**
         * These is-prefixed flags are Strings rather than booleans, so code that tests them
         * compares text values, and null means the flag was never set.
         */
        private String iscommend;
        private String ishot;
        private String istopic;
        private String istuji;
        private String isvideo;
        private String iszhanbao;
        private List<ImageBean> lbimg;
        private String recommendtype;
        private String showtags;
        private String showtagsid;
        private String tplv001id;
        private String tplv002id;
        /**
         * Video entries use VideoDataBean, whose sizes and index are Strings, unlike the int
         * fields of ImageBean.
         */
        private List<VideoDataBean> videolist;
        //1:本地、百合
        private String videotype;
        private String iszhiding;//是否置顶
        private String dfurl;
        private String suptop;
        private String from;
        private String matchsection;
        private String matchsectioncode;

        //--------------------------新闻后跟的推荐文本-----------------------------//
        private String date;
        private String dfhname;//大粉红user名称
        private String dfhheadsrc;

        /**
         * Being a compile-time constant, it may be declared static inside this inner class; as a
         * static field it is not part of any serialized DataBean.
         */
        public static final String TRANSFER_KEY = "NewsDataBean";

        private String matchid;//比赛id
        /**
         * A String, not an int, so checks against the numbers in the trailing comment must compare
         * text.
         */
        private String newstype;//2新闻类型，3新闻跟比赛场次。

        private List<ImageBean> miniimg;

        private String video_link;

        /**
         * An int that stays 0 when never set, so 0 cannot be told apart from a missing value;
         * VideoDataBean keeps its own duration as a String instead.
         */
        private int videoalltime;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getMatchsection() {
            return matchsection;
        }

        public void setMatchsection(String matchsection) {
            this.matchsection = matchsection;
        }

        public String getMatchsectioncode() {
            return matchsectioncode;
        }

        public void setMatchsectioncode(String matchsectioncode) {
            this.matchsectioncode = matchsectioncode;
        }

        public String getDfurl() {
            return dfurl;
        }

        public void setDfurl(String dfurl) {
            this.dfurl = dfurl;
        }

        public String getSuptop() {
            return suptop;
        }

        public void setSuptop(String suptop) {
            this.suptop = suptop;
        }

        /**
         * Like pgnum and idx below, an int that stays 0 until its setter is called.
         */
        private int zhidingIdx;

        public int getZhidingIdx() {
            return zhidingIdx;
        }

        public void setZhidingIdx(int zhidingIdx) {
            this.zhidingIdx = zhidingIdx;
        }

        /**
         * The field is named isRefreshTag but the accessors follow the JavaBeans boolean pattern
         * for a property named refreshTag, so field-based and property-based mappers see different
         * names for the same value; isSelected follows the same pattern.
         */
        public boolean isRefreshTag() {
            return isRefreshTag;
        }

        public void setRefreshTag(boolean refreshTag) {
            isRefreshTag = refreshTag;
        }

        /**
         * Not transient, so it is written with the item; a DataBean read back from the cache keeps
         * whatever value was set before it was saved.
         */
        private boolean isRefreshTag;//刷新标记

        //第几组数据
        private int pgnum;

        public int getPgnum() {
            return pgnum;
        }

        public void setPgnum(int pgnum) {
            this.pgnum = pgnum;
        }

        /**
         * This idx is an int, while VideoDataBean keeps a separate idx as a String.
         */
        private int idx; //第几条

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }


        public String getDfhname() {
            return dfhname;
        }

        public void setDfhname(String dfhname) {
            this.dfhname = dfhname;
        }

        public String getDfhheadsrc() {
            return dfhheadsrc;
        }

        public void setDfhheadsrc(String dfhheadsrc) {
            this.dfhheadsrc = dfhheadsrc;
        }

        /**
         * Defaults to false and, like isRefreshTag, is serialized with the item.
         */
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImgs(List<ImageBean> imgs) {
            this.imgs = imgs;
        }


        public String getMatchid() {
            return matchid;
        }

        public void setMatchid(String matchid) {
            this.matchid = matchid;
        }

        public String getNewstype() {
            return newstype;
        }

        public void setNewstype(String newstype) {
            this.newstype = newstype;
        }

        public List<ImageBean> getMiniimg() {
            return miniimg;
        }

        public void setMiniimg(List<ImageBean> miniimg) {
            this.miniimg = miniimg;
        }


        public String getRowkey() {
            return rowkey;
        }

        public void setRowkey(String rowkey) {
            this.rowkey = rowkey;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTplv001py() {
            return tplv001py;
        }

        public void setTplv001py(String tplv001py) {
            this.tplv001py = tplv001py;
        }

        public String getTplv002py() {
            return tplv002py;
        }

        public void setTplv002py(String tplv002py) {
            this.tplv002py = tplv002py;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlfrom() {
            return urlfrom;
        }

        public void setUrlfrom(String urlfrom) {
            this.urlfrom = urlfrom;
        }

        public List<ImageBean> getImgs() {
            return imgs;
        }

        public String getBigpic() {
            return bigpic;
        }

        public void setBigpic(String bigpic) {
            this.bigpic = bigpic;
        }

        public String getImgsnum() {
            return imgsnum;
        }

        public void setImgsnum(String imgsnum) {
            this.imgsnum = imgsnum;
        }

        public String getIscommend() {
            return iscommend;
        }

        public void setIscommend(String iscommend) {
            this.iscommend = iscommend;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getIstopic() {
            return istopic;
        }

        public void setIstopic(String istopic) {
            this.istopic = istopic;
        }

        public String getIstuji() {
            return istuji;
        }

        public void setIstuji(String istuji) {
            this.istuji = istuji;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public String getIszhanbao() {
            return iszhanbao;
        }

        public void setIszhanbao(String iszhanbao) {
            this.iszhanbao = iszhanbao;
        }

        public List<ImageBean> getLbimg() {
            return lbimg;
        }

        public void setLbimg(List<ImageBean> lbimg) {
            this.lbimg = lbimg;
        }

        public String getRecommendtype() {
            return recommendtype;
        }

        public void setRecommendtype(String recommendtype) {
            this.recommendtype = recommendtype;
        }

        public String getShowtags() {
            return showtags;
        }

        public void setShowtags(String showtags) {
            this.showtags = showtags;
        }

        public String getShowtagsid() {
            return showtagsid;
        }

        public void setShowtagsid(String showtagsid) {
            this.showtagsid = showtagsid;
        }

        public String getTplv001id() {
            return tplv001id;
        }

        public void setTplv001id(String tplv001id) {
            this.tplv001id = tplv001id;
        }

        public String getTplv002id() {
            return tplv002id;
        }

        public void setTplv002id(String tplv002id) {
            this.tplv002id = tplv002id;
        }

        public List<VideoDataBean> getVideolist() {
            return videolist;
        }

        public void setVideolist(List<VideoDataBean> videolist) {
            this.videolist = videolist;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        public String getIszhiding() {
            return iszhiding;
        }

        public void setIszhiding(String iszhiding) {
            this.iszhiding = iszhiding;
        }

        public String getVideo_link() {
            return video_link;
        }

        public void setVideo_link(String video_link) {
            this.video_link = video_link;
        }

        public int getVideoalltime() {
            return videoalltime;
        }

        public void setVideoalltime(int videoalltime) {
            this.videoalltime = videoalltime;
        }
    }

    /**
     * Describes one image. It is an inner class of NewsBean, not of DataBean, and unlike DataBean
     * it does not extend BaseBean, so it shares only Serializable with the item types.
     */
    public class ImageBean implements Serializable {
        /**
         * imgheight and imgwidth are ints that stay 0 when unset, so a 0 size is indistinguishable
         * from a size that was never filled in.
         */
        private int imgheight;
        private String src;
        private int imgwidth;
        private String alt;
        private String imgname;
        /**
         * An int here, whereas VideoDataBean.idx is a String.
         */
        private int idx;
        private String describe;

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getImgwidth() {
            return imgwidth;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }

        public String getImgname() {
            return imgname;
        }

        public void setImgname(String imgname) {
            this.imgname = imgname;
        }

        public int getImgheight() {
            return imgheight;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }


    /**
     * Describes one video. Like ImageBean it is an inner class of NewsBean that holds a reference
     * to the enclosing instance, and every one of its fields, including sizes and index, is a
     * String.
     */
    public class VideoDataBean implements Serializable {
        private String alt;
        private String describe;
        /**
         * height and width are Strings, so any arithmetic on them needs parsing first, unlike
         * ImageBean's int dimensions.
         */
        private String height;
        private String src;
        private String idx;
        private String videoname;
        private String width;
        /**
         * Kept as text; if values carry a unit suffix like the sample in the trailing comment, the
         * suffix has to be stripped before Integer.parseInt, which would otherwise throw
         * NumberFormatException.
         */
        private String videoTime; //10s

        public String getAlt() {
            return alt;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getIdx() {
            return idx;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public String getVideoname() {
            return videoname;
        }

        public void setVideoname(String videoname) {
            this.videoname = videoname;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
