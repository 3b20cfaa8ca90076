/*
 * Wraps Glide image loading into ImageViews with preset options: which context owns the request,
 * placeholder and error images, center-crop or fit-center scaling, how much goes into the disk
 * cache, cross-fade and optional listeners. Most overloads pass the application context, so their
 * loads are not bound to an Activity's lifecycle, while the two URL circle loaders,
 * loadImageWithCallback and withCenter use the context they are given. The circle loaders wrap the
 * decoded bitmap in a RoundedBitmapDrawable, and the shared main-looper Handler lets the async
 * variant start a load from any thread.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyralin.eastsports.base.BaseApplication;

import java.io.File;

public class GlideUtil {

    /**
     * Bound to the main looper so posted loads run on the UI thread, where Glide requires into()
     * to be called.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * For callers without a Context; takes it from BaseApplication and caches both source and
     * transformed images on disk.
     */
    public static void with(ImageView iv, String url) {
        Glide.with(BaseApplication.getContext().getApplicationContext())
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void with(Context context, ImageView iv, String url) {
        Glide.with(context.getApplicationContext())
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    /**
     * 加载图片
     *
     * @param context
     * @param iv
     * @param url
     * @param defaultId 默认图的ID
     */
    public static void withDefault(Context context, ImageView iv, String url, int defaultId) {
        // No placeholder is set, so the view shows nothing while loading; defaultId appears only
        // if the load fails.
        Glide.with(context.getApplicationContext())
                .load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(defaultId).into(iv);
    }

    /**
     * Loads a local drawable resource through the supplied transformation; with ALL the
     * transformed result is cached on disk as well.
     */
    public static void with(Context context, ImageView iv, int resourceId,
                            BitmapTransformation transformation) {
        Glide.with(context.getApplicationContext())
                .load(resourceId).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).into(iv);
    }

    /**
     * The same drawable serves as placeholder while loading and as fallback on failure.
     */
    public static void with(Context context, ImageView iv, String url, int drawableId) {
        Glide.with(context.getApplicationContext())
                .load(url).placeholder(drawableId).error(drawableId).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    /**
     * SOURCE keeps only the downloaded original on disk, so the crop is redone from it on each
     * decode instead of caching the cropped result.
     */
    public static void withCenterCropForGif(Context context, ImageView iv, String url) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);

    }

    public static void withCenterCrop(Context context, ImageView iv, String url) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);

    }

    /**
     * Like withCenterCrop with an error drawable, but caches only the source data on disk.
     */
    public static void withCenterCropForSource(Context context, ImageView iv, String url, int errorDrawable) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().
                placeholder(errorDrawable).error(errorDrawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void withCenterCrop(Context context, ImageView iv, String url, int errorDrawable) {
        Glide.with(context.getApplicationContext()).load(url).centerCrop().
                placeholder(errorDrawable).error(errorDrawable).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void withFitCenterForSource(Context context, ImageView iv, String url) {
        Glide.with(context.getApplicationContext()).load(url).fitCenter().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void withFitCenter(Context context, ImageView iv, String url) {
        Glide.with(context.getApplicationContext()).load(url).fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    public static void withFitCenterForSource(Context context, ImageView iv, String url, int errorDrawbale) {
        Glide.with(context.getApplicationContext()).load(url).fitCenter().
                placeholder(errorDrawbale).error(errorDrawbale).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    public static void withFitCenter(Context context, ImageView iv, String url, int errorDrawbale) {
        Glide.with(context.getApplicationContext()).load(url).fitCenter().
                placeholder(errorDrawbale).error(errorDrawbale).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
    }

    /**
     * Defers the load to the main thread; the view is filled only after the posted Runnable runs,
     * not when this method returns.
     */
    public static void aysnWithCenterCrop(final Context context, final ImageView iv, final String url, final int errorDrawable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                withCenterCrop(context.getApplicationContext(), iv, url, errorDrawable);
            }
        });
    }

    /**
     * The listener hears about success or failure before the image cross-fades in; returning true
     * from its callbacks stops Glide from setting the view itself.
     */
    public static void withListener(final Context context, final ImageView iv, String url,
                                    RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).
                listener(requestListener).crossFade().into(iv);
    }

    /**
     * Same as withListener but only the source data is cached on disk.
     */
    public static void withListenerBySource(final Context context, final ImageView iv, String url,
                                            RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                listener(requestListener).crossFade().into(iv);
    }

    /**
     * Adds fit-center scaling and one drawable used for both placeholder and error to the listener
     * overload above.
     */
    public static void withListener(final Context context, final ImageView iv, String url, int defaultDrawable,
                                    RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext()).load(url).fitCenter().
                placeholder(defaultDrawable).error(defaultDrawable).
                diskCacheStrategy(DiskCacheStrategy.ALL).listener(requestListener).crossFade().into(iv);
    }

    public static void withListenerBySource(final Context context, final ImageView iv, String url, int defaultDrawable,
                                            RequestListener<String, GlideDrawable> requestListener) {
        Glide.with(context.getApplicationContext()).load(url).fitCenter().
                placeholder(defaultDrawable).error(defaultDrawable).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(requestListener).crossFade().into(iv);
    }

    /**
     * asBitmap decodes a still bitmap, so an animated GIF URL shows its first frame only.
     */
    public static void withListenerAsBitMap(final Context context, final ImageView iv, String url, int defaultDrawable){
        Glide.with(context.getApplicationContext()).load(url).asBitmap().fitCenter().placeholder(defaultDrawable)
                .error(defaultDrawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
    }

    /**
     * 将图片转为圆形
     *
     * @param context
     * @param iv
     * @param url
     */
    public static void circlImage(Context context, ImageView iv, String url) {
        // A custom BitmapImageViewTarget intercepts the decoded bitmap and sets a rounded drawable
        // instead of the plain bitmap.
        Glide.with(context).load(url).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // A radius of half the bitmap's shorter side gives a full circle at any size.
                circularBitmapDrawable.setCornerRadius(Math.min(resource.getWidth(), resource.getHeight()) / 2.0f);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    public static void circlImage(Context context, ImageView iv, String url, int defaultID) {
        Glide.with(context).load(url).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).
                error(defaultID).into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // Uses a fixed 1000-pixel radius rather than the half-shorter-side radius of the
                // first overload; for a 200x200 crop that is ten times the 100 px circle radius.
                circularBitmapDrawable.setCornerRadius(1000);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    public static void circlImage(final ImageView iv, File file) {
        // NONE plus skipMemoryCache makes every call decode the file anew, so new content written
        // to the same path is not hidden by a cached copy.
        Glide.with(BaseApplication.getContext()).load(file).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(BaseApplication.getContext().getResources(), resource);
                circularBitmapDrawable.setCornerRadius(1000);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * 通过网络加载图片
     *
     * @param context
     */
    public static void loadImageWithCallback(Context context, String url, BitmapImageViewTarget target) {
        // The caller's target receives the center-cropped bitmap and decides how to display it.
        Glide.with(context).load(url).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(target);

    }

    public static void withCenter(Context context, ImageView iv, String url,
                                  RequestListener requestListener) {
        // Bound to the given context's lifecycle, and the raw RequestListener type means its
        // callbacks are not checked for model or resource types.
        Glide.with(context).load(url).centerCrop().
                diskCacheStrategy(DiskCacheStrategy.SOURCE).
                listener(requestListener).crossFade().into(iv);

    }

}
