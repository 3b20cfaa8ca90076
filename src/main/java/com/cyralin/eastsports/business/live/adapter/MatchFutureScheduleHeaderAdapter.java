/*
 * Shows the date column for upcoming fixtures: a header row with a fixed label followed by one
 * text row per fixture carrying that fixture's date. It uses the same row count (list size plus
 * one) and the same position-to-index mapping as the schedule content adapter, so given the same
 * list each date row sits at the same position as that fixture's row there. Position 0 is the
 * header, and position p shows element p-1.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;

import java.util.List;

/**
 * 比赛未来赛程Adapter----日期适配器
 */
public class MatchFutureScheduleHeaderAdapter extends RecyclerView.Adapter {
    /*头部*/
    public static final int TYPE_HEADER = 1;
    /*正常样式*/
    public static final int TYPE_CONTENT = 2;
    private List<FutureScheduleDataBean> futureScheduleData;
    /**
     * Kept because a LayoutInflater is obtained from it on every inflation rather than stored.
     */
    private Context mContext;

    public MatchFutureScheduleHeaderAdapter(Context context, List<FutureScheduleDataBean> futureScheduleData) {
        this.mContext = context;
        this.futureScheduleData = futureScheduleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case TYPE_HEADER:
                // The parent is passed with attachToRoot false, so layout params come from the
                // layout root while the RecyclerView attaches the view.
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_text_header, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            case TYPE_CONTENT:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_text_left, parent, false);
                viewHolder = new ContentViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, whose text is set when it is created; position 2 reads element
        // 1.
        if (position > 0 && futureScheduleData != null) {

            FutureScheduleDataBean futureScheduleDataBean =
                    futureScheduleData.get(position - 1);
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.setData(futureScheduleDataBean);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 1 row (the header only), and 5 fixtures give 6 rows.
        return futureScheduleData == null ? 1 : futureScheduleData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (position == 0) {
            itemType = TYPE_HEADER;
        } else {
            itemType = TYPE_CONTENT;
        }
        return itemType;
    }

    /**
     *
     * 头部ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_value;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);

        }

        /**
         * The header text never changes, so it is set once when the holder is created rather than
         * on each bind.
         */
        private void initViews(View root) {
            txt_value = (TextView) root.findViewById(R.id.txt_value);
            txt_value.setText(R.string.match_data_history_date);
        }
    }

    /**
     *
     * 显示日期的item样式
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_value;

        public ContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_value = (TextView) root.findViewById(R.id.txt_value);
        }

        public void setData(FutureScheduleDataBean futureScheduleDataBean) {
            if (futureScheduleDataBean != null) {
                // The date text is trimmed of leading and trailing whitespace before display; a
                // null entry is skipped.
                txt_value.setText(futureScheduleDataBean.getData().trim());
            }
        }
    }
}
