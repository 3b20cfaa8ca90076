/*
 * Backs the draggable grid of selected channels. It keeps its own list of topic beans, binds each
 * one to a square card showing a name and an icon, and hands a tapped card's bean to a listener.
 * Each drag step arrives through onItemMove, which shifts the dragged bean along the list, logs
 * the new order and writes the whole list to HomepageCacheUtils. The view holder enlarges and
 * lifts a card while it is selected and restores it on clear. Callers read the current order back
 * with getData.
 */
package com.cyralin.eastsports.business.channel;

import android.graphics.Color;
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
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.widget.helper.ItemTouchHelperAdapter;
import com.cyralin.eastsports.widget.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Owned by the adapter: the constructor and setData copy entries into it, so changes to a
     * caller's list show only after setData.
     */
    private List<NewTopicBean.DataBean.TopicBean> mItems = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    /**
     * Side of each square cell in pixels: the screen width less four 10dp gaps, split in three.
     * For a 1080 px screen where dip2px(10) gives 30, (1080 - 120) / 3 = 320.
     */
    private int itemWidth;

    public ChannelAdapter(List<NewTopicBean.DataBean.TopicBean> list) {
        mItems.clear();
        mItems.addAll(list);
        itemWidth = (DeviceUtil.getScreenWidth(BaseApplication.getContext()) - DeviceUtil.dip2px(10) * 4) / 3;
    }

    /**
     * Replaces all items and rebinds every cell, so any order left by drags is replaced by the
     * order of the given list.
     */
    public void setData(List<NewTopicBean.DataBean.TopicBean> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The items in their current order; a drag reorders only this copy, not the caller's list.
     */
    public List<NewTopicBean.DataBean.TopicBean> getData() {
        return mItems;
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
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tv_name.setText(mItems.get(position).getName());
        GlideUtil.with(holder.iv_icon, mItems.get(position).getImgurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // items moved by dragging are not rebound, so read the current position
                int clickedPosition = holder.getAdapterPosition();
                // A holder that is being removed reports NO_POSITION (-1), and this check ignores
                // that along with any index past the end.
                if (onItemClickListener != null && clickedPosition >= 0 && mItems.size() > clickedPosition) {
                    onItemClickListener.onItemClick(mItems.get(clickedPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        swap(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * set listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Equal positions are skipped, so a move onto itself neither logs nor writes the cache.
     * Otherwise each call saves the full list, so a long drag saves once per step.
     */
    private void swap(int firstPosition, int secondPosition) {
        if (firstPosition != secondPosition) {
            reorderItems(firstPosition, secondPosition);
            // Joins the names with a trailing slash for the debug log: items A, B, C give A/B/C/.
            StringBuffer sb = new StringBuffer();
            for (NewTopicBean.DataBean.TopicBean dataBean : mItems) {
                sb.append(dataBean.getName() + "/");
            }
            LogUtil.d("zb", sb.toString());
            HomepageCacheUtils.saveSelectedNewsChannel(mItems);
        }
    }

    /**
     * Moves the bean at firstPosition to secondPosition by a run of adjacent swaps, which shifts
     * every item between them by one. For [A,B,C,D] moving 0 to 2: swapping 0,1 gives [B,A,C,D],
     * then swapping 1,2 gives [B,C,A,D]. Moving 3 to 1 gives [A,D,B,C].
     */
    private void reorderItems(int firstPosition, int secondPosition) {
        try {
            if (firstPosition >= 0 && mItems.size() > firstPosition) {
                NewTopicBean.DataBean.TopicBean dataBean = mItems.get(firstPosition);
                if (firstPosition < secondPosition) {
                    for (int i = firstPosition; i < secondPosition; i++) {
                        Collections.swap(mItems, i, i + 1);
                    }
                } else if (firstPosition > secondPosition) {
                    for (int i = firstPosition; i > secondPosition; i--) {
                        Collections.swap(mItems, i, i - 1);
                    }
                }
                mItems.set(secondPosition, dataBean);
            }
        } catch (Exception e) {
        }
        // notifyItemMoved lets the RecyclerView animate the one cell instead of rebinding the
        // whole grid.
        notifyItemMoved(firstPosition, secondPosition);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        CardView cardView;
        ImageView iv_icon;
        TextView tv_name;

        ImageView iv_add;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            // setElevation exists only from API 21, so on older devices the card keeps its default
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView.setElevation(1.0f);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_channel_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
        }

        @Override
        public void onItemSelected() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView.setElevation(DeviceUtil.dip2px(20));
            itemView.setBackgroundColor(Color.WHITE);
            itemView.animate().scaleX(1.3f).scaleY(1.3f).start();
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
            itemView.animate().scaleX(1.0f).scaleY(1.0f).start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView.setElevation(1.0f);
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(NewTopicBean.DataBean.TopicBean bean);
    }
}
