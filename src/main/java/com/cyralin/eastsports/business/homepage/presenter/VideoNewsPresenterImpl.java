/*
 * Drives the video news tab, firing four independent asynchronous requests whose results go to
 * matching View callbacks. Three requests wait for MethodUtil.getTimestamp to supply base
 * parameters. getVideoTopic instead uses Utils.getCommonParams directly. getVideoNews uses a
 * short-timeout service and the two carousel loads use the default one. getVideoTopic also writes
 * the matched topic to HomepageCacheUtils before reporting it. No call depends on another, so they
 * may be issued in any order.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.Utils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoNewsPresenterImpl implements VideoNewsPresenter.Presenter {
    /**
     * Shared by all four loads. Only some callbacks check it for null before use.
     */
    private VideoNewsPresenter.View view;

    public VideoNewsPresenterImpl(VideoNewsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getVideoNews(final String newsType, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Unlike the related-news presenter, the caller's newsType is sent as type as-is.
                params.put("type", newsType);
                params.put("typecode", typeCode);
                params.put("pgnum", pgnum + "");
                // Null or empty paging keys are sent as "", so startkey and newkey are always
                // present in the request.
                if (TextUtils.isEmpty(startKey)) {
                    params.put("startkey", "");
                } else {
                    params.put("startkey", startKey);
                }
                if (TextUtils.isEmpty(newKey)) {
                    params.put("newkey", "");
                } else {
                    params.put("newkey", newKey);
                }
                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call = service.getVideoNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        // isRefresh is captured from the call and passed back unchanged, for
                        // example true for a reload and false when loading page 2.
                        if (view != null && response!=null) {
                            view.handleVideoNews(response.body(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            view.handleVideoNewsError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                view.handleVideoNewsError("客户端时间戳异常！");
            }
        });
    }

    @Override
    public void getVideoNewsLunBo() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Uses createServicer rather than the short-timeout variant used for the paged
                // list.
                HomePageService homePageService = ServiceGenerator.createServicer(HomePageService.class);
                Call<NewsLunBoBean> call = homePageService.getNewsLunBo(params);
                call.enqueue(new Callback<NewsLunBoBean>() {
                    @Override
                    public void onResponse(Call<NewsLunBoBean> call, Response<NewsLunBoBean> response) {
                        if (view != null && response!=null) {
                            view.handleVideoNewsLunBo(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsLunBoBean> call, Throwable t) {
                        view.handleVideoNewsLunBoError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                view.handleVideoNewsLunBoError("客户端时间戳异常！");
            }
        });
    }

    @Override
    public void getVideoLunbo() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Fetches a second carousel as a NewsBean, separate from the NewsLunBoBean
                // carousel above.
                Call<NewsBean> call = ServiceGenerator.createServicer(HomePageService.class).getVideoLunbo(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        view.handleVideoLunbo(response.body());
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        view.handleVideoLunboError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                // On timestamp failure this path reports an empty message, not the fixed text used
                // by the other loads.
                view.handleVideoLunboError("");
            }
        });
    }

    @Override
    public void getVideoTopic() {
        // Skips the timestamp step: the common parameters from Utils are sent directly to the
        // topic endpoint.
        HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
        Call<TopicBean> call = service.getNewsTopics(Utils.getCommonParams());
        call.enqueue(new Callback<TopicBean>() {
            @Override
            public void onResponse(Call<TopicBean> call, Response<TopicBean> response) {
                // Stays null unless a matching entry is found, which makes the success or error
                // choice below a single null test.
                TopicBean.DataBean videoInfo = null;
                if (view != null) {
                    if (response.body() != null) {
                        TopicBean topicBean = response.body();
                        if (topicBean != null) {
                            List<TopicBean.DataBean> topics = topicBean.getData();
                            if (topics != null) {
                                // Scans in list order and stops at the first match, so only one
                                // entry is ever saved and reported.
                                for (int i = 0; i < topics.size(); i++) {
                                    TopicBean.DataBean item = topics.get(i);
                                    // An entry matches when its code equals "shipin" or its name
                                    // equals "视频", both ignoring case. Null items are skipped.
                                    if (item != null && ("shipin".equalsIgnoreCase(item.getCode()) || "视频".equalsIgnoreCase(item.getName()))) {
                                        // The match is cached before the view hears of it.
                                        HomepageCacheUtils.saveTopicVideo(item);
                                        videoInfo = item;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // A null body, a null list or no matching entry all leave videoInfo null and lead
                // to handleVideoTopicError.
                if (videoInfo != null) {
                    view.handleVideoTopic(videoInfo);
                } else {
                    view.handleVideoTopicError("no vieoInfo!");
                }
            }

            @Override
            public void onFailure(Call<TopicBean> call, Throwable t) {
                view.handleVideoTopicError(t.getMessage());
            }
        });
    }
}
