/*
 * Declares every HTTP endpoint the app calls, as a Retrofit interface that ServiceGenerator turns
 * into a working proxy. Each method carries a full absolute URL, so the base URL that
 * ServiceGenerator passes to Retrofit is replaced for these calls, and any host rewriting is left
 * to the client's interceptors. Most requests send their parameters as form fields or query
 * parameters taken from a caller-built map, so the caller owns the parameter names. Methods
 * returning ResponseBody hand the raw body back for the caller to parse. Bean return types rely on
 * the Gson converter, and Observable return types rely on the RxJava call adapter;
 * ServiceGenerator registers both. getStatistics, getScorebord and getNbaRanking all hit one data
 * endpoint and differ only in the query map the caller supplies. downloadUpdatePackage takes its
 * whole URL at call time and is marked @Streaming, so the body is read from the connection as the
 * caller consumes it rather than loaded into memory first.
 */
package com.cyralin.eastsports.retrofit;

import com.cyralin.eastsports.bean.TimeBean;
import com.cyralin.eastsports.business.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;
import com.cyralin.eastsports.business.schedule.bean.MatchTypeBean;
import com.cyralin.eastsports.business.sign.bean.CoinTaskInfoBean;
import com.cyralin.eastsports.business.sign.bean.CoinTaskResultBean;
import com.cyralin.eastsports.business.sign.bean.SignDetailBean;
import com.cyralin.eastsports.business.sign.bean.SignResultBean;
import com.cyralin.eastsports.business.sign.bean.SimpleCoinInfo;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 使用retrofit类似回调风格，用于type和timetype
 *
 */
public interface APIService {
    //////////////////////////////////////////////NEWUSER
    /**
     * 手机号+验证码登录注册
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/u/login/by_code/")
    Call<ResponseBody> loginWithSmsCode(@FieldMap Map<String, String> options);

    /**
     * 获取短信验证码
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/u/code/send/")
    Call<ResponseBody> getSmsCode(@FieldMap Map<String, String> options);

    /**
     * 验证获取验证码
     */
    @FormUrlEncoded
    @POST("http://user-api.example/u/code/check/")
    Call<ResponseBody> checkSmsCode(@FieldMap Map<String, String> options);

    /**
     * 手机号+密码登录
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/u/login/index/")
    Call<ResponseBody> loginWithPassword(@FieldMap Map<String, String> options);

    /**
     * 修改密码
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/u/password/change")
    Call<ResponseBody> changePassword(@Field("phone") String phone,
                                      @Field("password_new") String new_password,
                                      @Field("code") String code);

    /**
     * 第三方登录
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/u/login_third/login")
    Call<ResponseBody> thirdLogin(@FieldMap Map<String, String> options);

    /**
     * 上报用户登录日志 GET
     * @return
     */
    @GET("http://user-api.example/u/user_log/login")
    Call<ResponseBody> loginLog(@QueryMap Map<String, String> options);

    /**
     * 绑定第三方
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/user/bind_third")
    Call<ResponseBody> bindThird(@FieldMap Map<String, String> options);

    /**
     * 获取即时数据 statistics总统计 sta内部积分排名 inning单局详细统计
     * sta sta=FOOTBALL99498281000000000 获取足球联赛统计
     * sta sta=BASKETBALL99498131110000000 获取篮球联赛统计
     * NBA type=statistics event=2017-2018/regular 获取NBA联赛统计
     * statistics type=statistics event=3087558 getStatistics(params)
     * @param options
     * @return
     */
    @GET("http://data-api.example/yingqiuba_lottery/app/data")
    Call<ResponseBody> getStatistics(@QueryMap Map<String, String> options);

    /**
     * 获取记分板信息,记得if(response.isNull())
     * basketball type=scorebord event=5587的4
     * @param options
     * @return
     */
    @GET("http://data-api.example/yingqiuba_lottery/app/data")
    Call<ResponseBody> getScorebord(@QueryMap Map<String, String> options);

    /**
     * nba排行
     * getNbaRanking(params)
     * nba?type=en_rank_stats&order_val=PTS&order_type=SD
     *
     */
    @GET("http://data-api.example/yingqiuba_lottery/app/data")
    Call<ResponseBody> getNbaRanking(@QueryMap Map<String, String> options);

    /**
     * 点击关注查询已关注的赛程
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://match-api.example/wxsports_phone/teamMessage")
    Call<ResponseBody> getFollowed(@FieldMap Map<String, String> options);

    /**
     * 获取赛程
     * @return
     */
    @GET("http://172.18.250.87:8883/dfsports_phone/matchba")
    Call<MatchBean>getMatch(@QueryMap Map<String, String> options);
    /**
     * 提交所有关注的球队信息  syncgzteam
     */
    @FormUrlEncoded
    @POST("http://match-api.example/wxsports_phone/syncgzteam")
    Call<ResponseBody> syncTeam(@FieldMap Map<String, String> options);

    /**
     * app升级检查
     */
    @GET("https://update.example/data/log_app/log_android.js")
    Call<ResponseBody> getUpdateVersion();

    /**
     * 安装保活上报
     */
    @GET("http://applog.example/dfsportsapplog/install")
    Call<ResponseBody> installLog(@Query("param") String params);

    /**
     * 开启保活时间上报
     */
    @GET("http://applog.example/dfsportsapplog/online")
    Call<ResponseBody> appOnline(@Query("param")String params);

    /**
     * push统计接口
     */
    @GET("http://applog.example/dfsportsapplog/push")
    Call<ResponseBody> pushLog(@Query("param")String params);

    /**
     * 变更绑定信息
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/user/change_phone")
    Call<ResponseBody> changeBindPhone(@FieldMap Map<String, String> options);

    /**
     * 剩余可更换绑定手机号的次数
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/user/change_phone_times")
    Call<ResponseBody> changePhoneTimes(@FieldMap Map<String, String> options);

    /**
     * 绑定手机号
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/user/bind_phone")
    Call<ResponseBody> bindPhone(@FieldMap Map<String, String> options);


    /**
     * 下载升级包
     *
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadUpdatePackage(@Url String fileUrl);

    /**
     * 获取聊天历史消息接口
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("https://live-api.example/liveshow/getbarrageinfo")
    Call<ResponseBody> getChatHistory(@FieldMap Map<String, String> options);

    /**
     * 查询金币任务列表
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/tasklist")
    Call<CoinTaskInfoBean> getCoinTaskInfo(@FieldMap Map<String, String> options);

    /**
     * 签到
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/sign")
    Call<SignResultBean> sign(@FieldMap Map<String, String> options);

    /**
     * 看视频得金币
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/watch")
    Call<CoinTaskResultBean> watchVideoCoin(@FieldMap Map<String, String> options);

    /**
     * 阅读新闻得金币
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/read")
    Call<CoinTaskResultBean> readNewsCoin(@FieldMap Map<String, String> options);

    /**
     * 分享新闻得金币
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/share")
    Call<CoinTaskResultBean> shareNewsCoin(@FieldMap Map<String, String> options);

    /**
     * 直播间聊天得金币
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/comment")
    Call<CoinTaskResultBean> chatInChatroomCoin(@FieldMap Map<String, String> options);

    /**
     * 查询金币变动明细
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/coinlog")
    Call<SignDetailBean> getSignDetail(@FieldMap Map<String, String> options);

    /**
     * 查询今天是否已登录\阅读\分享\评论\观看视频
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/coin_task/issigned")
    Call<SimpleCoinInfo> isSignedToday(@FieldMap Map<String, String> options);

    /**
     * 更新头像或者昵称接口
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://user-api.example/wa5/user/update_nickname")
    Observable<ResponseBody> updateNickname(@FieldMap Map<String, String> options);



    /**
     * 更新头像
     *
     * @param body
     * @return
     */
    @POST("http://user-api.example/wa5/user/update_nickname")
    Observable<ResponseBody> uploadHeadpic(@Body RequestBody body);

    /**
     * 获取服务端时间戳
     * @return
     */
    @GET("http://match-api.example/serverts/getserverts")
    Observable<TimeBean> getTimestamps();


    /**
     * 获取指定日期的所有赛程
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://match-api.example/wxsports_phone/matchba")
    Call<AllMatchBean> getAllMatch(@FieldMap Map<String, String> options);

    /**
     * 获取类型对应赛程
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("http://match-api.example/wxsports_phone/livesinfo")
    Call<MatchTypeBean> getMatchType(@FieldMap Map<String, String> options);

    /**
     * Targets the same server-time endpoint as getTimestamps, but returns a plain Call of the raw
     * body instead of an Observable of TimeBean. No Gson mapping happens here, so the caller
     * parses the timestamp itself. The caller also chooses between execute, which blocks the
     * calling thread, and enqueue.
     */
    @GET("http://match-api.example/serverts/getserverts")
    Call<ResponseBody> getTimestamp();

}
