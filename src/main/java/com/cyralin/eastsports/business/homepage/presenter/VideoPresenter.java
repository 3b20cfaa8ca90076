/*
 * Contract for the video page's topic list. The view receives the list of video topics or an error
 * message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;

import java.util.List;

public interface VideoPresenter {
    interface View {
        void handleNewVideoTopic(List<NewTopicBean.DataBean.TopicBean> videoTopics);
        void handleNewVideoTopicError(String message);
    }


    interface Presenter {
        void getNewVideoTopic();

    }
}
