package com.cyralin.eastsports.widget.helper;

/**
 * 列表适配器接收 ItemTouchHelper 的拖动和滑动删除
 */
public interface ItemTouchHelperAdapter {

    /**
     * 拖动中的一项从 fromPosition 移到了 toPosition
     *
     * @return 是否已移动
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 一项被滑出删除
     */
    void onItemDismiss(int position);
}
