// Stand-in for the MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * A line along the bottom edge under the selected title. While the pager scrolls, its start and
 * end edges move to the next title each along their own interpolator, and its colour blends from
 * the current page's colour to the next one's.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the title's text (or content). */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * This stub defaults to the text width and has no match-edge mode, so any mode but
     * MODE_EXACTLY is drawn as MODE_WRAP_CONTENT; the library defaults to MODE_MATCH_EDGE, a line
     * across the title's whole width.
     */
    private int mMode = MODE_WRAP_CONTENT;
    private float mLineWidth;
    private float mLineHeight;
    private Integer[] mColors = {Color.BLACK};
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private List<Rect> mTitleRects;
    private List<Rect> mContentRects;
    private int mPosition;
    private float mOffset;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineWidth = UIUtil.dip2px(context, 10);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    /** One colour per page, repeating when there are fewer colours than pages. */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors;
            invalidate();
        }
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is scrolling, the scroll events carry the line there.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPosition = position;
            mOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleRects, List<Rect> contentRects) {
        mTitleRects = titleRects;
        mContentRects = contentRects;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleRects == null || mTitleRects.isEmpty()) {
            return;
        }
        int last = mTitleRects.size() - 1;
        int current = Math.max(0, Math.min(mPosition, last));
        int next = Math.max(0, Math.min(mPosition + 1, last));

        float currentLeft = lineLeft(current);
        float currentRight = lineRight(current);
        float left = currentLeft + (lineLeft(next) - currentLeft) * mStartInterpolator.getInterpolation(mOffset);
        float right = currentRight + (lineRight(next) - currentRight) * mEndInterpolator.getInterpolation(mOffset);

        int currentColor = mColors[current % mColors.length];
        int nextColor = mColors[next % mColors.length];
        mPaint.setColor((Integer) mArgbEvaluator.evaluate(mOffset, currentColor, nextColor));
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float lineLeft(int index) {
        if (mMode == MODE_EXACTLY) {
            return mTitleRects.get(index).exactCenterX() - mLineWidth / 2;
        }
        return mContentRects.get(index).left;
    }

    private float lineRight(int index) {
        if (mMode == MODE_EXACTLY) {
            return mTitleRects.get(index).exactCenterX() + mLineWidth / 2;
        }
        return mContentRects.get(index).right;
    }
}
