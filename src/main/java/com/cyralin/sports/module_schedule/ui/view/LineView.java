/*
 * Custom view that prepares a light grey fill paint with a 1dp stroke width, and keeps a darker
 * grey in strokeColor. onDraw only calls the View implementation, so the view shows just its
 * background.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.cyralin.sports.module_base.utils.DensityUtils;

public class LineView extends View {

    private Paint paint;
    private int fillColor,strokeColor;

    public LineView(Context context) {
        super(context);

        initPaints();
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }


    /**
     * Runs once from every constructor. The paint starts with fillColor, while strokeColor is held
     * in a field without being applied to the paint.
     */
    private void initPaints(){
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        fillColor = Color.parseColor("#fff1f1f1");
        strokeColor = Color.parseColor("#ffd2d2d2");
        paint.setColor(fillColor);
        paint.setStrokeWidth(DensityUtils.dp2px(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
