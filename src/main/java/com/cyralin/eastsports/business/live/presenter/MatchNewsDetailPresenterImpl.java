/*
 * Fetches news related to a match and passes it to a view. getHotNews adds the event id, the two
 * team names and a fixed number to the map from MethodUtil.getTimestamp, then queues
 * LiveService.getRelateNews. The body goes to handleHotNews, and failures go to
 * handleHotNewsError.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchNewsDetailPresenterImpl implements MatchNewsDetailPresenter.Presenter {

    private MatchNewsDetailPresenter.View view;

    public MatchNewsDetailPresenterImpl(MatchNewsDetailPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getHotNews(final String saishiId, final String homeTeam, final String visitTeam) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("saishi_id", saishiId);
                // The team names are joined with a comma, so "TeamA" and "TeamB" become
                // "TeamA,TeamB"; a null name becomes the text "null".
                params.put("teamnames", homeTeam + "," + visitTeam);
                // The number parameter is always the string "20", whatever the caller passes.
                params.put("number", "20");
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                liveService.getRelateNews(params).enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response != null) {
                            // A non-success HTTP status delivers a null NewsBean to the view.
                            view.handleHotNews(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null) {
                            view.handleHotNewsError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                view.handleHotNewsError("客户端时间戳异常！");
            }
        });
    }
}
