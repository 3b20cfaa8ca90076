/*
 * Draws a ring of three colored arcs whose lengths follow three values, separated by three equal
 * gaps, with optional centered text. setRatio or setContrastData converts the values to sweep
 * angles and schedules a redraw. onDraw then lays the arcs clockwise, one after another, on a
 * circle sized from the view width. Set the gap and start angle before the values, because the
 * sweeps use the spaceAngle current at that moment.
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
public class ThreeContrastView extends View {

    //三段颜色
    private int firstColor = Color.parseColor("#f72f2f");
    private int secondColor = Color.parseColor("#32b432");
    private int thirdColor = Color.parseColor("#1e9ef8");

    private Paint paint;
    private TextPaint textPaint;
    private Rect textBounds;

    /**
     * Canvas degrees: 0 points right and angles grow clockwise, and the first gap starts at this
     * angle.
     */
    private int startAngle = 120;           //开始的位置
    private float spaceAngle = 10;          //缝隙的角度
    private float firstSweep, secondSweep,thirdSweep;  //实际的角度

    /**
     * Set to 10 raw pixels in initPaints, not converted from dp.
     */
    private float strokeWidth;              //线条宽度

    private String contrastText;            //绘制的文字
    private int textHeight;

    private int centerX = 0;
    private int radius = 0;

    public ThreeContrastView(Context context) {
        this(context, null);
    }

    public ThreeContrastView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeContrastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
     * Three gaps of spaceAngle are removed first. Example: values 2, 1, 1 with a 10 degree gap
     * give 330 degrees, split into 165, 82.5 and 82.5.
     */
    public void setRatio(int r1,int r2,int r3){
        float allAngle = 360 - spaceAngle*3;
        firstSweep = r1 * allAngle * 1.0f/(r1+r2+r3);
        secondSweep = r2 * allAngle * 1.0f/(r1+r2+r3);
        thirdSweep = r3 * allAngle * 1.0f/(r1+r2+r3);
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
     * All-zero values become three equal parts instead of dividing by zero. textHeight is the
     * bound height less the descent, and onDraw halves it for the baseline offset.
     */
    public void setContrastData(float r1,float r2,float r3,String text){
        this.contrastText = text;
        textPaint.measureText(contrastText);
        int size = (int) textPaint.descent();
        textPaint.getTextBounds(this.contrastText,0,this.contrastText.length(),textBounds);
        textHeight = textBounds.height()-size;

        float allAngle = 360 - spaceAngle*3;
        if (r1 == 0 && r2 == 0 && r3 == 0){
            r1 = 1;
            r2 = 1;
            r3 = 1;
        }
        firstSweep = r1 * allAngle * 1.0f / (r1+r2+r3);
        secondSweep = r2 * allAngle * 1.0f / (r1+r2+r3);
        thirdSweep = r3 * allAngle * 1.0f / (r1+r2+r3);
        this.postInvalidate();
    }

    /**
     * With wrap_content the view asks for 45dp per axis; otherwise it keeps the spec size.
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
        // Half the stroke is taken off the radius so the stroke stays inside the width.
        radius = (int) (centerX-strokeWidth/2f);  //半径

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // centerX is used for the vertical center too, so the ring is centered only in a square
        // view.
        RectF oval0 = new RectF(centerX-radius,centerX-radius,centerX+radius,centerX+radius);

        paint.setColor(firstColor);
        // Each arc starts one gap past the end of the previous one. With the 165/82.5/82.5 example
        // and a start of 120, the arcs cover 130 to 295, 305 to 387.5 and 397.5 to 480, which is
        // 120 again and closes the first gap.
        canvas.drawArc(oval0,startAngle+spaceAngle,firstSweep,false,paint);

        paint.setColor(secondColor);
        canvas.drawArc(oval0,startAngle+spaceAngle*2+firstSweep,secondSweep,false,paint);

        paint.setColor(thirdColor);
        canvas.drawArc(oval0,startAngle+spaceAngle*3+firstSweep+secondSweep,thirdSweep,false,paint);

        //如果有文字要绘画
        if (contrastText != null){
            // textPaint is center-aligned, so x is the middle of the text, and y adds half of
            // textHeight to the center so the text sits near the middle.
            canvas.drawText(contrastText,centerX ,centerX+textHeight/2,textPaint);
        }
    }
}
