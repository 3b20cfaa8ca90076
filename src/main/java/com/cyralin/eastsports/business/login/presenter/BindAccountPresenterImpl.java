/*
 * Links the signed-in account to a QQ, WeChat or Weibo identity. Each bindX method checks the
 * network, asks UMShareAPI for the platform's profile, and on completion hands the uid, name and
 * icon URL to bind. bind adds those fields and the current accid to the parameter map from
 * MethodUtil.loginGetTimestamp and posts it with bindThird. On code 0 it rebuilds and saves the
 * account through dealLoginData, then tells the attached view. Every callback shares the view set
 * by attatchView, so it must be attached before any bind result arrives.
 */
package com.cyralin.eastsports.business.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.bean.UserBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定账号
 */
public class BindAccountPresenterImpl implements BindAccountPresenter.Presenter {

    /**
     * Set only by attatchView. The success path in bind calls it directly, so it must be non-null
     * by the time a bind succeeds.
     */
    BindAccountPresenter.View view;

    @Override
    public void bindQQ(final Activity context) {
        // The network check runs first, so when offline only a toast appears and getPlatformInfo
        // is never called.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showShort(R.string.loading_fail);
            return;
        }
        final UMShareAPI shareAPI = UMShareAPI.get(BaseApplication.getContext());
        // getPlatformInfo answers later through the listener, and only onComplete leads on to
        // bind.
        shareAPI.getPlatformInfo(context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The platform uid fills both openid and unionid, so the server gets the same
                // value twice. name and iconurl come straight from the profile map and are null if
                // the platform leaves them out.
                bind("qq", map.get("uid"), map.get("uid"), map.get("name"), map.get("iconurl"), share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancel shows the action code i as a toast; the empty-string prefix turns the int
                // into a String.
                ToastUtils.showShort("" + i);
            }
        });
    }

    @Override
    public void bindWechat(final Activity context) {
        // Unlike bindQQ, this check uses the application context and shows the login_failure
        // message.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtils.showShort(R.string.login_failure);
            return;
        }
        // The share API is fetched with the activity here, while the QQ and Weibo paths use the
        // application context.
        final UMShareAPI shareAPI = UMShareAPI.get(context);
        shareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Same mapping as QQ but with type "weixin": uid is sent as both openid and
                // unionid.
                bind("weixin", map.get("uid"), map.get("uid"), map.get("name"), map.get("iconurl"), share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    @Override
    public void bindSina(final Activity context) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtils.showShort(R.string.login_failure);
            return;
        }
        final UMShareAPI shareAPI = UMShareAPI.get(BaseApplication.getContext());
        shareAPI.getPlatformInfo(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Weibo binds are sent with type "weibo". Errors and cancels below only go to the
                // log under the "zb" tag.
                bind("weibo", map.get("uid"), map.get("uid"), map.get("name"), map.get("iconurl"), share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.i("zb", throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.i("zb", "微博取消了");
            }
        });
    }

    /**
     * Builds and posts the bind request. The parameter map comes from
     * MethodUtil.loginGetTimestamp; if that step fails, failure() shows bind_failure and nothing
     * is sent. An empty or null openid or unionid is sent as "", while name and iconurl are put as
     * given.
     */
    @Override
    public void bind(final String type, final String openid, final String unionid, final String name, final String iconurl, final SHARE_MEDIA media) {
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // accid ties the request to the account LoginManager currently holds.
                params.put("accid", LoginManager.getInstance().getAccid());
                params.put("type", type);
                params.put("openid", TextUtils.isEmpty(openid) ? "" : openid);
                params.put("unionid", TextUtils.isEmpty(unionid) ? "" : unionid);
                params.put("name", name);
                params.put("iconurl", iconurl);
                // enqueue runs the request in the background, so the Callback methods fire after
                // bind has returned.
                Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).bindThird(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit leaves body() null for unsuccessful HTTP statuses, so those
                        // responses end here with no toast and no view call.
                        if (response != null && response.body() != null) {
                            try {
                                // The bytes are decoded with the platform default charset. A
                                // missing or non-integer "code" throws JSONException, which is
                                // only printed.
                                JSONObject obj = new JSONObject(new String(response.body().bytes()));
                                // Example: {"code":0,"data":{...}} saves the account, shows
                                // bind_success and calls bindSuccess with the media that started
                                // the bind. Any other code shows the server's "message".
                                if (obj.getInt("code") == 0) {
                                    JSONObject data = obj.getJSONObject("data");
                                    // dealLoginData catches its own JSON errors. The toast and
                                    // bindSuccess below still run when a required account field is
                                    // missing and nothing was saved.
                                    dealLoginData(data);
                                    ToastUtils.showShort(R.string.bind_success);
                                    view.bindSuccess(media);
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
                        // Transport failures such as no connection or a timeout land here rather
                        // than in onResponse.
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.bind_failure));
                    }
                });
            }

            @Override
            public void failure() {
                ToastUtils.showShort(BaseApplication.getContext().getString(R.string.bind_failure));
            }
        });
    }

    @Override
    public void attatchView(BindAccountPresenter.View view) {
        // Replaces any earlier view, so one presenter reports to one view at a time.
        this.view = view;
    }


    /**
     * Rebuilds a UserBean from the server's account data and saves it as the online account. A
     * missing required field aborts the whole save; coin, third_bind_info and each platform entry
     * are optional, and platform names are read from "nickname".
     */
    void dealLoginData(JSONObject data) {
        // A null data object is skipped; nothing is saved and no error is raised.
        if (data != null) {
            try {
                UserBean userBean = new UserBean();
                userBean.setAccid(data.getString("accid"));
                userBean.setToken(data.getString("token"));
                userBean.setPhone(data.getString("phone"));
                userBean.setNickname(data.getString("nickname"));
                userBean.setHeadpic(data.getString("head"));
                // optString gives "" when coin is absent, so a missing coin does not abort the
                // save the way the getString fields above do.
                userBean.setCoin(data.optString("coin"));
                // optJSONObject lets third_bind_info be absent without failing.
                JSONObject third_bind_info = data.optJSONObject("third_bind_info");
                if (third_bind_info != null) {
                    JSONObject phone = third_bind_info.optJSONObject("phone");
                    if (phone != null) {
                        UserBean.Phone phones = new UserBean.Phone();
                        // has() guards each getString, so a platform entry without nickname or
                        // head still yields a bean, with that field left unset.
                        if (phone.has("nickname")) {
                            phones.setName(phone.getString("nickname"));
                        }
                        if (phone.has("head")) {
                            phones.setIconurl(phone.getString("head"));
                        }
                        userBean.setPhones(phones);
                    }
                    JSONObject qq = third_bind_info.optJSONObject("qq");
                    if (qq != null) {
                        UserBean.QQ qqBean = new UserBean.QQ();
                        if (qq.has("nickname")) {
                            qqBean.setName(qq.getString("nickname"));
                        }
                        if (qq.has("head")) {
                            qqBean.setIconurl(qq.getString("head"));
                        }
                        userBean.setQq(qqBean);
                    }
                    JSONObject weibo = third_bind_info.optJSONObject("weibo");
                    if (weibo != null) {
                        UserBean.Sina sina = new UserBean.Sina();
                        if (weibo.has("nickname")) {
                            sina.setName(weibo.getString("nickname"));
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
                }

                // The bean is marked online before saving and is passed with
                // NotifyManager.TYPE_LOGIN, the same type ChangePhonePresenterImpl uses.
                userBean.setOnline(true);
                LoginManager.getInstance().saveAccountInfo(userBean, NotifyManager.TYPE_LOGIN);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
