/*
 * Shows data categories as tabs, highlighting those whose bean is marked selected and reporting
 * clicks through OnTabClickListener. Selection lives in each DataTypeBean: the adapter reads
 * isSelected on bind but never changes it. For the highlight to move, the beans must be updated
 * and the list bound again.
 */
package com.cyralin.eastsports.business.data.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.data.bean.DataTypeBean;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private List<DataTypeBean> list;
    private OnTabClickListener listener;

    public TabAdapter(List<DataTypeBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view group.
        View v = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.tab_rv_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DataTypeBean dataBean = list.get(position);
        holder.mTypeName.setText(dataBean.getName());
        // Selected tabs show the indicator, red text and a white background; the others hide the
        // indicator and use grey text on a light grey background.
        if (dataBean.isSelected()) {
            holder.mVSelect.setVisibility(View.VISIBLE);
            holder.mTypeName.setTextColor(Color.parseColor("#f62929"));
            holder.mRlType.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.mVSelect.setVisibility(View.INVISIBLE);
            holder.mTypeName.setTextColor(Color.parseColor("#666666"));
            holder.mRlType.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        // A new click handler is set on each bind, capturing that bind's position and bean. The
        // listener is checked at click time, so one set after binding still gets clicks.
        holder.mRlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClick(position, dataBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View mVSelect;
        TextView mTypeName;
        RelativeLayout mRlType;

        public ViewHolder(View itemView) {
            super(itemView);
            mVSelect = itemView.findViewById(R.id.v_select);
            mTypeName = (TextView) itemView.findViewById(R.id.tv_type);
            mRlType = (RelativeLayout) itemView.findViewById(R.id.rl_type);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position, DataTypeBean dataBean);
    }

    /**
     * May be called at any time; setting null stops click reporting.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }
}
