/*
 * Builds rectangle GradientDrawables from a fill color, corner radius and optional stroke and
 * alpha, and applies drawables as view backgrounds. The int overloads take ARGB color ints, the
 * String overloads parse color strings first, and every call returns a new drawable, so changing
 * one result's alpha or color leaves others untouched. Corner radii go through DeviceUtil.dip2px
 * as dp while stroke widths are passed on unconverted as pixels.
 */
package com.cyralin.eastsports.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShapeDrawableUtil {

    /**
     * Example: radii 4 and strokeWidth 2 give a 4 dp corner but a 2-pixel outline, which looks
     * thinner on dense screens.
     */
    public static GradientDrawable getShapeDrawable(int solidColor, int strokeColor, int radii, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);//内部填充颜色
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        gradientDrawable.setStroke(strokeWidth, strokeColor);//描边宽和颜色
        return gradientDrawable;
    }

    public static GradientDrawable getShapeDrawable(int solidColor, int strokeColor, int radii,
                                                    int strokeWidth, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);//内部填充颜色
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        gradientDrawable.setStroke(strokeWidth, strokeColor);//描边宽和颜色
        // Alpha 0 to 255 applies to the whole drawable, fill and stroke together, e.g. 128 makes
        // both about half transparent.
        gradientDrawable.setAlpha(alpha);//透明度
        return gradientDrawable;
    }

    public static GradientDrawable getShapeDrawable(String solidColor, String strokeColor,
                                                    int radii, int strokeWidth) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unknown string, so bad input fails here before any
        // drawable is made.
        int mSolidColor = Color.parseColor(solidColor);
        int mStrokeColor = Color.parseColor(strokeColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mSolidColor);//内部填充颜色
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        gradientDrawable.setStroke(strokeWidth, mStrokeColor);//描边宽和颜色
        return gradientDrawable;
    }

    public static GradientDrawable getShapeDrawable(String solidColor, String strokeColor,
                                                    int radii, int strokeWidth, int alpha) {
        int mSolidColor = Color.parseColor(solidColor);
        int mStrokeColor = Color.parseColor(strokeColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mSolidColor);//内部填充颜色
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        gradientDrawable.setStroke(strokeWidth, mStrokeColor);//描边宽和颜色
        gradientDrawable.setAlpha(alpha);//透明度
        return gradientDrawable;
    }

    /**
     * No stroke is set, so only the rounded fill is drawn.
     */
    public static GradientDrawable getShapeDrawable(int solidColor, int radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);//内部填充颜色
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        return gradientDrawable;
    }

    public static GradientDrawable getShapeDrawable(int solidColor, int radii, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);//内部填充颜色
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        gradientDrawable.setAlpha(alpha);//透明度
        return gradientDrawable;
    }

    /**
     * Same as the int fill-only overload after parsing; a null or malformed string throws.
     */
    public static GradientDrawable getShapeDrawable(String solidColor, int radii) {
        int mColor = Color.parseColor(solidColor);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mColor);
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));

        return gradientDrawable;
    }

    /**
     * Alpha is applied after parsing, e.g. #ff4646 with alpha 51 gives a fill about one-fifth
     * opaque.
     */
    public static GradientDrawable getShapeDrawable(String solidColor, int radii, int alpha) {
        int mColor = Color.parseColor(solidColor);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mColor);
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));
        gradientDrawable.setAlpha(alpha);
        return gradientDrawable;
    }

    /**
     * 新闻标签
     *
     * @param strokeColor
     * @param radii
     * @param strokeWidth
     * @return
     */
    public static GradientDrawable getNewsTagDrawable(int strokeColor, int radii, int strokeWidth) {
        // No fill color is set, so the interior stays transparent and only the outline is drawn.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DeviceUtil.dip2px(radii));//圆角
        gradientDrawable.setStroke(strokeWidth, strokeColor);//描边宽和颜色
        return gradientDrawable;
    }

    /**
     * All four overloads call the same View method; the compiler picks one by the argument's
     * static type, with no difference in effect.
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        // setBackgroundDrawable replaces any existing background; passing null removes it.
        view.setBackgroundDrawable(drawable);
    }

    public static void setBackgroundDrawable(TextView textView, Drawable drawable) {
        textView.setBackgroundDrawable(drawable);
    }

    public static void setBackgroundDrawable(RelativeLayout relativeLayout, Drawable drawable) {
        relativeLayout.setBackgroundDrawable(drawable);
    }

    public static void setBackgroundDrawable(LinearLayout linearLayout, Drawable drawable) {
        linearLayout.setBackgroundDrawable(drawable);
    }
}
