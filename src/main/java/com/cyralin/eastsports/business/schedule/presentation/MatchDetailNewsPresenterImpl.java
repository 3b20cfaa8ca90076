/*
 * Loads one page of news for a match detail screen. MethodUtil.getTimestamp first supplies a
 * parameter map carrying a timestamp. The type, page number and key parameters are added to that
 * map, and the request is then enqueued on a short-timeout HomePageService. Both outcomes, and a
 * failed timestamp step, are passed to the view, with isRefresh carried through so the view can
 * decide between replacing and appending.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 比赛详情相关新闻
 */
public class MatchDetailNewsPresenterImpl implements MatchDetailNewsPresenter.Presenter {

    private MatchDetailNewsPresenter.View view;

    public MatchDetailNewsPresenterImpl(MatchDetailNewsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getMatchDetailNews(final String newsType, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {

        // The news request is only built inside this callback, after the timestamp parameters
        // exist.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("type", newsType);
                params.put("typecode", typeCode);
                // The page number is sent as its decimal string; for example, pgnum 2 is sent as
                // "2".
                params.put("pgnum", "" + pgnum);
                params.put("startkey", startKey);
                params.put("newkey", newKey);
                HomePageService service = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call = service.getNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        // The body is forwarded as-is; Retrofit leaves it null for non-success
                        // HTTP codes.
                        if (view != null && response != null)
                            view.handleMatchDetailNews(response.body(), isRefresh);
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        // getMessage() may be null, for example for an exception thrown without a
                        // message.
                        if (view != null) view.handleMatchDetailNewsError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                // The timestamp step failing is reported with an empty message.
                if (view != null) view.handleMatchDetailNewsError("");
            }
        });
    }
}
