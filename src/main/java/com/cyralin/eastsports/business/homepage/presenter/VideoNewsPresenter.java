package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;

/**
 * Contract for the video news tab. It covers four independent loads, each with its own success and
 * error callback in the view: the paged video list, a NewsLunBoBean carousel, a NewsBean carousel
 * and the single topic entry for video.
 */
public interface VideoNewsPresenter {
    interface View {
        void handleVideoNews(NewsBean newsBean, boolean isRefresh);

        void handleVideoNewsError(String message);

        void handleVideoNewsLunBo(NewsLunBoBean newsLunBoBean);

        void handleVideoNewsLunBoError(String message);

        void handleVideoLunbo(NewsBean data);

        void handleVideoLunboError(String message);

        /**
         * Receives only the one topic entry that the presenter matched as the video channel.
         */
        void handleVideoTopic(TopicBean.DataBean videoInfo);

        void handleVideoTopicError(String message);

    }


    interface Presenter {
        void getVideoNews(String newsType, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);

        void getVideoNewsLunBo();

        void getVideoLunbo();

        void getVideoTopic();

    }
}
