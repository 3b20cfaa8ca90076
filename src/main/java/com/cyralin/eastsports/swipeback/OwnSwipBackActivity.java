/*
 * Lets the user close an activity by dragging its window to the right. Touch events are watched in
 * dispatchTouchEvent before they reach the views, and the window's decor view is scrolled so the
 * content follows the finger. On release, a ValueAnimator either slides the content fully off to
 * the right and finishes the activity, or slides it back to rest. The touch handling and the
 * animation share the decor view, the current animator and an in-animation flag.
 */
package com.cyralin.eastsports.swipeback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

public class OwnSwipBackActivity extends AppCompatActivity {
	/**
	 * mTouchX holds the raw X of the previous event, not of the first touch, so each move is
	 * turned into a small step.
	 */
	private volatile float mTouchX, mTouchY;
    private View decoView;
    private boolean isInAnimation;
    private int lastAnimatorValue;
    private ValueAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scrolling the decor view moves the whole window content, including the action bar.
        decoView = getWindow().getDecorView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (supportSlideBack()) {
            // A new touch cancels any running slide animation. onAnimationCancel then clears the
            // flag and the step counter, so the finger takes over from the current position.
            if (isInAnimation() && animator != null) animator.cancel();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = event.getRawX();
                    mTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, if the previous X was 100 and the new X is 130, moveX is 30.
                    // scrollBy(-30) then moves the content 30 px to the right, because a negative
                    // scrollX shows the content shifted right.
                    int moveX = (int) (event.getRawX() - mTouchX);
                    mTouchX = event.getRawX();
                    // Starting from rest, only a rightward move begins the drag, so vertical or
                    // leftward gestures leave the window in place.
                    if (decoView.getScrollX() < 0 || moveX > 0)
                        decoView.scrollBy(-moveX, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    mTouchX=0;
                    // The threshold is one third of the width. For a width of 900 and a scrollX of
                    // -350, -350 is below -300, so the animation scrolls a further -550 and
                    // finishes the activity. A scrollX of -200 instead animates +200, back to 0.
                    if (decoView.getScrollX() < -decoView.getWidth() / 3) {
                        swapWithAnimation(-decoView.getScrollX() - decoView.getWidth(), true);
                    } else {
                        swapWithAnimation(-decoView.getScrollX(), false);
                    }
                    break;
            }
        }

        // The event is always passed on, so child views still receive touches while the window is
        // being dragged.
        return super.dispatchTouchEvent(event);
    }

    public void swapWithAnimation(int maxScrollLength, final boolean needFinish) {
        animator = ValueAnimator.ofInt(0, maxScrollLength);
        // The duration in milliseconds equals the pixel distance, so the slide moves at about 1 px
        // per ms; a zero distance gives an immediate end.
        int duration = Math.abs(maxScrollLength);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatorValue = (Integer) valueAnimator.getAnimatedValue();
                // The animator reports a running total, so subtracting the previous value gives
                // each frame's step. The step counter is reset to 0 at the start, end and cancel
                // of an animation, so steps never carry over between animations.
                int scrollBy = animatorValue - lastAnimatorValue;
                lastAnimatorValue = animatorValue;
                decoView.scrollBy(scrollBy, 0);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                lastAnimatorValue = 0;
                setInAnimation(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lastAnimatorValue = 0;
                setInAnimation(false);
                // The activity finishes only after the window has slid all the way off.
                if (needFinish)
                    finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                lastAnimatorValue = 0;
                setInAnimation(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                lastAnimatorValue = 0;
                setInAnimation(true);
            }
        });
        animator.start();
    }

    /**
     * Subclasses return false to turn off both the drag tracking and the slide animations.
     */
    protected boolean supportSlideBack() {
        return true;
    }

    public synchronized boolean isInAnimation() {
        return this.isInAnimation;
    }

    public synchronized void setInAnimation(boolean inSwapAnimation) {
        this.isInAnimation = inSwapAnimation;
    }
}
