/*
 * Requests data for one match and reports it to a view. getMatchData gets a parameter map from
 * MethodUtil.getTimestamp, adds the match id, data type and flag, and queues
 * LiveService.getMatchData. A non-null body goes to handleMatchData; a transport error or a
 * timestamp failure goes to handleMatchError.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.MatchDataBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchDataPresenterImpl implements MatchDataPresenter.Presenter {

    private MatchDataPresenter.View view;

    public MatchDataPresenterImpl(MatchDataPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getMatchData(final String matchid, final String datatype, final String flag) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // The three arguments are stored as passed, with no check for null or empty
                // values.
                params.put("matchid", matchid);
                params.put("datatype", datatype);
                params.put("flag", flag);
                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                liveService.getMatchData(params).enqueue(new Callback<MatchDataBean>() {
                    @Override
                    public void onResponse(Call<MatchDataBean> call, Response<MatchDataBean> response) {
                        // Unlike its sibling presenters, this one drops a null body. After a
                        // non-success HTTP status neither handleMatchData nor handleMatchError
                        // runs, so the view gets no signal.
                        if (response != null && response.body() != null && view != null) {
                            view.handleMatchData(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MatchDataBean> call, Throwable t) {
                        if (view != null) {
                            // t.getMessage() may be null.
                            view.handleMatchError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    view.handleMatchError("客户端时间戳异常！");
                }
            }
        });
    }

}
