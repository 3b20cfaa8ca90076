package com.cyralin.eastsports.widget.helper;

/**
 * ViewHolder 接收拖动开始和结束，用来改变被拖动项的外观
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 开始拖动
     */
    void onItemSelected();

    /**
     * 拖动结束，恢复外观
     */
    void onItemClear();
}
