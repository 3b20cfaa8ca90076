/*
 * Follows the same request flow as the general match data presenter, but calls
 * LiveService.getFootBallMatchData and is typed for MatchFootBallDataBean. getMatchData adds the
 * match id, data type and flag to the map from MethodUtil.getTimestamp and queues the call.
 * Responses go to handleMatchData and failures go to handleMatchError.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.MatchFootBallDataBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchFootBallDataPresenterImpl implements MatchFootBallDataPresenter.Presenter {

    private MatchFootBallDataPresenter.View view;

    public MatchFootBallDataPresenterImpl(MatchFootBallDataPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getMatchData(final String matchid, final String datatype, final String flag) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("matchid", matchid);
                params.put("datatype", datatype);
                params.put("flag", flag);
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                liveService.getFootBallMatchData(params).enqueue(new Callback<MatchFootBallDataBean>() {
                    @Override
                    public void onResponse(Call<MatchFootBallDataBean> call, Response<MatchFootBallDataBean> response) {
                        // Any HTTP response reaches the view, so the bean is null when the server
                        // returns a non-success status.
                        if (view != null && response != null) {
                            view.handleMatchData(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MatchFootBallDataBean> call, Throwable t) {
                        if (view != null) {
                            // The message passed on may be null.
                            view.handleMatchError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                // On the timestamp failure path no request is made, and the fixed message goes
                // straight to the view.
                view.handleMatchError("客户端时间戳异常！");
            }
        });
    }
}
