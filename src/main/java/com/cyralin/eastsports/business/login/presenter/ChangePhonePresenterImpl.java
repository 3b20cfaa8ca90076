/*
 * Drives the change-phone flow for the signed-in account. getSmsCode asks for a code to be sent to
 * a number and starts the view's countdown on success. untieOldPhone posts the old number and its
 * code, and on code 510 passes the returned pass to the view. bindNewPhone posts the new number,
 * its code and that pass to the same changeBindPhone endpoint; on code 0 it rebuilds and saves the
 * account, then closes the view. Every request builds on the map from
 * MethodUtil.loginGetTimestamp, and results go to the view set by attachView, which must be
 * attached first.
 */
package com.cyralin.eastsports.business.login.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.bean.UserBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更换手机号
 */

public class ChangePhonePresenterImpl implements ChangePhonePresenter.Presenter {
    /**
     * Shared by every callback below and used without null checks, including in the offline
     * branches before any request starts.
     */
    ChangePhonePresenter.View view;

    @Override
    public void getChangePhoneTimes() {
        // The request carries only the base map from loginGetTimestamp, and the view hears back
        // only when the reply has code 0.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).changePhoneTimes(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            try {
                                JSONObject obj = new JSONObject(new String(response.body().bytes()));
                                if (obj.getInt("code") == 0) {
                                    // Example: {"code":0,"data":{"times":2}} calls
                                    // setChangeTimes(2). A missing data or times throws
                                    // JSONException, which is only printed.
                                    int times = obj.getJSONObject("data").getInt("times");
                                    view.setChangeTimes(times);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }

            @Override
            public void failure() {

            }
        });

    }

    @Override
    public void attachView(ChangePhonePresenter.View view) {
        this.view = view;
    }

    /**
     * Asks the server to send an SMS code to phone, with type "4". Only the offline branch
     * dismisses the loading dialog; the request paths leave it alone.
     */
    @Override
    public void getSmsCode(final String phone) {
        if(!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            view.dismissLoadingDialog();
            ToastUtils.showShort(R.string.loading_failed);
            return;
        }
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("phone", phone);
                params.put("type", "4");
                Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).getSmsCode(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            try {
                                JSONObject obj = new JSONObject(new String(response.body().bytes()));
                                // Code 0 starts the countdown. Code 1 shows the server message,
                                // falling back to get_sms_code_failure when that message is empty.
                                // Any other code shows get_sms_code_failure. getString throws if a
                                // code 1 reply has no message key, so the fallback covers only an
                                // empty string.
                                if (obj.getInt("code") == 0) {
                                    view.startCountDown();
                                } else if (obj.getInt("code") == 1) {
                                    String message = obj.getString("message");
                                    if (TextUtils.isEmpty(message)) {
                                        message = BaseApplication.getContext().getString(R.string.get_sms_code_failure);
                                    }
                                    ToastUtils.showShort(message);
                                } else {
                                    ToastUtils.showShort(BaseApplication.getContext().getString(R.string.get_sms_code_failure));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.get_sms_code_failure));
                    }
                });
            }

            @Override
            public void failure() {
                ToastUtils.showShort(BaseApplication.getContext().getString(R.string.get_sms_code_failure));
            }
        });
    }

    /**
     * First step of a phone change: proves control of the current number. This is the only step
     * that treats code 510 as success. Every other code, 0 included, just shows the server message
     * and leaves the view where it is.
     */
    @Override
    public void untieOldPhone(final String ophone, final String ovcode) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            view.dismissLoadingDialog();
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Only the old number's fields are put. bindNewPhone calls the same
                // changeBindPhone endpoint with nphone, nvcode and pass, so the two steps differ
                // only in the fields sent.
                params.put("ophone", ophone);
                params.put("ovcode", ovcode);
                Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).changeBindPhone(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            try {
                                JSONObject obj = new JSONObject(new String(response.body().bytes()));
                                if (obj.getInt("code") == 510) {
                                    // pass is read before any view call, so a 510 reply without
                                    // data.pass throws JSONException, and then neither
                                    // untieSuccess nor the toast happens.
                                    String pass = obj.getJSONObject("data").getString("pass");
                                    // untieSuccess is called before setPassIdentify, so a view
                                    // that needs the pass while handling untieSuccess does not
                                    // have it yet.
                                    view.untieSuccess();
                                    view.setPassIdentify(pass);
                                    ToastUtils.showShort(obj.getString("message"));

                                } else {
                                    ToastUtils.showShort(obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failure dismisses the loading dialog and shows a failure toast.
                        view.dismissLoadingDialog();
                        ToastUtils.showShort(R.string.login_failure);
                    }
                });
            }

            @Override
            public void failure() {
                ToastUtils.showShort(R.string.login_failure);
            }
        });
    }

    /**
     * Second step: sends the new number, its SMS code and the pass from untieOldPhone. On code 0
     * the returned account data replaces the saved account, the server message is shown and the
     * view is closed. Any other code shows the message and keeps the view open.
     */
    @Override
    public void bindNewPhone(final String nphone, final String nvcode, final String pass) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            view.dismissLoadingDialog();
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("nphone", nphone);
                params.put("nvcode", nvcode);
                params.put("pass", pass);
                Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).changeBindPhone(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            try {
                                JSONObject obj = new JSONObject(new String(response.body().bytes()));
                                if (obj.getInt("code") == 0) {
                                    JSONObject data = obj.getJSONObject("data");
                                    // The account is saved before close() runs. If a required
                                    // field is missing, dealLoginData prints the error and the
                                    // view still closes.
                                    dealLoginData(data);
                                    ToastUtils.showShort(obj.getString("message"));
                                    view.close();
                                } else {
                                    ToastUtils.showShort(obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Unlike the onResponse paths, a transport failure also dismisses the
                        // loading dialog.
                        view.dismissLoadingDialog();
                        ToastUtils.showShort(R.string.login_failure);
                    }
                });
            }

            @Override
            public void failure() {
                ToastUtils.showShort(R.string.login_failure);
            }
        });
    }

    @Override
    public void changePhone(String phone, String smsCode, String pass) {

    }

    /**
     * As in BindAccountPresenterImpl, third_bind_info may be absent; the account is then saved with
     * no bound platforms. Phone, QQ and Weibo names are read from "name", while WeChat reads from
     * "nickname".
     */
    void dealLoginData(JSONObject data) {
        if (data != null) {
            try {
                // accid, token, phone, nickname and head use getString, so if any is missing
                // JSONException skips the whole save. coin falls back to "" through optString.
                UserBean userBean = new UserBean();
                userBean.setAccid(data.getString("accid"));
                userBean.setToken(data.getString("token"));
                userBean.setPhone(data.getString("phone"));
                userBean.setNickname(data.getString("nickname"));
                userBean.setHeadpic(data.getString("head"));
                userBean.setCoin(data.optString("coin"));
                JSONObject third_bind_info = data.optJSONObject("third_bind_info");
                // The empty object lets the four optJSONObject lookups below run without a null
                // check, and each of them then returns null.
                if (third_bind_info == null) {
                    third_bind_info = new JSONObject();
                }
                JSONObject phone = third_bind_info.optJSONObject("phone");
                if (phone != null) {
                    UserBean.Phone phones = new UserBean.Phone();
                    if (phone.has("name")) {
                        phones.setName(phone.getString("name"));
                    }
                    if (phone.has("head")) {
                        phones.setIconurl(phone.getString("head"));
                    }
                    userBean.setPhones(phones);
                }
                JSONObject qq = third_bind_info.optJSONObject("qq");
                if (qq != null) {
                    UserBean.QQ qqBean = new UserBean.QQ();
                    if (qq.has("name")) {
                        qqBean.setName(qq.getString("name"));
                    }
                    if (qq.has("head")) {
                        qqBean.setIconurl(qq.getString("head"));
                    }
                    userBean.setQq(qqBean);
                }
                JSONObject weibo = third_bind_info.optJSONObject("weibo");
                if (weibo != null) {
                    UserBean.Sina sina = new UserBean.Sina();
                    if (weibo.has("name")) {
                        sina.setName(weibo.getString("name"));
                    }
                    if (weibo.has("head")) {
                        sina.setIconurl(weibo.getString("head"));
                    }
                    userBean.setSina(sina);
                }
                JSONObject weixin = third_bind_info.optJSONObject("weixin");
                if (weixin != null) {
                    UserBean.Wechat wechat = new UserBean.Wechat();
                    if (weixin.has("nickname")) {
                        wechat.setName(weixin.getString("nickname"));
                    }
                    if (weixin.has("head")) {
                        wechat.setIconurl(weixin.getString("head"));
                    }
                    userBean.setWechat(wechat);
                }
                // setOnline(true) and TYPE_LOGIN match BindAccountPresenterImpl, so a changed
                // phone is saved the same way as a new bind.
                userBean.setOnline(true);
                LoginManager.getInstance().saveAccountInfo(userBean, NotifyManager.TYPE_LOGIN);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
