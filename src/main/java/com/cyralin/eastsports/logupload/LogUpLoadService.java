/*
 * Declares four Retrofit form POSTs for the event logs: click, activation, online and video. Each
 * method takes a map that is sent as url-encoded form fields and returns an unexecuted Call for
 * LogUpLoadHelper to enqueue. Each @POST gives an absolute URL, which overrides ServiceGenerator's
 * base URL.
 */
package com.cyralin.eastsports.logupload;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogUpLoadService {

    //点击上报
    @FormUrlEncoded
    @POST("http://collector-b.example/dfsportsdatah5/onclick")
    Call<ResponseBody> onClickUpLoad(@FieldMap Map<String, String> params);

    //激活上报
    @FormUrlEncoded
    @POST("http://collector-a.example/wxsportsdatah5/active")
    Call<ResponseBody> activeUpLoad(@FieldMap Map<String, String> params);

    //上线上报
    @FormUrlEncoded
    @POST("http://collector-a.example/wxsportsdatah5/online")
    Call<ResponseBody> onLineUpLoad(@FieldMap Map<String, String> params);

    //视频上报
    @FormUrlEncoded
    @POST("http://collector-c.example/dfsportsapplog/videoact")
    Call<ResponseBody> videoUpLoad(@FieldMap Map<String, String> params);

}
