/*
 * Fetches live listings for one date and passes the result to a view. getWa5lives first asks
 * MethodUtil.getTimestamp for a parameter map, adds the date under "dateStr", then queues an
 * asynchronous LiveService call. The response body goes to handleWa5lives; a transport failure or
 * a timestamp failure goes to handleWa5livesError.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePresenterImpl implements LivePresenter.Prensentor {

    /**
     * Each callback checks this for null, so a presenter built with a null view still sends
     * requests but reports nothing.
     */
    private LivePresenter.View view;

    public LivePresenterImpl(LivePresenter.View view) {
        this.view = view;
    }

    @Override
    public void getWa5lives(final String date) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // The date is added to the map the timestamp helper supplies, not to a new map, so
                // the helper's entries go out with the request.
                params.put("dateStr", date);
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                liveService.getWa5lives(params).enqueue(new Callback<LiveBean>() {
                    @Override
                    public void onResponse(Call<LiveBean> call, Response<LiveBean> response) {
                        // Retrofit calls onResponse for any HTTP status, and body() is null for a
                        // non-success status, so handleWa5lives may receive null.
                        if (view != null && response != null) {
                            view.handleWa5lives(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveBean> call, Throwable t) {
                        if (view != null) {
                            view.handleWa5livesError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    // Reached when the timestamp helper cannot supply parameters; no request is
                    // sent in that case.
                    view.handleWa5livesError("客户端时间戳异常！");
                }
            }
        });

    }
}
