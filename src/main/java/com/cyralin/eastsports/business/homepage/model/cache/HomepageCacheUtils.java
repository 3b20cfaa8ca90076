/*
 * Caches homepage data in three static maps loaded from one cache directory at class
 * initialization: news item lists by type code, article HTML by URL, and live-stream lines by
 * channel name. saveNews and saveDocument change only memory, while storeNews and
 * storeNewsDetailDocument write a whole map to disk. The live-line add and delete methods edit the
 * map and its lists in place, and the getters hand out those same list objects. Topic and channel
 * methods read and write their own cache files directly, and the channel getters trim the
 * selected-channel list against the all-channel list, treating its first entry specially.
 */
package com.cyralin.eastsports.business.homepage.model.cache;

import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.live.model.bean.LiveLineBean;
import com.cyralin.eastsports.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jsoup.nodes.Document;

public class HomepageCacheUtils {
    public static final String KEY_LIVE_LINE = "live line";
    public static final String HOMEPAGE_CACHE_DIR = "wuxing_homepage_cache_dir";
    public static final String KEY_NEW_CHANNEL_CACHE = "all_channel"; //全部的资讯频道
    public static final String KEY_NEW_CHANNEL_SELECTED = "all_channel_selected"; //选中的频道
    public static final String KEY_TOPIC_VIDEO = "topicVideo"; // 视频频道

    public static final String KEY_STORE_NEWS = "storeNews";
    public static final String KEY_STORE_NEWS_DETAIL = "storeNewsDetail";

    /**
     * The static block replaces this initial value and falls back to an empty map when nothing is
     * cached, so the map is non-null afterwards.
     */
    private static HashMap<String, List<NewsBean.DataBean>> storeNews = new HashMap<>();

    /**
     * Values are HTML strings rather than jsoup Documents, so the map serializes as plain strings.
     */
    private static HashMap<String, String> storeDocuments = new HashMap<>();//<新闻详情URL,文档内容>

    private static HashMap<String, List<ZhiBoInfoBean>> sLiveLineMap; //直播频道线路

    static {
        // Runs once, on the thread that first uses the class beyond its string constants, so that
        // first call reads three cache files; each null result is replaced by an empty map.
        storeNews = (HashMap<String, List<NewsBean.DataBean>>) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS);
        if (storeNews == null)
            storeNews = new HashMap<>();
        storeDocuments = (HashMap<String, String>) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS_DETAIL);
        if (storeDocuments == null)
            storeDocuments = new HashMap<>();
        sLiveLineMap = (HashMap<String, List<ZhiBoInfoBean>>) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_LIVE_LINE);
        if (sLiveLineMap == null)
            sLiveLineMap = new HashMap<>();
    }

    /***************************************************资讯-视频等**********************************************************/
    public static void saveTopics(TopicBean topics) {
        // Null input is ignored, so a null never overwrites an existing "newsTopics" entry.
        if (topics != null)
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "newsTopics", topics);
    }

    public static TopicBean getTopics() {
        TopicBean topicBean = (TopicBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "newsTopics");
        return topicBean;
    }

    public static void saveTopicVideo(TopicBean.DataBean topicVideo) {
        if (topicVideo != null)
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_TOPIC_VIDEO, topicVideo);
    }

    /**
     * 视频频道
     *
     * @return
     */
    public static TopicBean.DataBean getTopicVideo() {
        Object cached = FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_TOPIC_VIDEO);
        // Whichever of saveTopicVideo and saveNewTopicVideo ran last decides which of the two
        // getters gets a value; the other gets null.
        TopicBean.DataBean topicVideo = cached instanceof TopicBean.DataBean ? (TopicBean.DataBean) cached : null;
        return topicVideo;
    }

    /**
     * 获取新闻频道
     *
     * @return
     */
    public static List<NewTopicBean.DataBean.TopicBean> getChannel() {
        // Returns null without consulting the all-channel list when no selection was ever saved.
        List<NewTopicBean.DataBean.TopicBean> selectBeanList = (List<NewTopicBean.DataBean.TopicBean>) FileUtil.getObjectFromCache(BaseApplication.getContext(),
                HOMEPAGE_CACHE_DIR, KEY_NEW_CHANNEL_SELECTED);
        if (selectBeanList == null) return null;
        List<NewTopicBean.DataBean.TopicBean> allBeanList = getNewsChannel();
        NewTopicBean.DataBean.TopicBean firstBean = null;
        if (allBeanList != null && allBeanList.size() > 0) {
            firstBean = allBeanList.get(0);
        }
        // When the first all-channel entry has a name and no selected entry shares it, that entry
        // is inserted at position 0. For example, all [A, B, C] with selected [B, C] gives [A, B,
        // C], while selected [C, A] comes back unchanged. The insertion affects only the returned
        // list and is not saved.
        if (firstBean != null && !TextUtils.isEmpty(firstBean.getName())) {
            int j;
            for (j = 0; j < selectBeanList.size(); j++) {
                NewTopicBean.DataBean.TopicBean selectData = selectBeanList.get(j);
                if (firstBean.getName().equals(selectData.getName())) {
                    break;
                }
            }
            if (j == selectBeanList.size()) {
                if (firstBean != null) {
                    selectBeanList.add(0, firstBean);
                }
            }
        }
        return selectBeanList;
    }

    /**
     * 存放选择的频道列表
     *
     * @param topics
     */
    public static void saveChannel(TopicBean topics) {
        // Writes under its own "select.channel" key, separate from KEY_NEW_CHANNEL_SELECTED, which
        // saveSelectedNewsChannel and the channel getters use.
        if (topics != null) {
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "select" + ".channel", topics);
        }

    }

    /**
     * 除去了推荐的频道列表
     *
     * @return
     */
    public static List<NewTopicBean.DataBean.TopicBean> getTopicsExceptRec() {
        List<NewTopicBean.DataBean.TopicBean> topicVideo = (List<NewTopicBean.DataBean.TopicBean>) FileUtil.getObjectFromCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR,
                KEY_NEW_CHANNEL_CACHE);
        // Returns null when the all-channel cache has never been saved.
        if (topicVideo == null) return null;
        Iterator<NewTopicBean.DataBean.TopicBean> iterator = topicVideo.iterator();
        while (iterator.hasNext()) {
            NewTopicBean.DataBean.TopicBean bean = iterator.next();
            // Removes every entry with this exact name, not just the first; removal goes through
            // the iterator so it is allowed during the loop, and the result is not written back.
            if ("推荐".equals(bean.getName())) {
                iterator.remove();
            }
        }
        return topicVideo;
    }
/***************************************************资讯列表**********************************************************/

    /**
     * 收藏资讯列表
     *
     * @param typeCode
     * @param data
     */
    public static void saveNews(String typeCode, List<NewsBean.DataBean> data) {
        // Replaces any earlier list for the same type code; blank codes and null or empty lists
        // are ignored, so an empty refresh never wipes the previous list.
        if (!TextUtils.isEmpty(typeCode) && data != null && data.size() != 0)
            storeNews.put(typeCode, data);
    }

    public static void storeNews() {
        // The literal key equals KEY_STORE_NEWS, which lets the static block reload this map on
        // the next start; the whole map is rewritten on each call.
        FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, "storeNews", storeNews);
    }


    /**
     * 获取收藏资讯列表
     *
     * @param typeCode
     * @return
     */
    public static List<NewsBean.DataBean> getStoreNews(String typeCode) {
        List<NewsBean.DataBean> dataBeanList = null;
        // Returns null for a blank type code or for one that was never saved.
        if (!TextUtils.isEmpty(typeCode) && storeNews != null) {
            dataBeanList = storeNews.get(typeCode);
        }
        return dataBeanList;
    }

    /***************************************************资讯详情**********************************************************/

    public static void saveDocument(String url, Document doc) {
        // Stores doc.toString(), jsoup's serialized HTML, so getStoredDocument later yields text
        // that has to be parsed again to get a Document.
        if (!TextUtils.isEmpty(url) && doc != null)
            storeDocuments.put(url, doc.toString());
    }

    public static void storeNewsDetailDocument() {
        // Persists the entire URL-to-HTML map in one write.
        FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_STORE_NEWS_DETAIL, storeDocuments);
    }

    public static String getStoredDocument(String url) {
        String doc = null;
        if (!TextUtils.isEmpty(url) && storeDocuments != null) {
            doc = storeDocuments.get(url);
        }
        return doc;
    }

    public static void saveNewTopicVideo(List<NewTopicBean.DataBean.TopicBean> topicVideo) {
        // Shares the KEY_TOPIC_VIDEO file with saveTopicVideo but stores a different type. Reading
        // it back with the other getter gives null.
        if (topicVideo != null)
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_TOPIC_VIDEO, topicVideo);
    }

    public static List<NewTopicBean.DataBean.TopicBean> getNewTopicVideo() {
        Object cached = FileUtil.getObjectFromCache(BaseApplication.getContext(),
                HOMEPAGE_CACHE_DIR, KEY_TOPIC_VIDEO);
        List<NewTopicBean.DataBean.TopicBean> topicVideo = cached instanceof List ? (List<NewTopicBean.DataBean.TopicBean>) cached : null;
        return topicVideo;
    }


    /***************************************************新闻频道**********************************************************/

    /**
     * 获取新闻频道
     *
     * @return
     */
    public static List<NewTopicBean.DataBean.TopicBean> getNewsChannel() {
        // Unlike getChannel, returns the stored all-channel list as is, or null when it was never
        // saved.
        List<NewTopicBean.DataBean.TopicBean> topicVideo = (List<NewTopicBean.DataBean.TopicBean>) FileUtil.getObjectFromCache(BaseApplication.getContext(),
                HOMEPAGE_CACHE_DIR, KEY_NEW_CHANNEL_CACHE);
        return topicVideo;
    }

    public static void saveNewsChannel(List<NewTopicBean.DataBean.TopicBean> topics) {
        if (topics != null)
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_NEW_CHANNEL_CACHE, topics);
    }

    /**
     * 获取新闻频道
     *
     * @return
     */
    public static List<NewTopicBean.DataBean.TopicBean> getChannelExceptRec() {
        // Precondition: whenever a selection is stored, saveNewsChannel must also have stored the
        // all-channel list, because allBeanList is read below without a null check.
        List<NewTopicBean.DataBean.TopicBean> selectBeanList = (List<NewTopicBean.DataBean.TopicBean>) FileUtil.getObjectFromCache(BaseApplication.getContext(),
                HOMEPAGE_CACHE_DIR, KEY_NEW_CHANNEL_SELECTED);
        List<NewTopicBean.DataBean.TopicBean> allBeanList = (List<NewTopicBean.DataBean.TopicBean>) FileUtil.getObjectFromCache(BaseApplication.getContext(),
                HOMEPAGE_CACHE_DIR, KEY_NEW_CHANNEL_CACHE);
        NewTopicBean.DataBean.TopicBean tuijianBean = null;
        if (selectBeanList == null) return null;
        //移除选择频道中已经废弃的频道
        for (int i = 0; i < selectBeanList.size(); i++) {
            int j;
            NewTopicBean.DataBean.TopicBean selectData = selectBeanList.get(i);
            for (j = 0; j < allBeanList.size(); j++) {
                NewTopicBean.DataBean.TopicBean allData = allBeanList.get(j);
                if (selectData.getName().equals(allData.getName())) {
                    break;
                }
            }
            if (j == allBeanList.size()) {
                selectBeanList.remove(selectData);
                i--;
            }
        }

        // The first all-channel entry is the one excluded next. For example, all [R, A, B] with
        // selected [R, X, A] becomes [R, A] after the pruning loop and [A] after this step.
        if (allBeanList.size() > 0) {
            tuijianBean = allBeanList.get(0);
        }

        Iterator<NewTopicBean.DataBean.TopicBean> iterator = selectBeanList.iterator();
        while (iterator.hasNext()) {
            NewTopicBean.DataBean.TopicBean bean = iterator.next();
            // When the first channel has an empty name, nothing is removed; in either case the
            // result is not saved back.
            if (tuijianBean != null && !TextUtils.isEmpty(tuijianBean.getName())) {
                if (tuijianBean.getName().equals(bean.getName())) {
                    iterator.remove();
                }
            }
        }
        return selectBeanList;
    }

    /**
     * 存放选择的频道列表
     *
     * @param topics
     */
    public static void saveSelectedNewsChannel(List<NewTopicBean.DataBean.TopicBean> topics) {
        if (topics != null) {
            // The saved list is what getChannel and getChannelExceptRec later read and adjust.
            FileUtil.saveObjectToCache(BaseApplication.getContext(), HOMEPAGE_CACHE_DIR, KEY_NEW_CHANNEL_SELECTED, topics);
        }

    }

    /***************************************************资讯直播线路缓存**********************************************************/


    /**
     * 获取所有的直播线路
     *
     * @return
     */
    public static List<LiveLineBean> getLiveLines() {
        List<LiveLineBean> lines = null;
        if (sLiveLineMap != null) {
            // Iteration follows HashMap order, not insertion order, so the returned lines may come
            // in a different order from the one in which channels were added.
            Set<String> channels = sLiveLineMap.keySet();
            lines = new ArrayList<>();
            for (String channel : channels) {
                List<ZhiBoInfoBean> list = sLiveLineMap.get(channel);
                // Channels mapped to an empty list, which deleteLiveLine can leave behind, are
                // skipped; an empty map yields an empty list rather than null.
                if (list != null && list.size() > 0) {
                    LiveLineBean bean = new LiveLineBean();
                    bean.setName(channel);
                    bean.setZhiboliu(list);
                    lines.add(bean);
                }
            }
        }
        return lines;
    }

    public static HashMap<String, List<ZhiBoInfoBean>> getLiveStreams() {
        // Returns the live map itself, so a caller's changes alter what every other method here
        // sees.
        return sLiveLineMap;
    }

    /**
     * 根据线路名称获取线路
     *
     * @param name
     * @return
     */
    public static List<ZhiBoInfoBean> getLiveLine(String name) {
        // Returns the stored list object, or null for an unknown name; changes to it change the
        // cache.
        List<ZhiBoInfoBean> list = sLiveLineMap.get(name);
        return list;
    }

    /**
     * 删除指定的直播频道
     *
     * @param channelname
     * @param url
     */
    public static void deleteLiveLine(String channelname, ZhiBoInfoBean url) {
        if (url != null) {
            // The list is edited in place inside the map, so removing its last line leaves the
            // channel mapped to an empty list, which getLiveLines then skips.
            List<ZhiBoInfoBean> list = sLiveLineMap.get(channelname);
            if (list != null && list.contains(url)) {
                list.remove(url);
                if (list.size() > 0) {
                    sLiveLineMap.put(channelname, list);
                }
            }
        }
    }

    /**
     * 添加直播频道线路
     *
     * @param name
     * @param list
     */
    public static void addLiveLine(String name, List<ZhiBoInfoBean> list) {
        if (list != null && list.size() > 0) {
            // Merges by equals: existing [a, b] plus [b, c] becomes [a, b, c]. With no existing
            // entry, the caller's list object itself is stored, so the caller's later changes to
            // it show up here. Null or empty input is ignored.
            List<ZhiBoInfoBean> list1 = sLiveLineMap.get(name);
            if (list1 != null) {
                for (int i = 0; i < list.size(); i++) {
                    ZhiBoInfoBean bean = list.get(i);
                    if (!list1.contains(bean)) {
                        list1.add(bean);
                    }
                }
                sLiveLineMap.put(name, list1);
            } else {
                sLiveLineMap.put(name, list);
            }
        }
    }

    /**
     * 添加
     *
     * @param name
     * @param bean
     */
    public static void addLiveLine(String name, ZhiBoInfoBean bean) {
        if (bean != null) {
            // A new channel gets a one-element list; a bean equal to one already present is not
            // added twice.
            List<ZhiBoInfoBean> list = sLiveLineMap.get(name);
            if (list == null) {
                list = new ArrayList<>();
                list.add(bean);
            } else {
                if (!list.contains(bean)) {
                    list.add(bean);
                }
            }

            sLiveLineMap.put(name, list);
        }
    }

}
