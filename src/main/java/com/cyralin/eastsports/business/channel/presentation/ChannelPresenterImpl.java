/*
 * Presenter for the channel screen. Its lifecycle hooks do nothing, and its working method is
 * filterUnselectedChannel, which removes the selected channels, matched by id, from a copy of the
 * cached topic list.
 */
package com.cyralin.eastsports.business.channel.presentation;

import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelPresenterImpl implements ChannelPresenter.Presenter {
    private ChannelPresenter.View view;

    public ChannelPresenterImpl(ChannelPresenter.View view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public List<NewTopicBean.DataBean.TopicBean> filterChannel(List<NewTopicBean.DataBean.TopicBean> channelList) {
        return null;
    }

    @Override
    public List<NewTopicBean.DataBean.TopicBean> filterUnselectedChannel(List<NewTopicBean.DataBean.TopicBean> channelList) {
        List<NewTopicBean.DataBean.TopicBean> data;

        data = new ArrayList<>();
        List<NewTopicBean.DataBean.TopicBean> allBeanList = HomepageCacheUtils.getTopicsExceptRec();
        if (allBeanList == null) {
            data = null;
        } else {
            data.addAll(allBeanList);
            Iterator<NewTopicBean.DataBean.TopicBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                NewTopicBean.DataBean.TopicBean d = iterator.next();
                int len = channelList.size();
                for (int j = 0; j < len; j++) {
                    if (channelList.get(j).getId().equals(d.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }

        return data;
    }
}
