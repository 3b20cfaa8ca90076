/*
 * Shows data categories as selectable tabs in a RecyclerView and reports taps to a listener. Each
 * row's look comes only from its bean's isSelected flag, which this adapter never changes. To move
 * the highlight, the listener's owner must update the beans and notify the adapter.
 */
package com.cyralin.eastsports.datamodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.datamodule.bean.DataTypeBean;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private List<DataTypeBean> list;
    private LayoutInflater inflater;
    /**
     * Optional; it can be set at any time, because onClick reads the field when the tap happens.
     */
    private OnTabClickListener listener;
    private Context context;

    public TabAdapter(Context context, List<DataTypeBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context.getApplicationContext());
        this.context = context;
    }

    @Override
    public TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so the row view is not attached here and RecyclerView
        // attaches it itself.
        View v = inflater.inflate(R.layout.tab_rv_item, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TabAdapter.ViewHolder holder, final int position) {
        final DataTypeBean dataBean = list.get(position);
        holder.mTypeName.setText(dataBean.getName());
        // Both branches set indicator, text color and background, so a recycled row never keeps
        // the other state's look.
        if (dataBean.isSelected()) {
            holder.mVSelect.setVisibility(View.VISIBLE);
            holder.mTypeName.setTextColor(Color.parseColor("#f62929"));
            holder.mRlType.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.mVSelect.setVisibility(View.INVISIBLE);
            holder.mTypeName.setTextColor(Color.parseColor("#666666"));
            holder.mRlType.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        // A new click handler is set on every bind, replacing the one from the holder's previous
        // row; it reports the position and bean captured when this row was bound.
        holder.mRlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onTabClick(position, dataBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tabs.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlType;
        View mVSelect;
        TextView mTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            mVSelect = (View) itemView.findViewById(R.id.v_select);
            mTypeName = (TextView) itemView.findViewById(R.id.tv_type);
            mRlType = (RelativeLayout) itemView.findViewById(R.id.rl_type);
        }

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops the
     * reports.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's position and its bean, so the owner can switch the selected flags.
     */
    public interface OnTabClickListener {
        public void onTabClick(int position, DataTypeBean dataBean);
    }

}
