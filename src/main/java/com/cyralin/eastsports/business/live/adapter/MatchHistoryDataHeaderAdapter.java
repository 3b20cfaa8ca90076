/*
 * Shows a single column of match-history dates. Position 0 is a header whose label comes from a
 * string resource, and each later position shows the date text of the MatchHistoryBean at position
 * minus one. getItemCount adds one for the header, and getItemViewType sends position 0 to
 * TYPE_HEADER and the rest to TYPE_CONTENT. onBindViewHolder binds only content rows, since the
 * header text is set once when its holder is created.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.MatchHistoryBean;

import java.util.List;

public class MatchHistoryDataHeaderAdapter extends RecyclerView.Adapter {
    public final static int TYPE_HEADER = 1;
    public final static int TYPE_CONTENT = 2;
    private List<MatchHistoryBean> matchHistoryData;
    private Context mContext;

    public MatchHistoryDataHeaderAdapter(Context context, List<MatchHistoryBean> data) {
        mContext = context;
        matchHistoryData = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null for any view type outside TYPE_HEADER and TYPE_CONTENT, neither of which
        // getItemViewType fails to return.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_text_fill_header, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            }
            case TYPE_CONTENT: {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_text_left, parent, false);
                viewHolder = new ContentViewHolder(itemView);
                break;
            }
            default:

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is skipped; position 1 shows index 0 of the list.
        if (position > 0) {
            if (matchHistoryData != null) {
                MatchHistoryBean matchHistoryBean = matchHistoryData.get(position - 1);
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                contentViewHolder.setData(matchHistoryBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header row plus one row per bean; a null list still yields the header row.
        if (matchHistoryData == null) {
            return 1;
        } else {
            return matchHistoryData.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (position == 0) {//第一条
            viewType = TYPE_HEADER;
        } else {
            viewType = TYPE_CONTENT;
        }
        return viewType;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_value;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * The header label is fixed, so it is written at creation and never rebound.
         */
        private void initViews(View root) {
            txt_value = (TextView) root.findViewById(R.id.txt_value);
            txt_value.setText(R.string.match_data_history_date);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_value;
        public ContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_value = (TextView) root.findViewById(R.id.txt_value);

        }

        public void setData(MatchHistoryBean matchHistoryBean) {
            if (matchHistoryBean != null) {
                // Leading and trailing whitespace is trimmed from the date before display.
                txt_value.setText(matchHistoryBean.getData().trim());
            }

        }
    }
}
