/*
 * Loads the home page channel topics over the network and keeps a cached copy for when the request
 * fails. getTopics sends the common parameters through a short-timeout service. A reply without a
 * body or data goes into the failure path. That path falls back to the cached channel list and
 * reports an error only when nothing is cached. The same cache decides whether a successful reply
 * is shown at all.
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

public class HomePagePresenterImpl implements HomePagePresenter.Presenter {

    private HomePagePresenter.View view;

    public HomePagePresenterImpl(HomePagePresenter.View view) {
        this.view = view;
    }

    @Override
    public void addTopic() {

    }

    @Override
    public void getTopics() {
        HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
        Call<NewTopicBean> call = service.getNewTopics(Utils.getCommonParams());
        call.enqueue(new Callback<NewTopicBean>() {
            @Override
            public void onResponse(Call<NewTopicBean> call, Response<NewTopicBean> response) {
                // An HTTP reply with no body or no data is treated like a network failure, so the
                // cached list can still be shown.
                if (view != null && (response.body() == null || response.body().getData() == null)) {
                    onFailure(call, new Throwable(response.message()));
                } else if (view != null) {

                    NewTopicBean topicBean = response.body();
                    if (topicBean == null || topicBean.getData() == null) return;

                    // The view is called here only when no channel list was cached before. If a
                    // list exists, the fresh list is only stored and the view is not called.
                    if (HomepageCacheUtils.getNewsChannel() == null) {
                        HomepageCacheUtils.saveSelectedNewsChannel(
                                topicBean.getData().getNewsTopicBean());
                        view.handleTopics(topicBean.getData().getNewsTopicBean());
                    }
                    // Always overwrites the cached channel list with the latest server list, so
                    // the next failure fallback uses it.
                    HomepageCacheUtils.saveNewsChannel(topicBean.getData().getNewsTopicBean());

                }
            }
            @Override
            public void onFailure(Call<NewTopicBean> call, Throwable t) {

                // A cached list, even an old one, is preferred over showing an error.
                List<NewTopicBean.DataBean.TopicBean> list = HomepageCacheUtils.getNewsChannel();
                if (list != null) {
                    view.handleTopics(list);
                } else {
                    view.handleTopicsError(t.getMessage());
                }

            }
        });

    }
}
