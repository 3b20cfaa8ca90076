/*
 * Shows the channels that are not yet selected as a grid of square cards, each with its add badge
 * visible, and hands a tapped card's bean to a listener. It has no drag support. Sizing and
 * binding follow the selected-channel grid, and both use the item_channel layout.
 */
package com.cyralin.eastsports.business.channel;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class UnSelectedChannelAdapter extends RecyclerView.Adapter<UnSelectedChannelAdapter.ViewHolder>{
    /**
     * The adapter's own copy of the items, refreshed only through setData.
     */
    private List<NewTopicBean.DataBean.TopicBean> mItems = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private int itemWidth;

    public UnSelectedChannelAdapter(List<NewTopicBean.DataBean.TopicBean> list) {
        mItems.clear();
        mItems.addAll(list);
        // Same square cell size as the selected grid: a third of the screen width after four 10dp
        // gaps.
        itemWidth = (DeviceUtil.getScreenWidth(BaseApplication.getContext()) - DeviceUtil.dip2px(10) * 4) / 3;
    }

    public void setData(List<NewTopicBean.DataBean.TopicBean> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_channel, parent, false);
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemWidth;
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Set on every bind. The selected grid uses the same layout and never changes this badge.
        holder.iv_add.setVisibility(View.VISIBLE);
        holder.tv_name.setText(mItems.get(position).getName());
        GlideUtil.with(holder.iv_icon, mItems.get(position).getImgurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mItems.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView iv_icon;
        TextView tv_name;

        ImageView iv_add;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            // Elevation needs API 21, and below that the card keeps its default shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView.setElevation(1.0f);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_channel_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * set listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The bean passed in is the instance held in this adapter's list.
     */
    public static interface OnItemClickListener {
        void onItemClick(NewTopicBean.DataBean.TopicBean bean);
    }
}
