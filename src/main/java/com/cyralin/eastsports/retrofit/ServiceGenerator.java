package com.cyralin.eastsports.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "http://base.example/";
    private static OkHttpClient mClientWithInterceptor = null;
    private static OkHttpClient mShortTimeOutClientWithInterceptor = null;
    private static final long mTimeout = 10;
    private static final long SHORT_TIME_OUT=3;
    static {
        BasicParamsInterceptor mInterceptor = new BasicParamsInterceptor.Builder()
                .build();
        mClientWithInterceptor = new OkHttpClient.Builder()
                .connectTimeout(mTimeout, TimeUnit.SECONDS)
                .addInterceptor(mInterceptor)
                .readTimeout(mTimeout, TimeUnit.SECONDS)
                .build();
        mShortTimeOutClientWithInterceptor=new OkHttpClient.Builder()
                .connectTimeout(SHORT_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(mInterceptor)
                .readTimeout(SHORT_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 赛程的通用接口
     * @param serviceClass
     * @param <S>
     * @return
     */
    public static <S> S createServicer(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(mClientWithInterceptor)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
    /**
     * 短超时的接口用于同步服务时间
     * @param serviceClass
     * @param <S>
     * @return
     */
    public static <S> S createShortTimeOutServicer(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(mShortTimeOutClientWithInterceptor)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

}
