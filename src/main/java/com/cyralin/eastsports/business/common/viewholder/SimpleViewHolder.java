/*
 * Bare holder that only wraps an item view, for rows without binding logic.
 */
package com.cyralin.eastsports.business.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder  extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
