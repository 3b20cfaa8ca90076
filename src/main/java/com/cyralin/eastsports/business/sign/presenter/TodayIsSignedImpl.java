/*
 * Asks the server for the user's coin total and whether they have signed in today, using a
 * timestamp parameter map plus the login token. On success it unwraps body and data and passes the
 * coin count and signed flag to the view. Failures at any step are silent.
 */
package com.cyralin.eastsports.business.sign.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.sign.bean.SimpleCoinInfo;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayIsSignedImpl implements TodayIsSignedPresenter.Presenter{

    /**
     * Package-private; when null, the result is dropped.
     */
    TodayIsSignedPresenter.View mView;

    public TodayIsSignedImpl(TodayIsSignedPresenter.View view) {
        mView = view;
    }

    @Override
    public void getCoinInfo() {
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> stringStringMap) {
                String token = LoginManager.getInstance().getToken();
                stringStringMap.put("token",token);
                Call<SimpleCoinInfo> call = ServiceGenerator.createServicer(APIService.class)
                        .isSignedToday(stringStringMap);
                call.enqueue(new Callback<SimpleCoinInfo>() {
                    @Override
                    public void onResponse(Call<SimpleCoinInfo> call, Response<SimpleCoinInfo> response) {
                        // Each layer is checked: a null response, body or data, as from an HTTP
                        // error, ends the call without notifying the view.
                        if (mView != null && null != response){
                            SimpleCoinInfo body = response.body();
                            if (body != null) {
                                SimpleCoinInfo.SimpleCoinInfoData data = body.getData();
                                if (data != null) {
                                    // The signed flag is passed on as the raw integer from
                                    // getIs_signed.
                                    mView.getCoinInfoSuccess(data.getCoin(), data.getIs_signed());
                                }
                            }
                        }
                    }

                    // Network errors are ignored, so the view gets no callback at all.
                    @Override
                    public void onFailure(Call<SimpleCoinInfo> call, Throwable t) {

                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }
}
