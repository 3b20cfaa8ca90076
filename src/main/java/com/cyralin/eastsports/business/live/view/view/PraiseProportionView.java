/*
 * Draws a bar split into two filled rectangles. The home colour runs from the left edge to
 * home_proportion of the width, and the visiting colour fills the rest. The ratio starts at 0.5.
 * Both setters store a new ratio and call postInvalidate, which may be called off the UI thread.
 * The size used for drawing is cached in onSizeChanged.
 */
package com.cyralin.eastsports.business.live.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * HomeTeam Color:#F23C3A
 * VisitTeam Color:#2D97D7
 */

public class PraiseProportionView extends View {

    public static final String PraiseHomeColor = "#F23C3A";
    public static final String PraiseVisitColor = "#2D97D7";
    private float home_proportion = 0.5f;

    private Paint commonPaint;

    private int totalWidth;
    private int totalHeight;

    public PraiseProportionView(Context context) {
        super(context);
        init();
    }

    public PraiseProportionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PraiseProportionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        commonPaint = new Paint();
        commonPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        totalWidth = w;
        totalHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProportion(canvas);
    }

    //根据比例画出图像
    private void drawProportion(Canvas canvas){

        // Resetting first clears any earlier paint state, so each draw starts from defaults.
        commonPaint.reset();
        commonPaint.setStyle(Paint.Style.FILL);
        //绘制主队比例
        commonPaint.setColor(Color.parseColor(PraiseHomeColor));
        // For example, with width 200 and proportion 0.3, home covers 0 to 60 and the visiting
        // side covers 60 to 200.
        canvas.drawRect(0,0,totalWidth *home_proportion,totalHeight,commonPaint);
        //绘制客队比例
        commonPaint.setColor(Color.parseColor(PraiseVisitColor));
        canvas.drawRect(totalWidth*home_proportion,0,totalWidth,totalHeight,commonPaint);
    }

    public void setHome_proportion(float home_proportion) {
        this.home_proportion = home_proportion;
        postInvalidate();
    }

    //根据主队和客队的比例画图
    public void setHome_proportion(int homePraiseNum,int visitPraiseNum){

        // Both counts zero gives an even split instead of dividing by zero. A single zero gives
        // the whole bar to the other side.
        if(homePraiseNum==0&&visitPraiseNum==0){
            this.home_proportion = 0.5f;
        }else if(homePraiseNum==0){
            this.home_proportion = 0.0f;
        }else if(visitPraiseNum==0){
            this.home_proportion = 1.0f;
        }else{
            // Multiplying by 1.0f forces float division, because integer division would give 0
            // here. For example, 3 home and 1 visiting gives 3/4 = 0.75.
            this.home_proportion = homePraiseNum*1.0f/(homePraiseNum+visitPraiseNum);
        }

        postInvalidate();
    }
}
