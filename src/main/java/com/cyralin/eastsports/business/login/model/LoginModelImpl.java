/*
 * Runs every login request behind the LoginModel contract: SMS codes, SMS or password login, and
 * WeChat, QQ and Weibo sign-in through the UMeng share SDK. Each network call first goes through
 * MethodUtil.loginGetTimestamp, whose callback supplies the parameter map that request fields are
 * added to; it then enqueues a Retrofit call and branches on the integer "code" of the JSON reply.
 * On code 0, login replies are turned into a UserBean and saved through LoginManager, then the
 * presenter is told and a login log is posted. Third-party sign-ins fetch the platform profile
 * first and pass it to login, where code 509 sends the user to phone binding. All results reach
 * the UI only through the LoginPresenterImpl given at construction.
 */
package com.cyralin.eastsports.business.login.model;

import android.app.Activity;
import android.util.Log;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.bean.UserBean;
import com.cyralin.eastsports.business.login.presenter.LoginPresenterImpl;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.PostLogUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModelImpl implements LoginModel {
    /**
     * Receives every outcome: loading state, success, failure and bind-phone requests. All the
     * async callbacks below call back into it, so it stays referenced until each request finishes.
     */
    private LoginPresenterImpl loginPresenter;
    /**
     * The Activity handed to UMShareAPI.getPlatformInfo for third-party sign-in. The SMS and
     * password paths use the application context from BaseApplication instead.
     */
    private Activity context;

    public LoginModelImpl(LoginPresenterImpl loginPresenter,Activity context) {
        this.loginPresenter = loginPresenter;
        this.context = context;
    }

    /**
     * Asks the server to send an SMS code to phoneNum. type is sent unchanged as the "type" field,
     * the same field valifySmsCode sends when it checks a code.
     */
    @Override
    public void getSmsCode(final String phoneNum, final String type) {
        // The offline check runs before any request. It clears the presenter's loading state and
        // shows a toast, and the return means loginGetTimestamp is never called.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            loginPresenter.dismiss();
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        // The request is built only inside this callback, so the params map already holds whatever
        // loginGetTimestamp put in before phone and type are added. If that step calls failure()
        // instead, no request is sent.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(final Map<String, String> params) {
                params.put("phone",phoneNum);
                params.put("type",type);

                // A new service proxy is taken from ServiceGenerator for every request; this class
                // caches none.
                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).getSmsCode(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit leaves body() null for non-2xx replies, so such a reply
                        // produces no toast and no presenter call.
                        if (response != null && response.body() != null){
                            try {
                                // bytes() reads the whole body in one go, and it is decoded with
                                // the platform default charset before JSON parsing.
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                // getInt throws JSONException when "code" is absent or not a
                                // number. The catch below only prints the trace, so in that case
                                // the presenter hears neither success nor failure. The same holds
                                // for every reply handler in this class.
                                if (resultJson.getInt("code") == 0){
                                    loginPresenter.getSmsCodeSuccess();
                                }else {
                                    ToastUtils.showShort(BaseApplication.getContext().getString(R.string.get_sms_code_failure));
                                    // The toast above carries the user-facing text. The presenter
                                    // gets the fixed code -1 and an empty message, not the
                                    // server's own code or message.
                                    loginPresenter.loginFailure(-1,"");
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
                        // Transport failures take the same route as a non-zero code: a toast, then
                        // loginFailure(-1, "").
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.get_sms_code_failure));
                        loginPresenter.loginFailure(-1,"");
                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Logs in with phone and SMS code and also sends the phone model as "device". On code 0 the
     * "data" object is stored by dealLoginData before the presenter is told.
     */
    @Override
    public void loginWithSmsCode(final String phoneNum, final String code) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            loginPresenter.dismiss();
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("phone",phoneNum);
                params.put("device", DeviceUtil.getPhoneModel());
                params.put("vcode",code);
                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).loginWithSmsCode(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null){
                            try {
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                Log.i("zb","code: " + resultJson.optInt("code"));

                                // dealLoginData saves the account first. Because it catches its
                                // own JSON errors, loginSuccess and postLoginLog still run even
                                // when a missing field stopped the save.
                                if (resultJson.getInt("code") == 0){
                                    JSONObject dataJson = resultJson.getJSONObject("data");
                                    dealLoginData(dataJson);
                                    loginPresenter.loginSuccess();
                                    PostLogUtil.postLoginLog();

                                }else {
                                    // A non-zero code passes the server's code and "message"
                                    // straight to the presenter. If "message" is missing,
                                    // getString throws into the catch and loginFailure is skipped.
                                    loginPresenter.loginFailure(resultJson.getInt("code"),resultJson.getString("message"));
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
                        // For this and the other login paths, a transport failure only shows a
                        // toast and loginFailure is not called, unlike in getSmsCode.
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Logs in with phone and password. The password goes through Utils.toMD5 before it is put
     * under "password", so the map never holds the text as typed.
     */
    @Override
    public void loginWithPassword(final String phoneNum, final String password) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            loginPresenter.dismiss();
            ToastUtils.showShort(R.string.login_failure);
            return;
        }
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("phone",phoneNum);
                params.put("password", Utils.toMD5(password));
                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).loginWithPassword(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null){
                            try {
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                // The UserBean is built inline here rather than through
                                // dealLoginData. Gold and yuanbao are read with optString, so
                                // their absence does not throw, and third_bind_info is not read.
                                if (resultJson.getInt("code") == 0){
                                    JSONObject dataJson = resultJson.getJSONObject("data");
                                    UserBean userBean = new UserBean();
                                    userBean.setAccid(dataJson.getString("accid"));
                                    userBean.setToken(dataJson.getString("token"));
                                    userBean.setPhone(dataJson.getString("phone"));
                                    userBean.setNickname(dataJson.getString("nickname"));
                                    userBean.setHeadpic(dataJson.getString("headpic"));
                                    // The "gold" value is stored with setGold here, while
                                    // dealLoginData stores the same key with setCoin.
                                    userBean.setGold(dataJson.optString("gold"));
                                    userBean.setYuanbao(dataJson.optString("yuanbao"));
                                    userBean.setOnline(true);
                                    // This uses the same saveAccountInfo call with TYPE_LOGIN as
                                    // dealLoginData, so both login routes persist through
                                    // LoginManager.
                                    LoginManager.getInstance().saveAccountInfo(userBean,NotifyManager.TYPE_LOGIN);
                                    loginPresenter.loginSuccess();
                                    PostLogUtil.postLoginLog();
                                }else {
                                    loginPresenter.loginFailure(resultJson.getInt("code"),resultJson.getString("message"));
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
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }

    //第三方登录
    @Override
    public void wechatLogin() {
        // Starts WeChat sign-in. The loading indicator is raised only later in onStart, so this
        // offline exit just shows a toast and has nothing to dismiss.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        // The config asks the SDK to authorize before it fetches user info. It is rebuilt and
        // applied on every call, identically in all three sign-in methods.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(BaseApplication.getContext());
        umShareAPI.setShareConfig(config);
        // getPlatformInfo takes the Activity from the constructor. Its listener dismisses loading
        // on every end state (complete, error and cancel) before anything else happens.
        umShareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                loginPresenter.showLoding();

            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                loginPresenter.dismiss();
                // Example: a profile map with uid "u1" becomes login("weixin", "u1", iconurl,
                // gender, name, "u1"), so the uid fills both openid and unionid. A key missing
                // from the map puts null into the params.
                login("weixin",map.get("uid"),map.get("iconurl"),map.get("gender"),map.get("name"),map.get("uid"));
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                loginPresenter.dismiss();
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                loginPresenter.dismiss();
            }
        });
    }

    @Override
    public void qqLogin() {

        // Same flow as wechatLogin, using SHARE_MEDIA.QQ and the server type "qq".
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            ToastUtils.showShort(R.string.login_failure);
            return;
        }
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(BaseApplication.getContext());
        umShareAPI.setShareConfig(config);
        umShareAPI.getPlatformInfo(context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                loginPresenter.showLoding();

            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                loginPresenter.dismiss();
                login("qq",map.get("uid"),map.get("iconurl"),map.get("gender"),map.get("name"),map.get("uid"));
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                loginPresenter.dismiss();
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                loginPresenter.dismiss();
            }
        });
    }

    @Override
    public void sinaLogin() {
        // Same flow as wechatLogin, using SHARE_MEDIA.SINA.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(BaseApplication.getContext());
        umShareAPI.setShareConfig(config);
        umShareAPI.getPlatformInfo(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                loginPresenter.showLoding();

            }
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                loginPresenter.dismiss();
                // The server type string is "weibo", not the SDK constant name. "weibo" is also
                // the key under which dealLoginData reads this binding from third_bind_info.
                login("weibo",map.get("uid"),map.get("iconurl"),map.get("gender"),map.get("name"),map.get("uid"));
            }
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                loginPresenter.dismiss();
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                loginPresenter.dismiss();
            }
        });
    }


    /**
     * Same as the two-argument SMS login, and it hits the same loginWithSmsCode endpoint. It adds
     * "bindinfo", the field name under which login and bindPhone read the value from a 509 reply.
     */
    @Override
    public void loginWithSmsCode(final String phoneNum, final String code,final String bindInfo) {
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())){
            loginPresenter.dismiss();
            ToastUtils.showShort(R.string.login_failure);
            return;
        }

        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("phone",phoneNum);
                params.put("device", DeviceUtil.getPhoneModel());
                params.put("vcode",code);
                // bindInfo is passed through unchanged. Everything after this line, including
                // reply handling, matches the two-argument version.
                params.put("bindinfo",bindInfo);
                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).loginWithSmsCode(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null){
                            try {
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                Log.i("zb","code: " + resultJson.optInt("code"));

                                if (resultJson.getInt("code") == 0){
                                    JSONObject dataJson = resultJson.getJSONObject("data");
                                    dealLoginData(dataJson);
                                    loginPresenter.loginSuccess();
                                    PostLogUtil.postLoginLog();

                                }else {
                                    loginPresenter.loginFailure(resultJson.getInt("code"),resultJson.getString("message"));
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
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }

    /**验证验证码
     * @param phone  手机号
     * @param type  验证码类型
     * @param code  验证码
     */
    public static void valifySmsCode(final String phone, final String type, final String code, final ValifySmsCodeCalback valifySmsCodeCalback){
        // Static, so it needs no presenter and reports only through the given callback, which must
        // be non-null. Unlike the instance methods, it does no network check before the request.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(final Map<String, String> params) {
                params.put("phone",phone);
                params.put("type",type);
                params.put("vcode",code);
                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).checkSmsCode(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null){
                            try {
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                if (resultJson.getInt("code") == 0){
                                    // On code 0 the server's "message" goes to valifySuccess. Any
                                    // non-zero code or transport failure calls valifyFailure with
                                    // no detail.
                                    valifySmsCodeCalback.valifySuccess(resultJson.getString("message"));
                                }else {
                                    valifySmsCodeCalback.valifyFailure();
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
                        valifySmsCodeCalback.valifyFailure();
                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }
    /**
     * Result listener for valifySmsCode. At most one method runs per request, and neither runs
     * when the reply cannot be parsed.
     */
    public interface ValifySmsCodeCalback{
        void valifySuccess(String message);
        void valifyFailure();
    }

    /**
     * 第三方登录：返回码 0 为登录成功，509 时需要绑定手机号
     */
    void login(final String type, final String id, final String head, final String gender, final String nickName, final String unionid){
        // Sends the third-party profile to the server. Code 0 saves the account through
        // dealLoginData and reports success, code 509 hands data.bindinfo to toBindPhone and saves
        // nothing, and any other code goes to loginFailure. Example:
        // {"code":509,"data":{"bindinfo":"b"}} calls toBindPhone("b").
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(final Map<String, String> params) {
                params.put("type", type);
                params.put("openid", id);
                params.put("iconurl", head);
                params.put("gender", gender);
                params.put("name", nickName);
                params.put("unionid", unionid);
                params.put("device", DeviceUtil.getPhoneModel());
                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).thirdLogin(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null){
                            try {
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                // "code" is read again for each branch test. A reply without it
                                // throws on the first read and reaches no branch.
                                if (resultJson.getInt("code") == 0){
                                    dealLoginData(resultJson.getJSONObject("data"));
                                    loginPresenter.loginSuccess();
                                    PostLogUtil.postLoginLog();
                                }else if(resultJson.getInt("code") == 509){
                                    JSONObject dataJson = resultJson.getJSONObject("data");
                                    loginPresenter.toBindPhone(dataJson.getString("bindinfo"));
                                }else {
                                    loginPresenter.loginFailure(resultJson.getInt("code"),resultJson.getString("message"));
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
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
                    }
                });
            }

            @Override
            public void failure() {
                // Unlike the phone login paths, a failure in loginGetTimestamp here does show the
                // login-failure toast.
                ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
            }
        });
    }

    /**
     * Turns a login "data" object into a UserBean and saves it with TYPE_LOGIN. A null argument
     * does nothing. accid, token, phone, nickname and headpic are required: if any is missing,
     * getString throws, the catch prints it, and nothing is saved.
     */
    void dealLoginData(JSONObject dataJson){
        if (dataJson != null){
            try {
                UserBean userBean = new UserBean();
                userBean.setAccid(dataJson.getString("accid"));
                userBean.setToken(dataJson.getString("token"));
                userBean.setPhone(dataJson.getString("phone"));
                userBean.setNickname(dataJson.getString("nickname"));
                userBean.setHeadpic(dataJson.getString("headpic"));
                userBean.setCoin(dataJson.optString("gold"));

                //第三方登录的账号处理
                JSONObject thirds_info = dataJson.optJSONObject("third_bind_info");

                if (thirds_info != null) {
                    JSONObject phoneJson = thirds_info.optJSONObject("phone");
                    if (phoneJson != null) {
                        UserBean.Phone phone = new UserBean.Phone();
                        if (phoneJson.has("nickname")){
                            phone.setName(phoneJson.getString("nickname"));
                        }
                        if (phoneJson.has("head")){
                            phone.setIconurl(phoneJson.getString("head"));
                        }
                        userBean.setPhones(phone);
                    }
                    JSONObject qqJson = thirds_info.optJSONObject("qq");
                    if (qqJson != null) {
                        UserBean.QQ qq = new UserBean.QQ();
                        if (qqJson.has("nickname")){
                            qq.setName(qqJson.getString("nickname"));
                        }
                        if (qqJson.has("head")){
                            qq.setIconurl(qqJson.getString("head"));
                        }
                        userBean.setQq(qq);
                    }
                    // The "weibo" entry fills UserBean.Sina, matching the type string that
                    // sinaLogin sends.
                    JSONObject sinaJson = thirds_info.optJSONObject("weibo");
                    if (sinaJson != null) {
                        UserBean.Sina sina = new UserBean.Sina();
                        if (sinaJson.has("nickname")){
                            sina.setName(sinaJson.getString("nickname"));
                        }
                        if (sinaJson.has("head")){
                            sina.setIconurl(sinaJson.getString("head"));
                        }
                        userBean.setSina(sina);
                    }
                    JSONObject weixinJson = thirds_info.optJSONObject("weixin");
                    if (weixinJson != null) {
                        UserBean.Wechat wechat = new UserBean.Wechat();
                        if (weixinJson.has("nickname")){
                            wechat.setName(weixinJson.getString("nickname"));
                        }
                        if (weixinJson.has("head")){
                            wechat.setIconurl(weixinJson.getString("head"));
                        }
                        userBean.setWechat(wechat);
                    }
                }

                // The account is marked online only after every field parsed, right before the
                // save, so a JSON error above leaves nothing saved.
                userBean.setOnline(true);
                LoginManager.getInstance().saveAccountInfo(userBean,NotifyManager.TYPE_LOGIN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定手机
     */
    public void bindPhone(final String phone,final String vcode, final String bindinfo){
        // Binds a phone to a pending third-party login using vcode and the bindinfo from a 509
        // reply. Reply handling matches login, so another 509 goes back to toBindPhone with the
        // new bindinfo. There is no network check before the request.
        MethodUtil.loginGetTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("phone",phone);
                params.put("vcode",vcode);
                params.put("bindinfo",bindinfo);
                params.put("device", DeviceUtil.getPhoneModel());

                final Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).bindPhone(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null){
                            try {
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultJson = new JSONObject(resultStr);
                                if (resultJson.getInt("code") == 0){
                                    dealLoginData(resultJson.getJSONObject("data"));
                                    loginPresenter.loginSuccess();
                                    PostLogUtil.postLoginLog();
                                }else if(resultJson.getInt("code") == 509){
                                    JSONObject dataJson = resultJson.getJSONObject("data");
                                    loginPresenter.toBindPhone(dataJson.getString("bindinfo"));
                                }else {
                                    loginPresenter.loginFailure(resultJson.getInt("code"),resultJson.getString("message"));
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
                        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
                    }
                });
            }

            @Override
            public void failure() {
                // As in login, a failure in loginGetTimestamp shows the login-failure toast, and
                // no request is sent.
                ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_failure));
            }
        });
    }

}
