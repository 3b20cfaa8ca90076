/*
 * Connects ItemTouchHelper to an adapter and its view holders through the two helper interfaces.
 * The helper asks getMovementFlags which moves are allowed, and reports each swap to onMove, which
 * hands it to the adapter. It also brackets a drag with onSelectedChanged and clearView, so the
 * holder can change its look and then restore it.
 */
package com.cyralin.eastsports.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 长按拖动排序(网格里四个方向)：移动交给 ItemTouchHelperAdapter，拖动的开始和结束告诉
 * ItemTouchHelperViewHolder；不给滑动方向，所以没有滑动删除
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Dragging in all four directions fits a grid. The drag starts on long press, because
        // ItemTouchHelper.Callback returns true from isLongPressDragEnabled by default.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The return value tells the helper whether the swap happened. When it is false, the
        // dragged view stays over the target and nothing moves.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only non-idle states call onItemSelected. On a drop the state is idle and the holder is
        // null, and clearView handles the restore.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super resets the view's translation and elevation first; then the holder restores the
        // rest of its look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
