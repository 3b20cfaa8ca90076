/*
 * Lays out a horizontal, centered row of a left number, a 52dp ring chart and a right number.
 * initViews builds the three children once and tags them, and setData later finds them by those
 * tags. setData writes each integer as text and hands both integers and the center text to the
 * ring, which splits its circle in their proportion. The tag strings are the only link between the
 * two methods, so they must match exactly.
 */
package com.cyralin.sports.module_schedule.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.sports.module_base.utils.DensityUtils;

/**
 * 描述:两边数字外面是百分比的对比图
 */
public class CircleContrastView extends LinearLayout {

    public CircleContrastView(Context context) {
        super(context);

        initViews();
    }

    public CircleContrastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public CircleContrastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

    }

    /**
     * Called from every constructor, and each call adds three children in left, ring, right order.
     */
    private void initViews(){
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        TextView textView  = new TextView(getContext());
        textView.setTag("tv_contrast_left");
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.parseColor("#ff333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        addView(textView);

        ContrastView contrastView = new ContrastView(getContext());
        contrastView.setTag("contrast_view");
        // A fixed square size keeps the ring round, since ContrastView centers its circle using
        // half its width on both axes; the 10dp margins keep it apart from the numbers.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(52),DensityUtils.dp2px(52));
        layoutParams.leftMargin = DensityUtils.dp2px(10);
        layoutParams.rightMargin = DensityUtils.dp2px(10);
        contrastView.setLayoutParams(layoutParams);
        addView(contrastView);

        TextView textView2  = new TextView(getContext());
        textView2.setTag("tv_contrast_right");
        textView2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        textView2.setTextColor(Color.parseColor("#ff333333"));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        addView(textView2);
    }

    /**
     * The ints widen to floats for setContrastData, and values of 0 and 0 show as two equal halves
     * of the ring.
     */
    public void setData(int leftData,int rightData,String text){
        TextView textView = (TextView) findViewWithTag("tv_contrast_left");
        textView.setText(String.valueOf(leftData));

        ContrastView contrastView = (ContrastView) findViewWithTag("contrast_view");
        contrastView.setContrastData(leftData,rightData,text);

        TextView textView2 = (TextView) findViewWithTag("tv_contrast_right");
        textView2.setText(String.valueOf(rightData));
    }


}
