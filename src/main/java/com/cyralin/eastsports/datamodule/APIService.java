package com.cyralin.eastsports.datamodule;

import com.cyralin.eastsports.datamodule.bean.DataTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 统计排名，积分榜服务接口类
 */
public interface APIService {
    //获取数据导航
    @GET("http://sports-data.example/data/app/app_data_tag.js")
    Call<List<DataTypeBean>> getDataNavigation();

    //统计
    @GET("http://lottery-api.example/yingqiuba_lottery/app/data")
    Call<ResponseBody> getStatistics(@QueryMap Map<String, String> map);
    //积分
    @GET("http://lottery-api.example/yingqiuba_lottery/app/data")
    Call<ResponseBody> getScorebord(@QueryMap Map<String, String> map);
    //NBA排名
    @GET("http://lottery-api.example/yingqiuba_lottery/app/data")
    Call<ResponseBody> getNbaRanking(@QueryMap Map<String, String> map);


}
