/*
 * Reports install, online, push-click and login events to the server. The first three build one
 * tab-separated record per event from device details, cached values and fixed project labels,
 * Base64-encode its UTF-8 bytes without line wrapping, and enqueue it through a Retrofit
 * APIService call; postLoginLog sends a plain key-value map instead. Each request runs
 * asynchronously and its response or failure is ignored, so callers get no result and no retry.
 */
package com.cyralin.eastsports.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.umeng.analytics.AnalyticsConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostLogUtil {
    public static void installLog() {
        String imei = DeviceUtil.getIMEI(BaseApplication.getContext());//imei
        // The team qid is read from the cache under the key install_date; empty if nothing was
        // stored.
        String appqid = CacheUtils.getString("install_date", "");//团队qid
        String softtype = "wuxingtiyu";//项目类型
        String softname = "WXTYAndroid";//对应每个项目的标示
        String ver = DeviceUtil.getVerSionName();//版本号
        String os = "Android";//操作系统
        String osver = DeviceUtil.getOSVersion();//操作系统版本号
        String devideid = DeviceUtil.getAndroidID();//Android Id
        String appver = DeviceUtil.getAppVer();//用户的 app 版本号
        String yueyu = "0";
        String apptypeid = "WXTY";//应用模块 ID
        String device = DeviceUtil.getPhoneModel();//设备类型
        String upgradeby = "";//是否是通过通栏通知更新

        String coverinstall = "";
        String force = "";
        if (isUpgradeByPop()) {
            //通过弹窗升级
            upgradeby = "1";
        } else {
            //正常启动
            upgradeby = "0";
        }
        // install_app defaults to true and is cleared here, so only the first run reports
        // coverinstall 0 with force and upgradeby -1, overriding the popup check; later runs
        // report 1, 0 and the popup result.
        if (CacheUtils.getBoolean("install_app", true)) {
            //首次安装
            coverinstall = "0";
            force = "-1";
            upgradeby = "-1";
            CacheUtils.putBoolean("install_app", false);
        } else {
            coverinstall = "1";
            force = "0";
        }

        // Field order defines the record layout: empty values still keep their tab, and adding,
        // removing or reordering a field shifts every later column.
        String param = imei + "\t" + appqid + "\t" + softtype + "\t" + softname + "\t" + ver + "\t" + os
                + "\t" + osver + "\t" + devideid + "\t" + appver + "\t" + yueyu + "\t" + apptypeid + "\t" + coverinstall
                + "\t" + device + "\t" + force + "\t" + upgradeby;
        try {
            // NO_WRAP keeps the encoded text on one line; UTF-8 is always supported, so the catch
            // that would leave the plain text in param is not expected to run.
            param = Base64.encodeToString(param.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).installLog(param);
        // Fire-and-forget: both callbacks are empty, so a failed upload is dropped silently.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * True when the Umeng channel equals the qid string resource; installLog then reports
     * upgradeby 1 unless it is the first run.
     */
    private static boolean isUpgradeByPop() {
        String channel = AnalyticsConfig.getChannel(BaseApplication.getContext());
        if (BaseApplication.getContext().getString(R.string.qid).equals(channel)) {
            return true;
        }
        return false;

    }

    public static void uploadAppOnline() {
        String imei = DeviceUtil.getIMEI(BaseApplication.getContext());//imei
        String appqid = CacheUtils.getString("install_date", "");//团队qid
        String softtype = "wuxingtiyu";//项目类型
        String softname = "WXTYAndroid";//对应每个项目的标示
        String ver = DeviceUtil.getVerSionName();//版本号
        String os = "Android";//操作系统
        String osver = DeviceUtil.getOSVersion();//操作系统版本号
        String accid = "";//用户 ID
        String loginname = "";//用户登录名
        String mobile = "";//用户手机号码
        String devideid = DeviceUtil.getAndroidID();//Android Id
        String appver = DeviceUtil.getAppVer();//用户的 app 版本号
        String yueyu = "0";
        String device = DeviceUtil.getPhoneModel();//设备类型
        String position = "";//位置
        String iswifi = "";
        // Checked from wifi down to 2g, so the first match wins; a phone on Wi-Fi reports wifi
        // even with mobile data, and no match yields the literal text null.
        if (NetworkUtil.isWifi(BaseApplication.getContext())) {
            iswifi = "wifi";
        } else if (NetworkUtil.is4G(BaseApplication.getContext())) {
            iswifi = "4g";
        } else if (NetworkUtil.is3G(BaseApplication.getContext())) {
            iswifi = "3g";
        } else if (NetworkUtil.is2G(BaseApplication.getContext())) {
            iswifi = "2g";
        } else {
            iswifi = "null";
        }

        // accid, loginname, mobile and position are always empty here but keep their columns; this
        // layout differs from installLog's.
        String param = imei + "\t" + appqid + "\t" + softtype + "\t" + softname + "\t" + ver + "\t" + os
                + "\t" + osver + "\t" + accid + "\t" + loginname + "\t" + devideid + "\t" + appver + "\t" + yueyu + "\t" + device
                + "\t" + mobile + "\t" + position + "\t" + iswifi;
        try {
            param = Base64.encodeToString(param.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).appOnline(param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 推送日志上报
     *
     * @param url
     * @param pushsys 系统类型
     */
    public static void postPushLog(String url, String pushsys) {
        // An empty or null url sends nothing.
        if (!TextUtils.isEmpty(url)) {
            String imei, adid, softtype, softname, appqid, apptypeid, ver, osver, os, appv, devid, accid, clk,
                    ispush, pushts, pushlabel, device, param;
            imei = DeviceUtil.getIMEI(BaseApplication.getContext());//imei
            adid = "";
            appqid = CacheUtils.getString("install_date", "");//团队qid
            softtype = "wuxingtiyu";//项目类型
            softname = "WXTYAndroid";//对应每个项目的标示
            apptypeid = "WXTY";//应用 ID
            ver = DeviceUtil.getVerSionName();//版本号
            osver = DeviceUtil.getOSVersion();//操作系统版本号
            // Unlike the other logs, os carries the version appended, e.g. Android followed by
            // osver.
            os = "Android" + osver;//操作系统
            appv = DeviceUtil.getAppVer();//用户的 app 版本号
            devid = DeviceUtil.getAndroidID();//Android Id
            accid = "null";//用户 ID
            // Only the text between the first and second ? is read as the query; with no ? there
            // is no query and the map stays empty.
            String[] urls = url.split("[?]");
            Map<String, String> map = new HashMap<>();
            if (urls.length > 1 && urls[1] != null) {
                String paramString = urls[1];
                String[] paramsArray = paramString.split("&");
                for (String p : paramsArray) {
                    if (TextUtils.isEmpty(p)) continue;
                    // Pairs without a value are skipped: flag and k= both split to one element. A
                    // value containing = keeps only its first part, e.g. a=b=c stores a -> b;
                    // repeated keys keep the last value.
                    String[] k_v = p.split("=");
                    if (k_v.length > 1) {
                        map.put(k_v[0], k_v[1]);
                    }
                }
            }
            clk = url;
            ispush = map.get("ispush");//是否是推送的类型
            pushts = map.get("pushts");//后台推送时间
            pushlabel = map.get("pushlabel");//通知栏标记
            device = DeviceUtil.getPhoneModel();//设备类型

            // The full url is also sent as clk, so the record carries the raw query alongside the
            // parsed fields.
            param = imei + "\t" + adid + "\t" + softtype + "\t" + softname + "\t" + appqid + "\t" + apptypeid + "\t" +
                    ver + "\t" + os + "\t" + appv + "\t" + devid + "\t" + accid + "\t" + clk + "\t" + pushsys + "\t" +
                    ispush + "\t" + pushts + "\t" + pushlabel + "\t" + device;
            try {
                param = Base64.encodeToString(param.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).pushLog(param);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    public static void postLoginLog(){
        // Sent as a key-value map rather than an encoded record; the token is always empty and qid
        // comes from BaseApplication.QID rather than the cache.
        Map<String, String> params = new HashMap<>();
        params.put("token", "");
        params.put("imei", DeviceUtil.getIMEI(BaseApplication.getContext()));
        params.put("android_id", DeviceUtil.getAndroidID());
        params.put("qid", BaseApplication.QID);
        params.put("version", DeviceUtil.getVerSionName());
        params.put("os", "android");
        params.put("os_version", DeviceUtil.getOSVersion());
        params.put("device", DeviceUtil.getPhoneModel());
        Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).loginLog(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
