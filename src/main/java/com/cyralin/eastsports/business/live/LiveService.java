/*
 * Declares Retrofit endpoints for match data, live lists, replays, likes, related news and chat
 * rooms. Each method sends its map as form fields in a POST to an absolute URL, which Retrofit
 * uses in place of any base URL, and returns an unexecuted Call that the caller runs with execute
 * or enqueue. Response bodies are parsed into the declared bean types, except dianzanTeam, which
 * returns the raw ResponseBody for the caller to read and close.
 */
package com.cyralin.eastsports.business.live;

import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.live.model.bean.ChatMsgBean;
import com.cyralin.eastsports.business.live.model.bean.DianZanNumberBean;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.business.live.model.bean.MatchDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchFootBallDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoBean;
import com.cyralin.eastsports.business.live.model.bean.MatchZhiBoNumBean;
import com.cyralin.eastsports.business.live.model.bean.PlayAddressBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds an implementation of this interface at runtime from the annotations, so every
 * method needs both FormUrlEncoded and POST. getMatchData and getFootBallMatchData post to the
 * same matchdata path and differ only in the bean the body is parsed into. The URLs are literals
 * spread over three hosts, so moving a host means editing each annotation that names it.
 */
public interface LiveService {
    //获取wa5直播列表
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/wa5lives")
    Call<LiveBean> getWa5lives(@FieldMap Map<String,String> param);

    /**
     * 获取比赛胜负比例
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/matchdata")
    Call<MatchDataBean> getMatchData(@FieldMap Map<String, String> param);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/dianzanteam")
    Call<ResponseBody> dianzanTeam(@FieldMap Map<String, String> map);

    /**
     * 获取点赞数
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/getdzteam")
    Call<DianZanNumberBean> getDZNumbers(@FieldMap Map<String, String> parms);

    /**
     * 获取图文直播数据
     */
    @FormUrlEncoded
    @POST("http://livefeed.example/dfsports_phonelive/matchwenzi")
    Call<MatchZhiBoBean> getTuWenZhiBo(@FieldMap Map<String, String> parms);

    /**
     * 获取图文直播评论数量和订阅人数
     */
    @FormUrlEncoded
    @POST("http://livefeed.example/dfsports_phonelive/matchwenzinum")
    Call<MatchZhiBoNumBean> getTuWenZhiBoNums(@FieldMap Map<String, String> parms);

    /**
     * 获取集锦录像
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/matchvideo")
    Call<NewsBean> getJiJinLuXiang(@FieldMap Map<String, String> parms);

    /**
     * 足球实时数据
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/matchdata")
    Call<MatchFootBallDataBean> getFootBallMatchData(@FieldMap Map<String, String> map);

    /**
     * 获取球队相关新闻
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/teamRelateNews")
    Call<NewsBean> getRelateNews(@FieldMap Map<String, String> parms);

    /**
     * 获取播放地址
     */
    @FormUrlEncoded
    @POST("http://sportsapi.example/wxsports_phone/wa5huifang")
    Call<PlayAddressBean> getPlayAddress(@FieldMap Map<String, String> parms);

    /**
     * 聊天室发消息：room 房间 (比赛id或节目id)、text；以 accid、token 标明已登录的发送者。
     * 成功时 body 为存下的这条消息；历史消息见 APIService.getChatHistory
     */
    @FormUrlEncoded
    @POST("http://chat-api.example/send")
    Call<ChatMsgBean> sendChatMsg(@FieldMap Map<String, String> parms);

    /**
     * 聊天室新消息：room 房间里 since 时间 (毫秒) 之后的消息，旧的在前
     */
    @FormUrlEncoded
    @POST("http://chat-api.example/new")
    Call<ChatMsgBean> getNewChatMsgs(@FieldMap Map<String, String> parms);
}
