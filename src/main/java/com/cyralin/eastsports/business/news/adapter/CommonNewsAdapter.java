/*
 * Binds a list of news items to RecyclerView rows and picks one of two layouts per row from how
 * many thumbnails the item has. getItemViewType chooses the layout, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills in title, source, time and images, greying the
 * titles of items already read. The constructor keeps a reference to the caller's list rather than
 * a copy, so the caller's changes appear once the adapter is notified. A listener set with
 * setOnItemClickListener is attached to each row as that row is bound.
 */
package com.cyralin.eastsports.business.news.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.news.model.NewsBean;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.TimeUtils;

import java.util.List;

public class CommonNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_SINGLE_IMAGE = 0;
    public static final int ITEM_TYPE_MULTI_IMAGE = 1;



    /**
     * Built once in the constructor and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    private List<NewsBean> mNewsList;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only rows bound after this call get the listener, because the click handler is attached
     * during binding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CommonNewsAdapter(List<NewsBean> newsList) {
        mNewsList = newsList;
        // Uses the application context, so the inflater is not tied to any single activity.
        mInflater = LayoutInflater.from(BaseApplication.getContext().getApplicationContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than single-image gets the three-image layout.
        if (viewType == ITEM_TYPE_SINGLE_IMAGE) {
            viewHolder = new SingleImageViewHolder(mInflater.inflate(R.layout.news_item_news_single_image, parent, false));
        } else {
            viewHolder = new MultiImageViewHolder(mInflater.inflate(R.layout.news_item_news_multi_image,parent,false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // With no listener, rows get no new click handler, and a handler attached earlier stays on
        // a recycled view.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's layout position at click time minus one; for example, the
                    // row at layout position 3 reports 2, and the row at position 0 reports -1.
                    mOnItemClickListener.onItemClick(holder.getLayoutPosition() - 1);
                }
            });
        }
        NewsBean data = mNewsList.get(position);
        if (holder instanceof SingleImageViewHolder) {
            ((SingleImageViewHolder) holder).tvTitle.setText(data.getTopic());
            // Both branches set a colour because a recycled view would otherwise keep the previous
            // item's colour; read items get grey and unread items get dark text.
            if (data.isRead()) {
                ((SingleImageViewHolder) holder).tvTitle.setTextColor(Color.parseColor("#989ba4"));
            } else {
                ((SingleImageViewHolder) holder).tvTitle.setTextColor(Color.parseColor("#333333"));
            }
            ((SingleImageViewHolder) holder).tvSource.setText(data.getSource());
            ((SingleImageViewHolder) holder).tvTime.setText(TimeUtils.getCommentShowTime(data.getDate()));
            // Needs at least one thumbnail: getItemViewType sends items with zero, one or two
            // thumbnails here, and with an empty list get(0) throws.
            GlideUtil.with(BaseApplication.getContext().getApplicationContext(),
                    ((SingleImageViewHolder) holder).ivImage,
                    data.getMiniimg().get(0).getSrc(),
                    R.drawable.default_icon);
        } else {
            ((MultiImageViewHolder) holder).tvTitle.setText(data.getTopic());
            if (data.isRead()) {
                ((MultiImageViewHolder) holder).tvTitle.setTextColor(Color.parseColor("#989ba4"));
            } else {
                ((MultiImageViewHolder) holder).tvTitle.setTextColor(Color.parseColor("#333333"));
            }
            ((MultiImageViewHolder) holder).tvSource.setText(data.getSource());
            ((MultiImageViewHolder) holder).tvTime.setText(TimeUtils.getCommentShowTime(data.getDate()));
            // This branch is reached only when the item has three or more thumbnails, so indexes 0
            // to 2 exist; thumbnails after the third are not shown.
            GlideUtil.with(BaseApplication.getContext().getApplicationContext(),
                    ((MultiImageViewHolder) holder).ivLeft,
                    data.getMiniimg().get(0).getSrc(),
                    R.drawable.default_icon);
            GlideUtil.with(BaseApplication.getContext().getApplicationContext(),
                    ((MultiImageViewHolder) holder).ivMid,
                    data.getMiniimg().get(1).getSrc(),
                    R.drawable.default_icon);
            GlideUtil.with(BaseApplication.getContext().getApplicationContext(),
                    ((MultiImageViewHolder) holder).ivRight,
                    data.getMiniimg().get(2).getSrc(),
                    R.drawable.default_icon);
        }
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean data = mNewsList.get(position);
        // For example, two thumbnails give the single-image type, while three or five give the
        // multi-image type.
        return data.getMiniimg().size() < 3 ? ITEM_TYPE_SINGLE_IMAGE : ITEM_TYPE_MULTI_IMAGE;
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    /**
     * Holds the views of the one-image layout, looked up once when the row is created so that
     * binding does no lookups.
     */
    public static class SingleImageViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSource;
        TextView tvTime;
        ImageView ivImage;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Same text views as the single-image holder plus three image slots, filled left to right from
     * the first three thumbnails.
     */
    public static class MultiImageViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvSource;
        TextView tvTime;
        ImageView ivLeft;
        ImageView ivMid;
        ImageView ivRight;

        public MultiImageViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivLeft = itemView.findViewById(R.id.iv_left);
            ivMid = itemView.findViewById(R.id.iv_mid);
            ivRight = itemView.findViewById(R.id.iv_right);
        }
    }

    /**
     * Receives the offset index computed in onBindViewHolder, not the raw adapter position.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }


}
