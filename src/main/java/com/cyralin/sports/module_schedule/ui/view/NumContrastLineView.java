/*
 * Draws a horizontal bar split into three colored segments whose widths follow the win, draw and
 * loss counts, and labels each non-zero segment with its count. setScores stores the counts,
 * measures the label text and requests a redraw. onDraw recomputes the segment widths from the
 * measured size on every pass. The view takes whatever size the parent offers, and a total of zero
 * draws nothing.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cyralin.sports.module_base.utils.DensityUtils;

/**
 * 描述:综合体育（-- 胜/平/负） 只是针对当前的布局单独设定的一个view
 */
public class NumContrastLineView extends View {

    private Paint paint;
    private TextPaint textPaint;
    private int winColor = Color.parseColor("#f72f2f");
    private int drawColor = Color.parseColor("#17c759");
    private int lossColor = Color.parseColor("#1e9ef8");
    /**
     * Insets of 5dp each that keep the first and last labels away from the ends of the bar.
     */
    private int leftPadding,rightPadding;
    private int winTextWidth,lossTextWidth;
    private int textHeight;

    private int winNum,drawNum,lossNum;
    private int winWidth,drawWidth,lossWidth;

    public NumContrastLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints(context);
    }

    private void initPaints(Context context){
        leftPadding = DensityUtils.dp2px(5);
        rightPadding = DensityUtils.dp2px(5);

        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.sp2px(context,12));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public NumContrastLineView(Context context){
        this(context,null);
    }

    public NumContrastLineView(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }


    /**
     * When all counts are zero it returns right after storing them, skipping measurement and the
     * redraw request. The bounds cover only the first two characters of each label, the length of
     * "1胜". textHeight subtracts the descent so that height/2 + textHeight/2 puts the baseline
     * near the vertical middle.
     */
    public void setScores(int winNum,int drawNum,int lossNum){
        this.winNum = winNum;
        this.lossNum = lossNum;
        this.drawNum = drawNum;
        if (this.winNum+this.drawNum+this.lossNum == 0) return;
        textPaint.measureText("1胜");
        int size = (int) textPaint.descent();
        Rect rect = new Rect();
        textPaint.getTextBounds(this.winNum+"胜",0,"1胜".length(),rect);
        textHeight = rect.height()-size;
        winTextWidth = rect.width();
        textPaint.getTextBounds(this.lossNum+"胜",0,"1胜".length(),rect);
        lossTextWidth = rect.width();
        postInvalidate();
    }

    /**
     * Every mode keeps the size from the spec, so wrap_content fills the space the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (winNum+drawNum+lossNum == 0) return;

        // Widths are truncated to ints. Example: a width of 300 with counts 5, 2 and 3 gives 150,
        // 60 and 90.
        winWidth = (int) (getMeasuredWidth()*winNum*1.0f/(winNum+lossNum+drawNum));
        drawWidth = (int) (getMeasuredWidth()*drawNum*1.0f/(winNum+lossNum+drawNum));
        lossWidth = (int) (getMeasuredWidth()*lossNum*1.0f/(winNum+lossNum+drawNum));
        if (winNum != 0){
            paint.setColor(winColor);
            canvas.drawRect(0,0,winWidth,getMeasuredHeight(),paint);

            // The text is center-aligned, so an x of leftPadding plus half the label width puts
            // the label's left edge at leftPadding.
            canvas.drawText(winNum+"胜",leftPadding+winTextWidth/2,getMeasuredHeight()/2+textHeight/2,textPaint);

        }
        if (drawNum != 0){
            paint.setColor(drawColor);
            canvas.drawRect(winWidth,0,winWidth+drawWidth,getMeasuredHeight(),paint);

            canvas.drawText(drawNum+"平",winWidth+drawWidth/2,getMeasuredHeight()/2+textHeight/2,textPaint);
        }
        if (lossNum != 0){
            paint.setColor(lossColor);
            // The loss segment always runs to the full width, so it absorbs the rounding. Example:
            // width 100 with 1, 1, 1 gives 33 and 33, then a loss rect from 66 to 100.
            canvas.drawRect(winWidth+drawWidth,0,getMeasuredWidth(),getMeasuredHeight(),paint);

            canvas.drawText(lossNum+"胜",getMeasuredWidth()-rightPadding-lossTextWidth,getMeasuredHeight()/2+textHeight/2,textPaint);
        }
    }
}
