/*
 * Each override checks isEmpty first. When the inner adapter has no rows and a layout is set, the
 * wrapper reports one row of its own type and inflates that layout; otherwise every call goes to
 * the inner adapter unchanged. The grid span lookup is wrapped the same way.
 */
package com.cyralin.sports.module_base.ui.widget.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter: while it has no rows and an empty layout is set, one full-width row of that
 * layout shows instead. Notify the wrapper, not the wrapped adapter.
 */
public class EmptyWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This sits next to Integer.MAX_VALUE, and the inner adapter's view types must not use it.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private int mEmptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        mInnerAdapter = adapter;
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        // A layout id of 0 means no empty view is set; an empty inner adapter then shows no rows
        // at all.
        return mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 can be either type as the inner count changes. The wrapper must be notified
        // for the row to be rebuilt with the other holder.
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            View empty = LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(empty) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty holder is not bound; its layout shows as inflated.
        if (!isEmpty()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    /** The wrapped adapter's span sizes in a grid, a full row for the empty view. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        // The inner adapter still gets its attach call before the grid lookup is replaced.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The previous lookup is kept for the non-empty case, so the inner adapter's
                    // own span sizes survive. With span count 3, the empty row spans all 3.
                    return isEmpty() ? grid.getSpanCount() : inner.getSpanSize(position);
                }
            });
        }
    }
}
