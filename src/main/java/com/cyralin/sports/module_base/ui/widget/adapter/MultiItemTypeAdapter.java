/*
 * Subclasses give a layout for each view type and a convert step. onCreateViewHolder inflates that
 * layout into a plain holder and hooks tap and long tap on the row. onBindViewHolder passes the
 * item and position to convert. getItemViewType is not overridden here, so unless a subclass
 * overrides it, every row uses type 0.
 */
package com.cyralin.sports.module_base.ui.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over the caller's own list (changes to it show after a notify): each view type has
 * its row layout, a row is filled by convert, and taps and long taps on a row go to one listener.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context mContext;
    /**
     * This is the caller's list itself, assigned without copying; its size is read on every
     * getItemCount.
     */
    protected final List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /** The row layout of a view type. */
    protected abstract int getItemLayoutId(int viewType);

    /** Shows item in its row. */
    protected abstract void convert(View itemView, T item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        // Listeners are set once per holder and read the position at tap time, so a recycled
        // holder reports the row it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION happens when the row has been removed but its view is still
                // animating out; taps on it are dropped.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener or no position this returns false, so the long press is not
                // consumed. The listener's return value decides whether the release also fires a
                // tap.
                return mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position here is the position at bind time and can be stale after moves that do not
        // rebind. The click handlers look up the current position instead.
        convert(holder.itemView, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
