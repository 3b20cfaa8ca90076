/*
 * Retrofit interface with two RxJava calls: a GET for a server timestamp and a form-encoded POST
 * that sends a field map and returns the parsed news response.
 */
package com.cyralin.eastsports.business.news;

import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.business.news.model.NewsParser;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface NewsService {
    @GET("http://time.example/serverts/getserverts")
    Observable<TimeBean> getTimestamps();

    @FormUrlEncoded
    @POST("http://news.example/lottery/app/newspool")
    Observable<NewsParser> requestNews(@FieldMap Map<String, String> queryMap);
}
