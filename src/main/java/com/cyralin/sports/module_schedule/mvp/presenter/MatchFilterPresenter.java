package com.cyralin.sports.module_schedule.mvp.presenter;

import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.sports.module_base.base.BaseMvpPresenter;
import com.cyralin.sports.module_schedule.model.filter.MatchFilterParser;
import com.cyralin.sports.module_schedule.mvp.view.MatchFilterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the competitions that have matches of a match type on a day, for the match filter.
 */
public class MatchFilterPresenter extends BaseMvpPresenter<MatchFilterView> {

    interface Api {
        //赛事筛选: 当天有该类型比赛的赛事，按首字母分组
        @GET("http://match-api.example/wxsports_phone/saishifilter")
        Call<MatchFilterParser> getMatchFilter(@Query("date") String date, @Query("type") String matchType,
                                               @Query("isimp") String isImp);
    }

    /**
     * isImp "1" asks for the important (first-level) competitions only, "0" for all.
     */
    public void loadMatchFilter(String date, String matchType, String isImp) {
        Call<MatchFilterParser> call = ServiceGenerator.createServicer(Api.class).getMatchFilter(date, matchType, isImp);
        call.enqueue(new Callback<MatchFilterParser>() {
            @Override
            public void onResponse(Call<MatchFilterParser> call, Response<MatchFilterParser> response) {
                if (mMvpView == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    mMvpView.handleMatchFilter(response.body());
                } else {
                    mMvpView.handleError();
                }
            }

            @Override
            public void onFailure(Call<MatchFilterParser> call, Throwable t) {
                if (mMvpView != null) {
                    mMvpView.handleError();
                }
            }
        });
    }
}
