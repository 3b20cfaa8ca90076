/*
 * Builds the Retrofit service proxies that the app uses for its network calls. There are two
 * long-lived OkHttp clients, created once in a static block; they differ only in their connect and
 * read timeouts. Every request on either client passes through a BasicParamsInterceptor and then
 * through an interceptor that can redirect traffic. When the api.server system property is set,
 * that interceptor sends each request to the configured server instead, putting the original host
 * in front of the path. Each create call builds a fresh Retrofit on top of one of the shared
 * clients, with Gson conversion and RxJava adaptation, so the interface methods can return beans
 * or Observables.
 */
package com.cyralin.eastsports.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * Retrofit requires a base URL, and it must end with a slash. APIService methods use absolute
     * URLs, which replace this base for those calls.
     */
    public static final String API_BASE_URL = "http://base.example/";
    /**
     * Both clients are assigned once in the static block, and every service created here shares
     * them and their connection pool.
     */
    private static OkHttpClient mClientWithInterceptor = null;
    private static OkHttpClient mShortTimeOutClientWithInterceptor = null;
    /**
     * Timeouts are in seconds and apply to both connect and read. Most services use the 10-second
     * client; the short-timeout services use 3 seconds.
     */
    private static final long mTimeout = 10;
    private static final long SHORT_TIME_OUT=3;
    /**
     * 设置了系统属性 api.server (如 http://127.0.0.1:41234) 时，所有请求改发到该服务，原域名作为第一段路径
     */
    private static final Interceptor API_SERVER_INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect on the
            // next call without rebuilding the clients.
            String apiServer = System.getProperty("api.server");
            if (apiServer == null || apiServer.isEmpty()) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url();
            // HttpUrl.get throws IllegalArgumentException if the property is not a well-formed
            // http or https URL. When that happens, the request fails while it is being
            // intercepted.
            HttpUrl server = HttpUrl.get(apiServer);
            // 服务发出的链接 (图片等) 已指向该服务
            if (url.host().equals(server.host()) && url.port() == server.port()) {
                return chain.proceed(request);
            }
            // A request to host H with path /u/code/send/ and query a=1 becomes
            // server-root/H/u/code/send/?a=1. substring(1) drops the leading slash that
            // encodedPath always has, and a trailing slash survives as an empty last segment. Only
            // the host is carried over; the original scheme and port are not.
            HttpUrl target = server.newBuilder()
                    .addPathSegment(url.host())
                    .addEncodedPathSegments(url.encodedPath().substring(1))
                    .encodedQuery(url.encodedQuery())
                    .build();
            return chain.proceed(request.newBuilder().url(target).build());
        }
    };

    static {
        // A single instance, built with no extra builder settings, is shared by both clients.
        BasicParamsInterceptor mInterceptor = new BasicParamsInterceptor.Builder()
                .build();
        // Application interceptors run in the order they were added. The redirect therefore sees
        // the request after mInterceptor has processed it.
        mClientWithInterceptor = new OkHttpClient.Builder()
                .connectTimeout(mTimeout, TimeUnit.SECONDS)
                .addInterceptor(mInterceptor)
                .addInterceptor(API_SERVER_INTERCEPTOR)
                .readTimeout(mTimeout, TimeUnit.SECONDS)
                .build();
        // Uses the same interceptor chain as the main client, with 3-second connect and read
        // timeouts.
        mShortTimeOutClientWithInterceptor=new OkHttpClient.Builder()
                .connectTimeout(SHORT_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(mInterceptor)
                .addInterceptor(API_SERVER_INTERCEPTOR)
                .readTimeout(SHORT_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Glide 加载图片用的客户端 (OkHttpGlideModule)
     */
    static OkHttpClient getClient() {
        // Package-private access to the 10-second client, with both interceptors, so image loading
        // goes through the same redirect.
        return mClientWithInterceptor;
    }

    /**
     * 赛程的通用接口
     * @param serviceClass
     * @param <S>
     * @return
     */
    public static <S> S createServicer(Class<S> serviceClass) {
        // A new Retrofit is built on every call, but all of them share mClientWithInterceptor. The
        // Gson converter maps bean return types, and the RxJava adapter allows Observable return
        // types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(mClientWithInterceptor)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Returns a proxy that implements serviceClass; each method call on it builds a request
        // from that method's annotations.
        return retrofit.create(serviceClass);
    }
    /**
     * 短超时的接口用于同步服务时间
     * @param serviceClass
     * @param <S>
     * @return
     */
    public static <S> S createShortTimeOutServicer(Class<S> serviceClass) {
        // Identical to createServicer except for the client, so calls through this proxy fail
        // after 3 seconds instead of 10.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(mShortTimeOutClientWithInterceptor)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

}
