/*
 * delay and duration stay 0 until set, so an unconfigured view jumps straight to the end value.
 * Only one animator exists at a time, and each countAnimation call replaces it, so the last call
 * always decides what is shown.
 */
package com.cyralin.eastsports.business.sign.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 数字从一个值滚动到另一个值的 TextView：countAnimation(from, to) 在等待 delay 毫秒后，
 * 用 duration 毫秒把显示的整数从 from 数到 to。setter 返回自身，可以连着写
 */
public class CountAnimationTextView extends AppCompatTextView {

    private long mDelay;
    private long mDuration;
    private ValueAnimator mAnimator;

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView setAnimationDelay(long delay) {
        // Takes effect on the next countAnimation call, not on one that is already running.
        mDelay = delay;
        return this;
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * 正在滚动的上一段先停下，新的一段从 from 开始
     */
    public void countAnimation(int from, int to) {
        if (mAnimator != null) {
            // Cancelling stops the old update listener, so two animators never write the text at
            // once.
            mAnimator.cancel();
        }
        // from shows at once and stays visible through the whole start delay.
        setText(String.valueOf(from));
        // ofInt produces whole numbers; for example 0 to 100 over 1000 ms shows one rising integer
        // per frame and ends on exactly 100.
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setStartDelay(mDelay);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For ofInt the animated value is an Integer, so valueOf prints it with no
                // decimals.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        mAnimator.start();
    }
}
