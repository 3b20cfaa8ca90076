// Stand-in for the XRecyclerView library: only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView with a pull-to-refresh header and a load-more footer. The app's adapter is
 * wrapped: position 0 is the refresh header (zero height unless pulled or refreshing), then the
 * app's items, then the footer while loading more is enabled. The app's adapter notifications are
 * passed on shifted by the header.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    // A pull moves the header by half the finger's travel.
    private static final float DRAG_RATE = 2f;

    private final RefreshHeader mHeader;
    private final LoadingMoreFooter mFooter;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private float mLastY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
        mFooter = new LoadingMoreFooter(context);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter != null ? new WrapAdapter(adapter) : null;
        super.setAdapter(mWrapAdapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (mLoadingMoreEnabled == enabled) {
            return;
        }
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingMore = false;
            mFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (mWrapAdapter != null) {
            int footerPosition = 1 + mWrapAdapter.mInner.getItemCount();
            if (enabled) {
                mWrapAdapter.notifyItemInserted(footerPosition);
            } else {
                mWrapAdapter.notifyItemRemoved(footerPosition);
            }
        }
    }

    /** Every style is drawn with the platform spinner here; only ProgressStyle.SysProgress exists. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Every style is drawn with the platform spinner here; only ProgressStyle.SysProgress exists. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFootViewText(String loading, String noMore) {
        mFooter.setHints(loading, noMore);
    }

    public void setFootViewTextColor(int color) {
        mFooter.setTextColor(color);
    }

    /**
     * Hides the refresh header and ends a load-more under way; callers also call it when no
     * refresh was going on, and to end a load-more.
     */
    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setState(RefreshHeader.STATE_PULL);
        // The header drops to zero height at once; the real library's header first shows a short
        // done state and then scrolls back.
        mHeader.setVisibleHeight(0);
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        mFooter.setState(mNoMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        mFooter.setState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mListener == null || mWrapAdapter == null || !mLoadingMoreEnabled
                || mLoadingMore || mNoMore || mRefreshing || mWrapAdapter.mInner.getItemCount() == 0) {
            return;
        }
        int lastVisible = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            lastVisible = Math.max(lastVisible, getChildAdapterPosition(getChildAt(i)));
        }
        // The footer is the last row, and the app's last item comes just before it.
        if (lastVisible >= mWrapAdapter.getItemCount() - 2) {
            mLoadingMore = true;
            mFooter.setState(LoadingMoreFooter.STATE_LOADING);
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull() && (deltaY > 0 || mHeader.getVisibleHeight() > 0)) {
                    mHeader.onMove(deltaY / DRAG_RATE);
                    if (mHeader.getVisibleHeight() > 0) {
                        // The header takes the drag instead of the list.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull() && mHeader.getVisibleHeight() > 0) {
                    if (mHeader.getVisibleHeight() >= mHeader.mContentHeight) {
                        mRefreshing = true;
                        mHeader.setState(RefreshHeader.STATE_REFRESHING);
                        mHeader.setVisibleHeight(mHeader.mContentHeight);
                        mListener.onRefresh();
                    } else {
                        mHeader.setVisibleHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * A pull can start only with the list at its very top: the header row laid out at the top edge.
     * (canScrollVertically would not do: a zero-height header never counts as visible.)
     */
    private boolean canPull() {
        return mPullRefreshEnabled && mListener != null && !mRefreshing && mHeader.getParent() != null
                && mHeader.getTop() >= getPaddingTop();
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The first row: a spinner and a hint, as tall as the pull (or its full height while refreshing). */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_PULL = 0;
        static final int STATE_RELEASE = 1;
        static final int STATE_REFRESHING = 2;

        final int mContentHeight;
        private final ProgressBar mProgressBar;
        private final TextView mText;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            mContentHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setIndeterminate(true);
            addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mText = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
            mText.setPadding(padding, 0, padding, 0);
            addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_PULL);
        }

        void setState(int state) {
            mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            if (state == STATE_REFRESHING) {
                mText.setText("正在刷新...");
            } else if (state == STATE_RELEASE) {
                mText.setText("释放立即刷新");
            } else {
                mText.setText("下拉刷新");
            }
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            height = Math.max(0, height);
            if (lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }

        void onMove(float delta) {
            setVisibleHeight((int) (getVisibleHeight() + delta));
            setState(getVisibleHeight() >= mContentHeight ? STATE_RELEASE : STATE_PULL);
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the header before and the footer after the app's items. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView only ever moves one item at a time.
                notifyItemMoved(fromPosition + 1, toPosition + 1);
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            return 1 + mInner.getItemCount() + (mLoadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position - 1 < mInner.getItemCount()) {
                return mInner.getItemViewType(position - 1);
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(mHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(mFooter);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!(holder instanceof FixedViewHolder)) {
                mInner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}
