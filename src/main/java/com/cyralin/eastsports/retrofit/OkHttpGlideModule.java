/*
 * Glide module that registers an OkHttp-backed loader for GlideUrl to InputStream, so image
 * downloads go through the client returned by ServiceGenerator.getClient() and not through Glide's
 * default network stack. applyOptions leaves the GlideBuilder untouched.
 */
package com.cyralin.eastsports.retrofit;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide 加载的图片也走 ServiceGenerator 的 OkHttp 客户端，系统属性 api.server 对图片同样生效
 */
public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ServiceGenerator.getClient()));
    }
}
