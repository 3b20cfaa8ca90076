/*
 * Loads one page of sign detail records for the logged-in user. It fetches a timestamp parameter
 * map, adds the token and page number, enqueues the request and passes the body or an error
 * message to the view. A timestamp failure reports an empty error message.
 */
package com.cyralin.eastsports.business.sign.presenter;

import android.support.annotation.NonNull;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.sign.bean.SignDetailBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignDetailPresenterImpl implements SignDetailPresenter.Presenter {
    /**
     * May be null; every callback checks it before use.
     */
    private SignDetailPresenter.View view;

    public SignDetailPresenterImpl(SignDetailPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getSignDetail(final int page) {
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> stringStringMap) {
                String token = LoginManager.getInstance().getToken();
                stringStringMap.put("token",token);
                // The page number is sent as text, so page 2 becomes "2".
                stringStringMap.put("page",page+"");
                Call<SignDetailBean> call = ServiceGenerator.createServicer(APIService.class)
                        .getSignDetail(stringStringMap);
                call.enqueue(new Callback<SignDetailBean>() {
                    @Override
                    public void onResponse(Call<SignDetailBean> call, @NonNull Response<SignDetailBean> response) {
                        // Only the response object is checked: a null body or a non-2xx reply
                        // still reaches handleSignDetail, so the view must cope with null.
                        if (view != null && response != null) {
                            view.handleSignDetail(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<SignDetailBean> call, Throwable t) {
                        if (view != null){
                            // The throwable's message may be null.
                            view.handleSignDetailError(t.getMessage());
                        }

                    }
                });
            }

            @Override
            public void failure() {
                if (view != null){
                    view.handleSignDetailError("");
                }
            }
        });

    }
}
