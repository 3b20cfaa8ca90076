/*
 * Sticky group headers for a list whose groups come as a sorted map from adapter position to
 * title. getItemOffsets reserves a title band above each group's first row and a divider gap above
 * the other rows of a group. onDraw paints into those gaps. onDrawOver paints the header of the
 * top row's group across the top of the list and pushes it up as the next group's band arrives.
 * Rows before the first key get no space and no header. All three passes read the same keys, and
 * offsets only change on the next layout after setKeys.
 */
package com.cyralin.eastsports.widget.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/**
 * 分组列表的悬浮标题：keys 以适配器位置 (XRecyclerView 的刷新头占0位，所以第一行是1) 标出每组的第一行和组名，
 * 组的第一行上方画组名，列表顶部悬浮显示顶部那一行所在组的组名，下一组的标题顶上来时把它推出去；
 * 组内各行之间画分隔线
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A TreeMap gives the two lookups the passes need: the nearest key at or below a position
     * (floorEntry) and the next key above it (higherKey).
     */
    private TreeMap<Integer, String> keys = new TreeMap<>();
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDividerLeft;
    private final int mDividerHeight;
    private final int mTextLeft;
    private int mTitleHeight;

    /**
     * @param color         标题栏背景和分隔线的颜色
     * @param dividerLeftDp 分隔线左侧缩进 (dp)
     * @param dividerHeight 分隔线高度 (dp)
     */
    public FloatingItemDecoration(Context context, int color, float dividerLeftDp, float dividerHeight) {
        mBgPaint.setColor(color);
        // dp converts with the display density and truncates, e.g. 0.5 dp at density 3 is 1.5,
        // which becomes 1 px. At density 1 it becomes 0, which leaves no divider gap.
        mDividerLeft = dp(context, dividerLeftDp);
        mDividerHeight = dp(context, dividerHeight);
        mTextLeft = dp(context, 15);
        // 30dp is the default; setmTitleHeight can replace it with a pixel value.
        mTitleHeight = dp(context, 30);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The value is in pixels, not dp. Nothing is laid out again here, so the change shows on the
     * next layout and draw.
     */
    public void setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
    }

    /**
     * 复制一份：调用方之后改自己的 map 不影响已显示的标题，要再次 setKeys
     */
    public void setKeys(Map<Integer, String> keys) {
        this.keys = new TreeMap<>(keys);
    }

    /**
     * 某位置所在组的组名：不大于它的最大 key 的组名；在第一组之前 (如刷新头) 为 null
     */
    private String getGroupTitle(int position) {
        // With keys {1:"A", 5:"B"}, position 3 floors to 1 and gives "A", position 5 gives "B",
        // and position 0 has no floor and gives null.
        Map.Entry<Integer, String> entry = keys.floorEntry(position);
        return entry == null ? null : entry.getValue();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view already removed reports NO_POSITION (-1); it has no floor entry and gets no
        // offset.
        int position = parent.getChildAdapterPosition(view);
        if (keys.containsKey(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else if (getGroupTitle(position) != null) {
            outRect.set(0, mDividerHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int top = child.getTop();
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, top, keys.get(position));
            } else if (getGroupTitle(position) != null) {
                // The divider fills the row's top gap, starts mDividerLeft in from the left, and
                // uses the title background color.
                c.drawRect(left + mDividerLeft, top - mDividerHeight, right, top, mBgPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // onDrawOver runs after the children are drawn, so the header covers them. The first
        // attached child decides which group title is shown.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String title = getGroupTitle(position);
        if (title == null) {
            return;
        }
        // 下一组的第一行离顶部不到一个标题高时，悬浮标题随它一起上移
        int bottom = mTitleHeight;
        // Worked example: with mTitleHeight 90 and the next group's first row at top 150, bottom =
        // min(90, 60) = 60, so the header spans -30 to 60 and sits right above that row's band.
        // Once the row's top reaches 90, bottom is 0 and the header has left the screen.
        Integer next = keys.higherKey(position);
        // The search starts at index 1, because index 0 is the row whose group gives the title. If
        // the next group's row is not attached, bottom stays at the full height.
        for (int i = 1; next != null && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == next) {
                bottom = Math.min(mTitleHeight, child.getTop() - mTitleHeight);
                break;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), bottom, title);
    }

    private void drawTitle(Canvas c, int left, int right, int bottom, String title) {
        c.drawRect(left, bottom - mTitleHeight, right, bottom, mBgPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so taking their mean away from the band's
        // middle line centers the glyphs vertically.
        float baseline = bottom - mTitleHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(title == null ? "" : title, left + mTextLeft, baseline, mTextPaint);
    }
}
