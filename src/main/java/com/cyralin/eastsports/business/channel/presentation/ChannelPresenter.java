/*
 * Pairs the view and presenter contracts for the channel screen. The presenter derives channel
 * lists from a given list of selected channels, and the view adds nothing to BaseView.
 */
package com.cyralin.eastsports.business.channel.presentation;

import com.cyralin.eastsports.base.BasePresenter;
import com.cyralin.eastsports.base.BaseView;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;

import java.util.List;

public interface ChannelPresenter {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        List<NewTopicBean.DataBean.TopicBean> filterChannel(List<NewTopicBean.DataBean.TopicBean> channelList);

        List<NewTopicBean.DataBean.TopicBean> filterUnselectedChannel(List<NewTopicBean.DataBean.TopicBean> channelList);
    }
}
