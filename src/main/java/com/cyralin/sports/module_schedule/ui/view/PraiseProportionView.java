/*
 * Draws a bar with a home-colored part on the left and a visit-colored part on the right, divided
 * at home_proportion times the width. setCounts or setHome_proportion changes the split and
 * requests a redraw, and the size used comes from onSizeChanged.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述:双方点赞比例
 */
public class PraiseProportionView extends View {

    /**
     * Zero until the first layout calls onSizeChanged, so nothing visible is drawn before then.
     */
    private int viewWidth;
    private int viewHeight;
    public static final String homeColor = "#F23C3A";
    public static final String visitColor = "#2D97D7";
    //..比例
    private float home_proportion = 0.5f;
    private Paint paint;

    public PraiseProportionView(Context context) {
        super(context);
        initPaint();
    }

    public PraiseProportionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PraiseProportionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProportion(canvas);
    }

    private void drawProportion(Canvas canvas) {
        //画背景
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(homeColor));
        canvas.drawRect(0, 0, home_proportion*viewWidth, viewHeight, paint);

        paint.setColor(Color.parseColor(visitColor));
        canvas.drawRect(home_proportion*viewWidth, 0, viewWidth, viewHeight, paint);
    }

    /**
     * 设置主队比例
     */
    public void setHome_proportion(float proportion) {
        // The value is used as given, with no range check; it starts at 0.5.
        home_proportion = proportion;
        postInvalidate();
    }

    /**
     * 设置比例的表格，如果只是设置比例的话，上边的方法可用
     */
    public void setCounts(int home,int visit) {
        // Example: 3 home and 1 visit give 0.75, so a 200px bar splits at 150. When both are zero
        // the split is even.
        if (home == 0 && visit == 0){
            home_proportion = 0.5f;
        }else if (home == 0){
            home_proportion = 0;
        }else if (visit == 0){
            home_proportion = 1;
        }else {
            home_proportion = (float) home/(home+visit);
        }
        postInvalidate();
    }
}
