// Stand-in for the MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's titles out in a row with its indicator drawn over them. The row scrolls
 * horizontally and follows the selected title, unless adjust mode spreads the titles evenly over
 * the whole width.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private final List<Rect> mTitleRects = new ArrayList<>();

    private int mSelectedIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private int mLastPosition;
    private float mLastOffset;
    // The two titles that the last scroll event was moving between; -1 for none.
    private int mTransitionFrom = -1;
    private int mTransitionTo = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        if (mAdjustMode == adjustMode) {
            return;
        }
        mAdjustMode = adjustMode;
        if (mAdapter != null) {
            build();
        }
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // This stub builds the row as soon as an adapter is set, while the library builds it when
        // the navigator is attached to a MagicIndicator.
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mTitleRects.clear();
        mScrollView = null;
        mIndicator = null;
        mSelectedIndex = 0;
        mLastPosition = 0;
        mLastOffset = 0;
        mTransitionFrom = -1;
        mTransitionTo = -1;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int containerWidth = mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        content.addView(mTitleContainer, new LayoutParams(containerWidth, LayoutParams.MATCH_PARENT));

        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
            mTitles.add(title);
        }

        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < mTitles.size(); i++) {
            settle(i);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        // The title container sits at the content's origin, where the indicator is too, so the
        // titles' own bounds are in the indicator's coordinates.
        mTitleRects.clear();
        List<Rect> contentRects = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            Rect r = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            mTitleRects.add(r);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                float textWidth = tv.getPaint().measureText(tv.getText().toString());
                float centerX = r.left + (r.width() - tv.getPaddingLeft() - tv.getPaddingRight()) / 2f + tv.getPaddingLeft();
                contentRects.add(new Rect((int) (centerX - textWidth / 2), r.top, (int) (centerX + textWidth / 2), r.bottom));
            } else {
                contentRects.add(new Rect(r));
            }
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(new ArrayList<>(mTitleRects), contentRects);
        }
        followScroll(mLastPosition, mLastOffset);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mLastPosition = position;
        mLastOffset = positionOffset;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        followScroll(position, positionOffset);

        int count = mTitles.size();
        int from = position;
        int to = positionOffset > 0 && position + 1 < count ? position + 1 : -1;
        // Titles that an earlier scroll left half-coloured return to their own state.
        if (mTransitionFrom != -1 && mTransitionFrom != from && mTransitionFrom != to) {
            settle(mTransitionFrom);
        }
        if (mTransitionTo != -1 && mTransitionTo != from && mTransitionTo != to) {
            settle(mTransitionTo);
        }
        mTransitionFrom = from;
        mTransitionTo = to;
        if (from < 0 || from >= count) {
            return;
        }
        if (to == -1) {
            settle(from);
            return;
        }
        // The pair's share of the selection: 1 - offset for the left one, offset for the right one.
        if (mSelectedIndex == from) {
            mTitles.get(from).onLeave(from, count, positionOffset, true);
        } else {
            mTitles.get(from).onEnter(from, count, 1 - positionOffset, false);
        }
        if (mSelectedIndex == to) {
            mTitles.get(to).onLeave(to, count, 1 - positionOffset, false);
        } else {
            mTitles.get(to).onEnter(to, count, positionOffset, true);
        }
    }

    public void onPageSelected(int position) {
        int previous = mSelectedIndex;
        mSelectedIndex = position;
        if (previous != position && previous < mTitles.size()) {
            settle(previous);
        }
        if (position >= 0 && position < mTitles.size()) {
            settle(position);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mLastPosition = position;
            mLastOffset = 0;
            followScroll(position, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Shows title i as plainly selected or not selected. */
    private void settle(int i) {
        if (i < 0 || i >= mTitles.size()) {
            return;
        }
        if (i == mSelectedIndex) {
            mTitles.get(i).onSelected(i, mTitles.size());
        } else {
            mTitles.get(i).onDeselected(i, mTitles.size());
        }
    }

    /** Scrolls the row so that the point between the two titles being moved between is centred. */
    private void followScroll(int position, float offset) {
        if (mScrollView == null || mTitleRects.isEmpty()) {
            return;
        }
        int last = mTitleRects.size() - 1;
        Rect current = mTitleRects.get(Math.max(0, Math.min(position, last)));
        Rect next = mTitleRects.get(Math.max(0, Math.min(position + 1, last)));
        float centerX = current.exactCenterX() + (next.exactCenterX() - current.exactCenterX()) * offset;
        mScrollView.scrollTo((int) (centerX - mScrollView.getWidth() / 2f), 0);
    }
}
