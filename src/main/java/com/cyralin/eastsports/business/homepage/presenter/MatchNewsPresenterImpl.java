/*
 * Fetches home page match and news data for a MatchNewsPresenter view. Every request first obtains
 * a parameter map from MethodUtil.getTimestamp. The request-specific fields are added to that map,
 * and the call is enqueued asynchronously through HomePageService. Each callback forwards the body
 * or an error message to the matching view method. A failed timestamp step is reported through the
 * same error method with a fixed message. The view is the only state the requests share.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.MainPageLiveBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchNewsPresenterImpl implements MatchNewsPresenter.Presenter {

    private MatchNewsPresenter.View view;

    public MatchNewsPresenterImpl(MatchNewsPresenter.View view) {
        this.view = view;
    }

    /**
     * On every path (reply, network failure, timestamp failure), the refresh or load-more
     * indicator chosen by isRefresh is ended before the result or error is delivered, so the
     * indicator is cleared whichever path runs.
     */
    @Override
    public void getMatchNews(final String newsType, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {

        // 获取时间戳后请求数据
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {

                // The map arrives already filled by the timestamp step and these keys are added on
                // top. A key of the same name from that step would be replaced.
                params.put("type", newsType);
                params.put("typecode", typeCode);
                // The page number is sent as a string; for example, pgnum 2 becomes "2".
                params.put("pgnum", pgnum+"");
                params.put("startkey", startKey);
                params.put("newkey", newKey);

                // A short-timeout service is built for each request rather than kept in a field.
                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call = service.getNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response != null) {
                            if (isRefresh) {
                                view.refreshComplete();
                            }else {
                                view.loadMoreComplete();
                            }

                            // A non-2xx reply is reported with its HTTP status message. A
                            // successful reply is passed on as is, even when its body is null.
                            if (response.isSuccessful()) {
                                view.handleMatchNews(response.body(), isRefresh);
                            } else {
                                view.handleMatchNewsError(response.message(), isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            if (isRefresh) {
                                view.refreshComplete();
                            }else {
                                view.loadMoreComplete();
                            }

                            // Network or parsing failures arrive here; the exception message can
                            // be null.
                            view.handleMatchNewsError(t.getMessage(), isRefresh);
                        }
                    }
                });

            }

            @Override
            public void failure() {
                if (view != null ) {
                    if (isRefresh) {
                        view.refreshComplete();
                    }else {
                        view.loadMoreComplete();
                    }
                    // Fixed error text saying the client timestamp is abnormal; the view receives
                    // it like any other news error, after the indicator is ended.
                    view.handleMatchNewsError("客户端时间戳异常！", isRefresh);
                }
            }
        });

    }

    @Override
    public void getMatchRecommend(final String channelId) {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {

                // The channel id is the only request-specific parameter.
                params.put("channel", channelId);

                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<MatchBean> call = service.getMatchRecommend(params);
                call.enqueue(new Callback<MatchBean>() {
                    @Override
                    public void onResponse(Call<MatchBean> call, Response<MatchBean> response) {
                        // The body is forwarded whatever the HTTP status; for an unsuccessful
                        // reply Retrofit's body() is null, so the view must accept null.
                        if (view != null && response != null) {
                            view.handleMatchRecommend(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MatchBean> call, Throwable t) {
                        if (view != null) {
                            view.handleMatchRecommendError(t.getMessage());
                        }
                    }
                });

            }

            @Override
            public void failure() {
                view.handleMatchRecommendError("客户端时间戳异常！");

            }
        });

    }

    @Override
    public void getImportMatchNum() {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {

                // No extra parameters are added; the timestamp map is sent as is.
                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<TodayImportMatchNumBean> call = service.getTodayImportMatchNum(params);
                call.enqueue(new Callback<TodayImportMatchNumBean>() {
                    @Override
                    public void onResponse(Call<TodayImportMatchNumBean> call, Response<TodayImportMatchNumBean> response) {
                        if (view != null && response != null) {
                            view.handleTodayImportMatchNum(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<TodayImportMatchNumBean> call, Throwable t) {
                        if (view != null) {
                            view.handleTodayImportMatchNumError(t.getMessage());
                        }
                    }
                });

            }

            @Override
            public void failure() {
                view.handleTodayImportMatchNumError("客户端时间戳异常！");
            }
        });

    }

    @Override
    public void getMainPageLive() {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {

                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<MainPageLiveBean> call = service.getMainPageLive(params);
                call.enqueue(new Callback<MainPageLiveBean>() {
                    @Override
                    public void onResponse(Call<MainPageLiveBean> call, Response<MainPageLiveBean> response) {
                        if (view != null && response != null) {
                            view.handleMatchLive(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MainPageLiveBean> call, Throwable t) {
                        if (view != null) {
                            view.handleMatchLiveError(t.getMessage());
                        }
                    }
                });

            }

            @Override
            public void failure() {
                view.handleMatchLiveError("客户端时间戳异常！");
            }
        });

    }

    @Override
    public void getLunBoNews() {

        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {

                // Unlike the other requests, this one uses the service from createServicer instead
                // of the short-timeout variant.
                HomePageService homePageService = ServiceGenerator.createServicer(HomePageService.class);
                Call<NewsLunBoBean> call = homePageService.getNewsLunBo(params);
                call.enqueue(new Callback<NewsLunBoBean>() {
                    @Override
                    public void onResponse(Call<NewsLunBoBean> call, Response<NewsLunBoBean> response) {
                        if (view != null && response != null) {
                            view.handleLunBoNews(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsLunBoBean> call, Throwable t) {
                        view.handleLunBoNewsError(t.getMessage());
                    }
                });

            }

            @Override
            public void failure() {
                view.handleLunBoNewsError("客户端时间戳异常！");
            }
        });

    }

}
