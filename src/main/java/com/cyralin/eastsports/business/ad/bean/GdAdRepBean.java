/*
 * Builds and sends the parameter set for reporting an ad that AdModel handles through its isdsp 0
 * branch. The constructor fills device and app identifiers plus "null" defaults for optional
 * fields. The chained put methods then overwrite or add per-event values. Finally report or
 * reportServer posts the map asynchronously to the report URL held by the wrapped DataBean. That
 * DataBean is shared with the caller, and putTo may write a rewritten landing URL back into it.
 */
package com.cyralin.eastsports.business.ad.bean;

import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.ad.api.Api;
import com.cyralin.eastsports.business.ad.util.AdLocationUtil;
import com.cyralin.eastsports.business.ad.util.Utils;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.Constants;
import com.cyralin.eastsports.utils.DeviceUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 广告上报时需要的Bean
 */


public class GdAdRepBean {

    private String Status = "0";
    private String fr_url;
    private String gg_url;
    private String gg_id;
    private String ttaccid;
    private String accurateur;
    private String pgtype;
    private String adpgnum;
    private String adidx;
    private String dspver;
    private String isretreatad;
    private String apiver = "3.0.1";

    private final static String ime = DeviceUtil.getIMEI(BaseApplication.getContext());
    private final static String appqid = Constants.AD_QID;
    private final static String ver = DeviceUtil.getVerSionName();
    private final static String os = DeviceUtil.getOS();
    private final static String appver = DeviceUtil.getAppVer();
    private final static String deviceid = DeviceUtil.getAndroidID();
    private final static String softtype = "wxsports";
    private final static String softname = "WXSPORTSANDROID";
    private final static String apptypeid = "WXSPORTS";

    public HashMap<String, String> params;


    /**
     * The ad this report belongs to; reporting reads its report URL and client-report flag, and
     * putTo may replace its url.
     */
    private AdBean.DataBean dataBean;

    /**
     * dataBean must be non-null because it is read at once. Optional fields start as the text
     * "null" so each key is always sent, and the matching put method replaces that default. The
     * identifier keys here are imei, qid and typeid, unlike the ime, appqid and apptypeid keys
     * used by AdRepBean.
     */
    public GdAdRepBean(AdBean.DataBean dataBean) {
        this.dataBean = dataBean;
        this.params = new HashMap<>();
        params.put("softtype", softtype);
        params.put("softname", softname);
        params.put("imei", ime);
        params.put("qid", appqid);
        params.put("typeid", apptypeid);
        params.put("ver", ver);
        params.put("os", os);
        params.put("appver", appver);
        params.put("deviceid", deviceid);
        params.put("position", "null");
        params.put("adv_id", dataBean.getAdv_id());
        String ttaccid = "null";
        params.put("ttaccid", ttaccid);
        // Numeric flags become text by string concatenation; for example, an isclientreport of 1
        // is sent as "1".
        params.put("isclientreport", dataBean.getIsclientreport() + "");
        params.put("apiver", apiver);
        params.put("isretreatad", dataBean.getIsretreatad() + "");
        params.put("lat", "null");
        params.put("lng","null");
        params.put("coordtime","null");
        params.put("useragent", Utils.getUserAgent());
        params.put("refer", "null");

    }

    /**
     * putFrom:广告缓存读数据的位置.
     *
     * @param from
     * @return GdAdRepBean
     */
    public GdAdRepBean putFrom(String from) {
        params.put("from", from);
        return this;
    }

    /**
     * putTo:广告落地页地址,有点击位置时替换其中的坐标宏.
     *
     * @param to
     * @return GdAdRepBean
     */
    public GdAdRepBean putTo(String to, AdLocationUtil.AdLocationBean adLocationBean) {

        // Coordinates are substituted only when a click position is given and the URL contains the
        // __DOWN_X__ macro. The rewritten URL is stored back into dataBean, so a later
        // putTo(dataBean.getUrl(), ...) finds no macro and sends the URL as it is. With a null
        // position the URL is sent unchanged.
        if (adLocationBean != null) {
            if (!TextUtils.isEmpty(to) && to.contains("__DOWN_X__")) {
                to = replaceMacros(to, adLocationBean);
                dataBean.setUrl(to);
            }
        }

        params.put("to", to);
        return this;
    }

    /**
     * putReqtype:上报类型,如1曝光,2点击
     *
     * @param reqtype
     * @return GdAdRepBean
     */
    public GdAdRepBean putReqtype(String reqtype) {
        params.put("reqtype", reqtype);
        return this;
    }

    /**
     * putTtaccid:用户id
     *
     * @param ttaccid
     * @return GdAdRepBean
     */

    public GdAdRepBean putTtaccid(String ttaccid) {
        params.put("ttaccid", ttaccid);
        return this;
    }

    /**
     * putLat 纬度
     *
     * @param lat
     * @return
     */
    public GdAdRepBean putLat(String lat) {
        params.put("lat", lat);
        return this;
    }


    /**
     * putPagenum:页号
     *
     * @param page
     * @return GdAdRepBean
     */

    public GdAdRepBean putPagenum(String page) {
        params.put("pgnum", page);
        return this;
    }

    /**
     * putReporturl:上报地址由广告请求返回
     *
     * @param reporturl
     * @return GdAdRepBean
     */
    public GdAdRepBean putReporturl(String reporturl) {

        // Travels only as a request parameter; the request itself goes to dataBean.getReporturl(),
        // not to this value.
        params.put("reporturl", reporturl);
        return this;
    }

    public GdAdRepBean putRefer(String Refer) {
        params.put("refer", Refer);
        return this;
    }

    public GdAdRepBean putIdx(String msg) {

        params.put("idx", msg);
        return this;
    }

    /**
     * putLng 经度
     *
     * @param lng
     * @return
     */
    public GdAdRepBean putLng(String lng) {
        params.put("lng", lng);
        return this;
    }


    /**
     * putCoordtime 时间
     *
     * @param coordtime
     * @return
     */
    public GdAdRepBean putCoordtime(String coordtime) {
        params.put("coordtime", coordtime);
        return this;
    }

    /**
     * putUseragent 浏览器标识
     *
     * @param useragent
     * @return
     */
    public GdAdRepBean putUseragent(String useragent) {
        params.put("useragent", useragent);
        return this;
    }


    public GdAdRepBean putNewstype(String newstype) {
        params.put("newstype", newstype);
        return this;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    // 上报服务器
    public void reportServer(List<String> reportUrls) {
        // Posts the whole map to the DataBean's report URL; enqueue returns at once and the
        // response is not read. Unlike report, no client-side requests follow, whatever
        // isclientreport holds.
        final Api apiService = ServiceGenerator.createServicer(Api.class);
        String userAgent = Utils.getUserAgent();
        if (userAgent == null || userAgent.equals("")) {
        } else {
        }
        //上报
        Call<ResponseBody> call = apiService.glAdReport(dataBean.getReporturl(), params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    // 上报服务器
    public void report(List<String> reportUrls) {
        // Sends the same server report as reportServer and then may add direct client requests.
        final Api apiService = ServiceGenerator.createServicer(Api.class);
        String userAgent = Utils.getUserAgent();
        if (userAgent == null || userAgent.equals("")) {
        } else {
        }
        //上报
        Call<ResponseBody> call = apiService.glAdReport(dataBean.getReporturl(), params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                response.body();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String message = t.getMessage();

            }
        });

        // 同样url再发一次由客户端上报 isclientreport
        if (dataBean.getIsclientreport() == 1 && reportUrls != null) {
            // Runs only when isclientreport is 1 and a list is given, and null or empty entries
            // are skipped; for example, ["u1", "", null] yields a single request to u1. Each
            // request is enqueued on its own, so one failing does not affect the others.
            for (String url : reportUrls) {
                if (url != null && !url.equals("")) {
                    clientReport(url);
                }
            }
        }
    }

    // 客户端上报
    public void clientReport(String reportUrl) {
        try {
            // An exception while creating or enqueuing the call is caught and printed, so one bad
            // URL does not break the loop in report; network failures arrive in onFailure instead.
            final Api apiService = ServiceGenerator.createServicer(Api.class);
            String userAgent = Utils.getUserAgent();
            if (userAgent == null || userAgent.equals("")) {
            } else {
            }
            Call<ResponseBody> call = apiService.glAdClientReport(reportUrl);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换链接中的宏
     *
     * @param clickUrl
     * @return
     */
    private String replaceMacros(String clickUrl, AdLocationUtil.AdLocationBean adLocationInfo) {
        // Null or empty input is returned as it is. Every occurrence of each of the four macros is
        // replaced. An up coordinate of 0 falls back to the matching down coordinate: down (120,
        // 340) with up (0, 0) fills __UP_X__ and __UP_Y__ with 120 and 340.
        if (!TextUtils.isEmpty(clickUrl)) {
            if (adLocationInfo != null) {
                clickUrl = clickUrl.replace("__DOWN_X__", String.valueOf(adLocationInfo.getDown_x()))
                        .replace("__DOWN_Y__", String.valueOf(adLocationInfo.getDown_y()))
                        .replace("__UP_X__", String.valueOf(adLocationInfo.getUp_x() == 0 ? adLocationInfo.getDown_x() : adLocationInfo.getUp_x()))
                        .replace("__UP_Y__", String.valueOf(adLocationInfo.getUp_y() == 0 ? adLocationInfo.getDown_y() : adLocationInfo.getUp_y()));
            } else {
                // Without a position, all four macros receive -999.
                clickUrl = clickUrl.replace("__DOWN_X__", "-999")
                        .replace("__DOWN_Y__", "-999")
                        .replace("__UP_X__", "-999")
                        .replace("__UP_Y__", "-999");
            }
        }
        return clickUrl;
    }
}
