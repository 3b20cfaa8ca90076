/*
 * Builds a match request covering the last day days, up to now. The lifecycle methods and the
 * response callbacks contain no code here.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.Utils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchPresenterImpl implements MatchPresenter.Presenter {
    public MatchPresenter.View view;

    public MatchPresenterImpl(MatchPresenter.View view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getMatch(int day) {
        // 24*60*60*1000 = 86,400,000 ms, which fits in an int before being widened to long.
        long oneDay = 24 * 60 * 60 * 1000;
        final APIService service = ServiceGenerator.createServicer(APIService.class);
        Map<String, String> params = Utils.getCommonParams();
        // day * oneDay is computed as a long. For example, day = 3 gives startts = now minus
        // 259,200,000 ms.
        params.put("startts", "" + (System.currentTimeMillis() - day * oneDay));
        // currentTimeMillis is read again here, so endts can be a few milliseconds later than the
        // "now" used for startts.
        params.put("endts", "" + System.currentTimeMillis());
        params.put("saishiid", "900002");
        params.put("isimp", "0");
        // The count is sent as the string "10".
        params.put("number", "10");
        Call<MatchBean> call = service.getMatch(params);
        call.enqueue(new Callback<MatchBean>() {
            @Override
            public void onResponse(Call<MatchBean> call, Response<MatchBean> response) {
            }

            @Override
            public void onFailure(Call<MatchBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void getFollowedTeamMatch() {

    }


}
