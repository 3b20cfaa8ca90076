/*
 * Drives the sign-in screen's two requests, signing in and loading coin task info, which follow
 * the same path. Each gets a timestamp parameter map, adds the login token, enqueues the Retrofit
 * call and hands the body to the view, or an error message on network failure. A timestamp failure
 * sends a fixed error message instead. The view may be null and is checked in every callback.
 */
package com.cyralin.eastsports.business.sign.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.sign.bean.CoinTaskInfoBean;
import com.cyralin.eastsports.business.sign.bean.SignResultBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignPresenterImpl implements SignPresenter.Presenter {
    /**
     * Set once in the constructor; null is allowed and simply suppresses every callback.
     */
    private SignPresenter.View view;

    public SignPresenterImpl(SignPresenter.View view) {
        this.view = view;
    }

    @Override
    public void sign() {
        // Nothing is sent until the timestamp map arrives, and the token is read only at that
        // moment.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> stringStringMap) {
                String token = LoginManager.getInstance().getToken();
                stringStringMap.put("token",token);
                Call<SignResultBean> call = ServiceGenerator.createServicer(APIService.class)
                        .sign(stringStringMap);
                call.enqueue(new Callback<SignResultBean>() {
                    @Override
                    public void onResponse(Call<SignResultBean> call, Response<SignResultBean> response) {
                        // There is no isSuccessful check: HTTP error replies arrive here too with
                        // a null body, so handleSign must accept null.
                        if ((view != null && null != response)){
                            view.handleSign(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<SignResultBean> call, Throwable t) {
                        if (view != null){
                            // Covers network or response conversion failures; the message may be
                            // null.
                            view.handleSignError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null){
                    // Fixed text for a failed timestamp fetch, kept apart from network error
                    // messages.
                    view.handleSignError("获取时间戳信息失败");
                }
            }
        });
    }

    @Override
    public void getSignTaskInfo() {
        // Same flow as sign, but against the coin task info endpoint and the task info view
        // methods.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> stringStringMap) {
                String token = LoginManager.getInstance().getToken();
                stringStringMap.put("token",token);
                Call<CoinTaskInfoBean> call = ServiceGenerator.createServicer(APIService.class)
                        .getCoinTaskInfo(stringStringMap);
                call.enqueue(new Callback<CoinTaskInfoBean>() {
                    @Override
                    public void onResponse(Call<CoinTaskInfoBean> call, Response<CoinTaskInfoBean> response) {
                        // As in sign, a null body from an error reply is passed on unchecked.
                        if ((view != null && null != response)){
                            view.handleSignTaskInfo(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<CoinTaskInfoBean> call, Throwable t) {
                        if (view != null){
                            view.handleSignTaskInfoError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null){
                    view.handleSignTaskInfoError("获取时间戳信息失败");
                }
            }
        });
    }

    @Override
    public void callRecycle() {

    }
}
