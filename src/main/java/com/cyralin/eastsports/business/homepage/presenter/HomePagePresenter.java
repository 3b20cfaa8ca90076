/*
 * Contract between the home page view and its presenter: the presenter loads topics and reports
 * back either a topic list or an error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;

import java.util.List;

public interface HomePagePresenter {

    interface View {
        void handleTopics(List<NewTopicBean.DataBean.TopicBean> data);

        void handleTopicsError(String error);
    }

    interface Presenter {
        void getTopics();

        void addTopic();
    }
}
