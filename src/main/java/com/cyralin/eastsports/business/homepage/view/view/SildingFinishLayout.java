/*
 * Lets the user drag this layout up or down and, on release, either slides it off-screen or
 * springs it back. setTouchView makes this class the OnTouchListener of one chosen view; onTouch
 * moves the content with scrollBy while a vertical drag lasts, and on release starts a Scroller
 * animation that computeScroll advances each frame. Passing half the height flags a finish, and
 * onSildingFinish fires when that animation ends. onInterceptTouchEvent claims vertical moves from
 * children, and setAllowSlide turns dragging off.
 */
package com.cyralin.eastsports.business.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    private String TAG = SildingFinishLayout.class.getSimpleName();
    public static interface OnSildingFinishListener {
        /**
         * 下滑关闭完成
         */
        public void onSildingFinish();
        /**
         * touch down
         */
        public void onTouchDown();
    }

    private OnSildingFinishListener onSildingFinishListener;

    private int mTouchSlop;
    private int downY;
    private int tempY;

    private int downX;
    private int tempX;
    private View touchView;// 接收触摸事件的View

    private Scroller mScroller;
    private int viewWidth;
    private int viewHeight;
    private boolean isSilding;
    private boolean isFinish;
    /**
     * 是否支持下滑关闭，默认是开启的
     */
    private boolean bAllowSlide;

    private boolean isRollBack = false;
    // 上次触发ACTION_MOVE事件的坐标
    private float lastX;
    private float lastY;

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bAllowSlide = true;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        bAllowSlide=true;
    }

    /**
     * 记录视图宽高
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
        }
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.onSildingFinishListener = onSildingFinishListener;
    }

    public void setTouchView(View touchView) {
        this.touchView = touchView;
        touchView.setOnTouchListener(this);
    }

    public View getTouchView() {
        return touchView;
    }
    /**
     * 向下滑动
     */
    private void scrollDown() {
        isRollBack = true;
        int dy=0;
        // The target is one full height past the edge on the side the content already moved; e.g.
        // viewHeight 1000 and scrollY -600 give dy -400, ending at -1000 after 400 ms, since the
        // duration equals the pixel distance.
        if(getScrollY()>0)
            dy=viewHeight-getScrollY();
        else
            dy=-viewHeight-getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy));
        postInvalidate();
        isRollBack = false;
    }
    /**
     * 滑动原位置
     */
    private void scrollOrigin() {
        isRollBack = true;
        int dy = getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, -dy, Math.abs(dy));
        postInvalidate();
        isRollBack = false;
    }

    private boolean isTouchOnAbsListView() {
        return  touchView instanceof AbsListView ;
    }
    private boolean isTouchOnScrollView(){
        return touchView instanceof ScrollView;
    }

    public void setAllowSlide(boolean bAllow) {
        this.bAllowSlide = bAllow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX();
                float y = ev.getRawY();
                float dX = x - lastX;
                float dY = y - lastY;
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                // Deltas are measured between consecutive MOVE events, not from the down point;
                // returning true hands the rest of the gesture to this layout and sends the child
                // a cancel.
                if (Math.abs(dY) > mTouchSlop) {
                    if (Math.abs(dX) < mTouchSlop) {// 竖向滑动，拦截
                        return true;
                    }
                }
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here lets the touched view handle the event itself.
        if(!bAllowSlide || isRollBack)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tempX = downX = (int) event.getRawX();
                tempY = downY = (int) event.getRawY();
                onSildingFinishListener.onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
                isSilding = false;

                // The threshold is half the height in either direction: with viewHeight 1000,
                // scrollY -520 finishes (520 >= 500) while -480 springs back.
                if (Math.abs(getScrollY()) >= viewHeight / 2) {
                    this.isFinish = true;
                    scrollDown();
                } else {
                    scrollOrigin();
                    this.isFinish=false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int deltaX =tempX - moveX;
                int moveY = (int) event.getRawY();
                // deltaY is positive when the finger moves up, so scrollBy moves the content with
                // the finger; e.g. tempY 500 and moveY 540 give -40, shifting the content 40 px
                // down.
                int deltaY =tempY - moveY;
                tempX = moveX;
                tempY = moveY;
                if (Math.abs(deltaY) > mTouchSlop && Math.abs(deltaX) < mTouchSlop) {// 是竖向滑动，拦截
                    isSilding = true;
                }

                // Once set, isSilding stays true until ACTION_UP, so later moves under the slop
                // keep scrolling.
                if (isSilding) {
                    scrollBy(0, deltaY);
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            // Scroller's last computeScrollOffset returns true with isFinished already true, so
            // the callback fires once, at the final position, and only after a finishing release.
            if (mScroller.isFinished() && onSildingFinishListener != null && this.isFinish) {
                onSildingFinishListener.onSildingFinish();
            }
        }
    }
}
