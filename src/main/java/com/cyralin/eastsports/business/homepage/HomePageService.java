/*
 * Declares the Retrofit endpoints for home page matches, news, videos, topics, live games,
 * feedback, news search and live stream info. Each method carries an absolute URL, which Retrofit
 * uses in place of any base URL, and each takes a map of string parameters whose keys the server
 * defines. Methods marked FormUrlEncoded send the map as a form body, while getMatchInfo and
 * getLiveStream send theirs as query parameters on a POST. Most return a Call that sends nothing
 * until it is executed or enqueued; getSportsNews returns an RxJava Observable instead.
 */
package com.cyralin.eastsports.business.homepage;

import com.cyralin.eastsports.business.homepage.model.bean.MainPageLiveBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.live.model.bean.LiveStreamInfoBean;
import com.cyralin.eastsports.business.live.model.bean.SportsNewsBean;
import com.cyralin.eastsports.business.me.bean.FeedBackBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getNewsTopics and getNewTopics hit the same GET endpoint and differ only in the bean the reply
 * is parsed into, so whatever the parameters make the server return is read as TopicBean in one
 * and NewTopicBean in the other; several news and video methods likewise share NewsBean.
 * getSportsNews needs an RxJava call adapter registered on the Retrofit instance, and its Headers
 * annotation sets a Content-Type with a UTF-8 charset for its form body.
 */
public interface HomePageService {
    /**
     * 获取焦点图及推荐赛程
     */
    @POST("http://app-api.example/wxsports_phone/indexmatch")
    @FormUrlEncoded
    Call<MatchBean> getMatchRecommend(@FieldMap Map<String, String> params);

    /**
     * 获取比赛信息
     */
    @POST("http://app-api.example/wxsports_phone/matchinfo")
    Call<MatchDetailBean> getMatchInfo(@QueryMap Map<String, String> params);

    /**
     * 获取今天重要赛程数量
     */
    @POST("http://mobile-api.example/wxsports_phone/todayimpmatchnum")
    @FormUrlEncoded
    Call<TodayImportMatchNumBean> getTodayImportMatchNum(@FieldMap Map<String, String> params);


    /**
     * 获取资讯轮播图片链接
     */
    @POST("http://app-api.example/wxsports_phone/lunbopic")
    @FormUrlEncoded
    Call<NewsLunBoBean> getNewsLunBo(@FieldMap Map<String, String> params);

    /**
     * 获取资讯频道列表
     */
    @POST("http://app-api.example/wxsports_phone/newspool")
    @FormUrlEncoded
    Call<NewsBean> getNews(@FieldMap Map<String, String> params);


    /**
     * 获取资讯列表话题列表
     */
    @GET("http://app-api.example/wxsports_phone/GetSportsPhoneField")
    Call<TopicBean> getNewsTopics(@QueryMap Map<String, String> params);

    /**
     * 获取话题列表
     */
    @GET("http://app-api.example/wxsports_phone/GetSportsPhoneField")
    Call<NewTopicBean> getNewTopics(@QueryMap Map<String, String> params);

    /**
     * 获取资讯详情
     */
    @POST("http://app-api.example/wxsports_phone/detailnews")
    @FormUrlEncoded
    Call<NewsBean> getDetailNews(@FieldMap Map<String, String> params);

    /**
     * 获取视频轮播图片链接
     */
    @POST("http://app-api.example/wxsports_phone/lunbovideo")
    @FormUrlEncoded
    Call<NewsBean> getVideoLunbo(@FieldMap Map<String, String> params);

    /**
     * 获取视频列表
     */
    @POST("http://app-api.example/wxsports_phone/videopool")
    @FormUrlEncoded
    Call<NewsBean> getVideoNews(@FieldMap Map<String, String> params);

    /**
     * 获取视频详情
     */
    @POST("http://app-api.example/wxsports_phone/detailvideo")
    @FormUrlEncoded
    Call<NewsBean> getVideoDetailNews(@FieldMap Map<String, String> params);


    /**
     * 获取主页正在直播的比赛信息
     */
    @POST("http://app-api.example/wxsports_phone/wa5living")
    @FormUrlEncoded
    Call<MainPageLiveBean> getMainPageLive(@FieldMap Map<String, String> params);

    /**
     * 意见反馈
     */
    @POST("http://user-api.example/wa5/feedback/feedback")
    @FormUrlEncoded
    Call<FeedBackBean> feedBack(@FieldMap Map<String, String> params);

    /**
     * 搜索体育资讯
     */
    @POST("http://search-api.example/search_sports/app/searchnews")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    Observable<SportsNewsBean> getSportsNews(@FieldMap Map<String, String> params);

    /**
     * 获取直播源信息
     */
    @POST("http://stream-api.example/dfsports_phone/livestream")
    Call<LiveStreamInfoBean> getLiveStream(@QueryMap Map<String, String> params);


}
