/*
 * Loads the list of video topics for the view given at construction. It sends
 * Utils.getCommonParams to getNewTopics on a short-timeout HomePageService, with no timestamp
 * step. The video topic list is read from the response's data object. On success the list is shown
 * and then written to HomepageCacheUtils. An empty or missing list, or a network failure, goes to
 * handleNewVideoTopicError.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPresenterImpl implements VideoPresenter.Presenter {
    /**
     * Set once in the constructor and used by both Retrofit callbacks.
     */
    private VideoPresenter.View view;


    public VideoPresenterImpl(VideoPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getNewVideoTopic() {
        HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
        Call<NewTopicBean> call = service.getNewTopics(Utils.getCommonParams());
        call.enqueue(new Callback<NewTopicBean>() {
            @Override
            public void onResponse(Call<NewTopicBean> call, Response<NewTopicBean> response) {
                if (view != null) {
                    if (response.body() != null) {
                        NewTopicBean newTopicBean = response.body();
                        if (newTopicBean != null) {
                            // A missing data field is treated as an empty topic list.
                            List<NewTopicBean.DataBean.TopicBean> videoTopics = newTopicBean.getData() == null ? null : newTopicBean.getData().getVideoTopicBean();
                            // A list with zero entries is treated the same as a missing one and
                            // reported as an error, not shown as empty.
                            if (videoTopics != null && videoTopics.size() > 0) {
                                view.handleNewVideoTopic(videoTopics);
                                // The cache is written only after the view has been given a
                                // non-empty list, so a failed or empty load leaves the cached
                                // topics as they were.
                                HomepageCacheUtils.saveNewTopicVideo(videoTopics);
                            } else {
                                view.handleNewVideoTopicError("no vieoInfo!");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewTopicBean> call, Throwable t) {
                view.handleNewVideoTopicError(t.getMessage());
            }
        });
    }

}
