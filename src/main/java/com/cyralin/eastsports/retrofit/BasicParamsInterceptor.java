/*
 * OkHttp interceptor that passes each request on unchanged through chain.proceed. Its constructor
 * is private, so instances come only from Builder. A Builder creates one interceptor when it is
 * constructed and returns that same object from every build call.
 */
package com.cyralin.eastsports.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求追加公共参数的拦截器，由 Builder 配置。
 * 当前 Builder 未配置任何公共参数，请求原样交给下一环。
 */
public class BasicParamsInterceptor implements Interceptor {

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }

    public static class Builder {

        private final BasicParamsInterceptor interceptor = new BasicParamsInterceptor();

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
