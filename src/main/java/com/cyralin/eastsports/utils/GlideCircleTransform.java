/*
 * Glide BitmapTransformation that crops the centered square of the source and draws it as an
 * anti-aliased disc on a transparent ARGB_8888 bitmap taken from Glide's pool when one is
 * available.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 图片变换：取图片中间的正方形，裁成圆形 (圆外透明)
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // For a 200x300 source: size = 200, x = 0, y = (300 - 200) / 2 = 50, so rows 50 to 249
        // form the square.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        // The pool may have no bitmap of this size and return null, so a new bitmap is created in
        // that case.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        // 用 shader 画圆：把原图平移，让中间的正方形落在画布上
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting by (-x, -y) places the square's top-left corner at the canvas origin; with the
        // 200x300 example, source row 50 lands on canvas row 0.
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        // With size 200, r = 100, so the circle's center is (100, 100) and it just touches all
        // four edges; pixels outside the circle stay transparent.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The class name is the cache key, so every instance shares cached results, which holds
        // because the transform has no per-instance settings.
        return getClass().getName();
    }
}
