/*
 * Fetches the server timestamp asynchronously and builds signed request parameters from it. The
 * request runs on the io scheduler with a short-timeout service, and the callback runs on the
 * Android main thread. Exactly one of failure or timestamp is called for each request. The code
 * parameter is the MD5 of the device IMEI, the fixed app type and the server ts, so the signature
 * depends on the server clock and not on the device clock.
 */
package com.cyralin.eastsports.utils;

import android.text.TextUtils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 带服务端时间戳的请求参数：先取服务端时间，再用它生成请求校验码
 */
public class MethodUtil {

    private static final String APP_TYPE = "WXTY";

    /**
     * 通用参数 + ts + code
     */
    public static void getTimestamp(final InterfaceUtil.TimestampCallback callback) {
        // Callers receive the common params plus ts and code only.
        requestTimestamp(callback, false);
    }

    /**
     * 用户相关接口：在 getTimestamp 的参数上再加 accid、imei、apptype
     */
    public static void loginGetTimestamp(final InterfaceUtil.TimestampCallback callback) {
        // Same flow as getTimestamp, with the user fields added after signing. accid does not
        // enter the hash.
        requestTimestamp(callback, true);
    }

    private static void requestTimestamp(final InterfaceUtil.TimestampCallback callback, final boolean withUser) {
        ServiceGenerator.createShortTimeOutServicer(APIService.class).getTimestamps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TimeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers network failures, timeouts and parse errors alike; callers cannot
                        // tell them apart.
                        callback.failure();
                    }

                    @Override
                    public void onNext(TimeBean timeBean) {
                        String ts = timeBean == null ? null : timeBean.getTs();
                        // The timestamp is rejected when it is empty or shorter than the length
                        // the response declares through getNumber. A null timeBean yields a null
                        // ts, and isEmpty short-circuits before getNumber is read.
                        if (TextUtils.isEmpty(ts) || ts.length() < timeBean.getNumber()) {
                            callback.failure();
                            return;
                        }
                        // The same imei value is used in the hash and, for user requests, sent as
                        // the imei parameter, so the server can recompute code from those fields.
                        String imei = DeviceUtil.getIMEI(BaseApplication.getContext());
                        Map<String, String> params = Utils.getCommonParams();
                        params.put("ts", ts);
                        params.put("code", Encode.encode(imei, APP_TYPE, ts));
                        if (withUser) {
                            LoginManager loginManager = LoginManager.getInstance();
                            // accid is an empty string when not logged in, so the key is always
                            // present.
                            params.put("accid", loginManager.isOnline() ? loginManager.getAccid() : "");
                            params.put("imei", imei);
                            params.put("apptype", APP_TYPE);
                        }
                        callback.timestamp(params);
                    }
                });
    }
}
