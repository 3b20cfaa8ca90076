/*
 * Builds the ordered list of header tabs for a match detail page from a match state and three
 * feature flags; each tab pairs an id constant with a string resource.
 */
package com.cyralin.eastsports.business.live.model.bean;

import com.cyralin.eastsports.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>比赛详情Header导航数据</p>
 */
public class MatchTopicBean {

    public static final int TOPIC_ZHIBO_ID = 1;
    public static final int TOPIC_DATA_ID = 2;
    public static final int TOPIC_JIJING_ID = 3;
    public static final int TOPIC_LUXIANG_ID = 4;
    public static final int TOPIC_ZHANBAO_ID = 5;
    public static final int TOPIC_NEWS_ID = 6;
    public static final int TOPIC_LOOK_FORWARD_ID = 7;
    public static final int TOPIC_REVIEW = 8;

    public static final int TOPIC_CHAT = 9;
    public static final int TOPIC_INFO = 10;


    private int id;
    private int nameResouceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNameResouceId() {
        return nameResouceId;
    }

    public void setNameResouceId(int nameResouceId) {
        this.nameResouceId = nameResouceId;
    }

    /**
     * @param isMatched   比赛状态，小于1时显示聊天
     * @param hasdata     是否有数据评分体统 true 有 false 没有
     * @param haslive     是否有直播功能 true 有 false 没有
     * @param hasjijinluxiang 是否有集锦录像功能
     */
    public static List<MatchTopicBean> getDefaultTopics(int isMatched, boolean hasdata, boolean haslive, boolean hasjijinluxiang) {
        // Tabs are appended in a fixed order: live, highlights, info, chat, data. For isMatched 0
        // with every flag false the result is [INFO, CHAT]; for isMatched 1 with every flag true
        // it is [ZHIBO, JIJING, INFO, DATA].
        List<MatchTopicBean> topics = new ArrayList<>();

        //有直播和集锦功能
        if (haslive) {
            MatchTopicBean zhiboTopic = new MatchTopicBean();
            zhiboTopic.setId(TOPIC_ZHIBO_ID);
            zhiboTopic.setNameResouceId(R.string.match_detail_topic_zhibo);
            topics.add(zhiboTopic);


        }
        if (hasjijinluxiang) {
            // This zhiboTopic is scoped to the if block and ends with it, which lets the same name
            // be declared again for the info tab below.
            MatchTopicBean zhiboTopic = new MatchTopicBean();
            zhiboTopic.setId(TOPIC_JIJING_ID);
            zhiboTopic.setNameResouceId(R.string.match_detail_topic_jijin);
            topics.add(zhiboTopic);
        }
        // The info tab is added on every call, so the returned list is never empty.
        MatchTopicBean zhiboTopic = new MatchTopicBean();
        zhiboTopic.setId(TOPIC_INFO);
        zhiboTopic.setNameResouceId(R.string.match_detail_topic_info);
        topics.add(zhiboTopic);

        // Chat appears for any value below 1, including negatives such as -1.
        if (isMatched < 1) {
            MatchTopicBean chatBean = new MatchTopicBean();
            chatBean.setId(TOPIC_CHAT);
            chatBean.setNameResouceId(R.string.chat);
            topics.add(chatBean);
        }

        //有数据评分体统
        if (hasdata) {
            MatchTopicBean dataTopic = new MatchTopicBean();
            dataTopic.setId(TOPIC_DATA_ID);
            dataTopic.setNameResouceId(R.string.match_detail_topic_data);
            topics.add(dataTopic);
        }

        return topics;
    }


    /**
     * Maps -1 to 0 and every other value, including 0 and -2, to 1.
     */
    public static int getSaiKuangItem(int isMatched) {
        if (isMatched == -1) {
            return 0;
        } else {
            return 1;
        }
    }


}
