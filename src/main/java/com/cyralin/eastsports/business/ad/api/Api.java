package com.cyralin.eastsports.business.ad.api;

import com.cyralin.eastsports.business.ad.bean.AdBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 广告接口：取广告，以及广告返回的各个上报地址
 */
public interface Api {

    /**
     * 按广告位取广告 (slotid/slottype 在 paramjson 中)
     */
    @FormUrlEncoded
    @POST("http://ad-api.example/apiadv/getad")
    Observable<AdBean> getAd(@FieldMap Map<String, String> params);

    /**
     * DSP广告的曝光/点击统计，地址由广告返回
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postAdStastics(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 非DSP广告上报到广告返回的 reporturl
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> glAdReport(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 客户端直接请求第三方上报地址
     */
    @GET
    Call<ResponseBody> glAdClientReport(@Url String url);
}
