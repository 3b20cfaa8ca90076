/*
 * Loads live stream info for a view through HomePageService rather than LiveService. getLiveStream
 * waits for MethodUtil.getTimestamp to supply a parameter map, sends that map unchanged, and
 * forwards the body to handleLiveStream. Network failures and timestamp failures both end in
 * handleLiveStreamError.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.live.model.bean.LiveStreamInfoBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveStreamPresenterImpl implements LiveStreamPresenter.Presenter {

    /**
     * Set by the constructor; every callback skips the view when it is null.
     */
    private LiveStreamPresenter.View view;

    public LiveStreamPresenterImpl(LiveStreamPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getLiveStream() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // No extra keys are added, so the request carries only what the timestamp helper
                // put in the map.
                HomePageService homePageService = ServiceGenerator.createServicer(HomePageService.class);
                homePageService.getLiveStream(params).enqueue(new Callback<LiveStreamInfoBean>() {
                    @Override
                    public void onResponse(Call<LiveStreamInfoBean> call, Response<LiveStreamInfoBean> response) {
                        // body() is null for a non-success HTTP status and is passed to the view
                        // without a check.
                        if (null != response && view != null) {
                            view.handleLiveStream(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveStreamInfoBean> call, Throwable t) {
                        if (view != null) {
                            // The exception message can be null, for example for an exception
                            // created without one.
                            view.handleLiveStreamError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    // Used when the timestamp helper fails; the request is never queued, so this
                    // is the only result the view gets.
                    view.handleLiveStreamError("客户端时间戳异常！");
                }
            }
        });
    }
}
