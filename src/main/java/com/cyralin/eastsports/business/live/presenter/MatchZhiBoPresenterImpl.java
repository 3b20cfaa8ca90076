/*
 * Loads a page of a match's 图文直播 entries and their count through Retrofit, and hands the body or
 * the failure message to the View passed in. Each call starts from the map returned by
 * Utils.getCommonParams, adds its own fields and enqueues the request at once. The two methods
 * share only the view and are independent of each other, so the caller may run them in any order.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoNumBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.Utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述:图文直播
 */

public class MatchZhiBoPresenterImpl implements MatchZhiBoPresenter.Presenter {

    /**
     * Each callback below checks this for null before delivering anything.
     */
    private MatchZhiBoPresenter.View view;

    public MatchZhiBoPresenterImpl(MatchZhiBoPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getTuWenZhiBo(String matchid, String start, int number, final boolean isLoadMore) {
        Map<String, String> params = Utils.getCommonParams();
        params.put("matchid", matchid);
        params.put("start", start);
        // number is sent as decimal text, e.g. 20 becomes "20"; start is passed as given, so the
        // caller owns the paging position.
        params.put("number", "" + number);
        LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
        Call<MatchZhiBoBean> tuWenZhiBo = liveService.getTuWenZhiBo(params);

        tuWenZhiBo.enqueue(new Callback<MatchZhiBoBean>() {
            @Override
            public void onResponse(Call<MatchZhiBoBean> call, Response<MatchZhiBoBean> response) {
                if (view != null && response != null) {
                    // body() is null for a non-success HTTP status, so the view may receive null;
                    // isLoadMore is echoed back for the view to choose how to apply the page.
                    view.handleTuWenZhiBo(response.body(), isLoadMore);
                }
            }

            @Override
            public void onFailure(Call<MatchZhiBoBean> call, Throwable t) {
                if (view != null) {
                    // Network or conversion failure; the message may be null.
                    view.handleTuWenZhiBoError(t.getMessage());
                }
            }
        });
    }

    @Override
    public void getTuWenZhiBoNums(String matchid) {
        // Only matchid is added to the common parameters for this request.
        Map<String, String> params = Utils.getCommonParams();
        params.put("matchid", matchid);
        LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
        Call<MatchZhiBoNumBean> tuWenZhiBoNums = liveService.getTuWenZhiBoNums(params);
        tuWenZhiBoNums.enqueue(new Callback<MatchZhiBoNumBean>() {
            @Override
            public void onResponse(Call<MatchZhiBoNumBean> call, Response<MatchZhiBoNumBean> response) {
                if (view != null && response != null) {
                    // As with the page request, the view receives whatever body() returns,
                    // including null.
                    view.handlegetTuWenZhiBoNums(response.body());
                }
            }

            @Override
            public void onFailure(Call<MatchZhiBoNumBean> call, Throwable t) {
                if (view != null) {
                    view.handlegetTuWenZhiBoNumsError(t.getMessage());
                }
            }
        });
    }
}
