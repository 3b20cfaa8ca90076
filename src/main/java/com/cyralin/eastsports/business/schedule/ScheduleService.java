/*
 * Declares one Retrofit call that form-encodes the given map as POST fields to an absolute
 * match-count URL and emits the raw response body.
 */
package com.cyralin.eastsports.business.schedule;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 赛程接口
 */
public interface ScheduleService {
    @FormUrlEncoded
    @POST("http://app.example/wxsports_phone/matchnum")
    Observable<ResponseBody> getMatchNum(@FieldMap Map<String, String> paramMap);
}
