/*
 * Draws a ring of two colored arcs whose lengths follow the ratio of two values, with an optional
 * line of text in the middle. setRatio or setContrastData turns the values into sweep angles and
 * schedules a redraw, and onDraw lays both arcs on one circle sized from the view width. The red
 * arc runs clockwise and the blue one counterclockwise from a shared gap at startAngle, so they
 * meet again at a second gap of the same size. Set the gap before the values, because the sweeps
 * use the spaceAngle current at that moment.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cyralin.sports.module_base.utils.DensityUtils;

/**
 * 描述:同圆心的圆弧应用
 */
public class ContrastView extends View {

    //两边颜色
    private int leftColor = Color.parseColor("#f72f2f");
    private int rightColor = Color.parseColor("#1e9ef8");

    private Paint paint;
    private TextPaint textPaint;
    private Rect textBounds;

    /**
     * Canvas degrees: 0 points right and angles grow clockwise, so 120 lies below and left of
     * center.
     */
    private int startAngle = 120;           //开始的位置
    private float spaceAngle = 10;          //缝隙的角度
    private float firstSweep, secondSweep;  //实际的角度

    /**
     * Set to 10 raw pixels in initPaints, not converted from dp.
     */
    private float strokeWidth;              //线条宽度

    private String contrastText;            //绘制的文字
    private int textHeight;

    private int centerX = 0;
    private int radius = 0;

    public ContrastView(Context context) {
        this(context, null);
    }

    public ContrastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContrastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }

   private void initPaints(Context context){
       paint = new Paint();
       paint.setAntiAlias(true);

       strokeWidth = 10f;

       textPaint = new TextPaint();
       textPaint.setAntiAlias(true);
       textPaint.setColor(Color.parseColor("#000000"));
       textPaint.setTextSize(DensityUtils.sp2px(context, 12));
       textPaint.setTextAlign(Paint.Align.CENTER);
       textBounds = new Rect();
   }
    //-------------      外部调用的方法
    public void setStartAngle(int startAngle){
        this.startAngle = startAngle;
        this.postInvalidate();
    }

    public void setSpaceAngle(float spaceAngle){
        this.spaceAngle = spaceAngle;
        this.postInvalidate();
    }

    /**
     * Removes two gaps of spaceAngle and shares the rest by r1:r2. Example: r1=3 and r2=1 with a
     * 10 degree gap give 340 degrees, split into 255 and 85.
     */
    public void setRatio(int r1,int r2){
        float allAngle = 360 - spaceAngle*2;
        firstSweep = r1 * allAngle * 1.0f/(r1+r2);
        secondSweep = r2 * allAngle * 1.0f/(r1+r2);
        this.postInvalidate();
    }

    /**
     * 设置绘制在中间的文字的话，调用该方法
     */
    private void setContrastText(String contrastText){
        this.contrastText = contrastText;

        textPaint.getTextBounds(this.contrastText,0,this.contrastText.length(),textBounds);
        textHeight = textBounds.height();
    }

    /**
     * textHeight is the bound height less the descent, which onDraw halves to place the baseline
     * near the middle. Values that are both zero become 1 and 1, giving two equal arcs instead of
     * a division by zero.
     */
    public void setContrastData(float r1,float r2,String text){
        this.contrastText = text;
        textPaint.measureText(contrastText);
        int size = (int) textPaint.descent();
        textPaint.getTextBounds(this.contrastText,0,this.contrastText.length(),textBounds);
        textHeight = textBounds.height()-size;

        float allAngle = 360 - spaceAngle*2;
        if (r1 == 0 && r2 == 0){
            r1 = 1;
            r2 = 1;
        }
        firstSweep = r1 * allAngle * 1.0f / (r1+r2);
        secondSweep = r2 * allAngle * 1.0f / (r1+r2);
        this.postInvalidate();
    }

    /**
     * With wrap_content (AT_MOST) the view asks for 45dp on that axis; exact and unspecified sizes
     * are kept as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int desiredWidth = DensityUtils.dp2px(45);
        int desiredHeight = DensityUtils.dp2px(45);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = desiredWidth;
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                heightSize = desiredHeight;
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth()/2;
        // Pulling the radius in by half the stroke keeps the outer edge of the stroke inside the
        // view width.
        radius = (int) (centerX-strokeWidth/2f);  //半径

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The top coordinate also uses centerX, so the circle is centered vertically only when the
        // view is as tall as it is wide.
        RectF oval0 = new RectF(centerX-radius,centerX-radius,centerX+radius,centerX+radius);

        paint.setColor(leftColor);
        canvas.drawArc(oval0,startAngle+spaceAngle/2,firstSweep,false,paint);

        paint.setColor(rightColor);
        // The negative sweep draws counterclockwise. With the 255/85 example and a start of 120,
        // red covers 125 to 380 (20) and blue covers 115 back to 30, which leaves gaps at 115 to
        // 125 and at 20 to 30.
        canvas.drawArc(oval0,startAngle-spaceAngle/2,-secondSweep,false,paint);

        //如果有文字要绘画
        if (contrastText != null){
            // textPaint is center-aligned, so x is the middle of the text, and the baseline sits
            // half of textHeight below the center.
            canvas.drawText(contrastText,centerX ,centerX+textHeight/2,textPaint);
        }
    }
}
