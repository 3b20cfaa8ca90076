/*
 * Shows a list of past matches with one fixed header row followed by one row per MatchHistoryBean.
 * getItemCount reserves position 0 for the header, getItemViewType maps position 0 to TYPE_HEADER
 * and every later position to TYPE_NORMAL, and onBindViewHolder shifts the position down by one to
 * index the list. The list is held by reference, so changes to it show only after the owner
 * notifies the adapter.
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

public class MatchHistoryDataContentAdapter extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * Rows are read from this list at position minus one; a null list means the header is the only
     * row.
     */
    private List<MatchHistoryBean> matchHistoryData;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public MatchHistoryDataContentAdapter(Context context, List<MatchHistoryBean> data) {
        mContext = context;
        matchHistoryData = data;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                View itemView = layoutInflater.inflate(R.layout.item_match_data_matchhistory_header, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            }
            case TYPE_NORMAL: {
                View itemView = layoutInflater.inflate(R.layout.item_match_data_matchhistory_normal, parent, false);
                viewHolder = new NormalViewHolder(itemView);
                break;
            }
            default:

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which has no data to bind; position 3 shows the bean at index
        // 2.
        if (position > 0) {
            if (matchHistoryData != null) {
                MatchHistoryBean matchHistoryBean = matchHistoryData.get(position - 1);
                // Positions above 0 always get TYPE_NORMAL, so this holder was built as a
                // NormalViewHolder.
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                normalViewHolder.setData(matchHistoryBean);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header: a list of 5 beans gives 6 rows, and a null list gives
        // just the header.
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
            viewType = TYPE_NORMAL;
        }
        return viewType;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView txt_saishi;
        TextView txt_homeTeam;
        TextView txt_score;
        TextView txt_visitTeam;

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }
        /**
         * Looks up the four text views once per holder, so binding only sets text.
         */
        private void initView(View root) {
            txt_saishi = (TextView) root.findViewById(R.id.txt_saishi);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            txt_score = (TextView) root.findViewById(R.id.txt_score);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
        }
        public void setData(MatchHistoryBean matchHistoryBean) {
            // A null bean leaves the views with whatever text the recycled holder showed before.
            if (matchHistoryBean != null) {
                txt_homeTeam.setText(matchHistoryBean.getHome_team());
                txt_saishi.setText(matchHistoryBean.getGame());
                txt_score.setText(matchHistoryBean.getScore());
                txt_visitTeam.setText(matchHistoryBean.getVisit_team());
            }

        }
    }
}
