/*
 * Shows recent match scores as a header row followed by one row per ScoreBean, using the
 * match-info layouts. Row kind depends only on position: position 0 is the header, and position p
 * maps to list entry p - 1, filled with date, competition, teams and score. The header holder
 * binds nothing, so it shows whatever the header layout contains. A null list leaves just the
 * header.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;

import java.util.List;

/**
 * 最近赛事比分
 */
public class MatchLatelyTeamScoreContentAdapter extends RecyclerView.Adapter{

    private List<ScoreBean> latelyTeamScoreData;
    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; the switch has no default, so
     * only these two produce a holder.
     */
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_HEADER = 1;

    public MatchLatelyTeamScoreContentAdapter(Context context, List<ScoreBean> latelyTeamScoreData){
       this.mContext = context;
       this.latelyTeamScoreData = latelyTeamScoreData;
       this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Inflated against the parent without attaching, so the layout's own size
                // parameters are honoured.
                View headerView = layoutInflater.inflate(R.layout.item_match_data_matchinfo_header, parent, false);
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case TYPE_NORMAL:
                View normalView = layoutInflater.inflate(R.layout.item_match_data_matchinfo_normal, parent, false);
                viewHolder = new NormalViewHolder(normalView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips the header at 0. For later positions the holder is always a NormalViewHolder
        // because getItemViewType returns TYPE_NORMAL there; for example, position 2 binds entry
        // 1.
        if(position > 0 && latelyTeamScoreData != null){
            ScoreBean latelyTeamScore = latelyTeamScoreData.get(position - 1);
            NormalViewHolder viewHolder = (NormalViewHolder)holder;
            viewHolder.setData(latelyTeamScore);
        }
    }


    @Override
    public int getItemCount() {
        // List size plus one for the header, so 0 scores give 1 row and 5 scores give 6.
        return latelyTeamScoreData == null ? 1 : latelyTeamScoreData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NORMAL;
        if(position == 0){
            type = TYPE_HEADER;
        }

        return type;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder{

        TextView txt_date,txt_saishi,txt_homeTeam,txt_score,txt_visitTeam;

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            txt_date = (TextView)itemView.findViewById(R.id.txt_date);
            txt_saishi = (TextView)itemView.findViewById(R.id.txt_saishi);
            txt_homeTeam = (TextView)itemView.findViewById(R.id.txt_homeTeam);
            txt_score = (TextView)itemView.findViewById(R.id.txt_score);
            txt_visitTeam = (TextView)itemView.findViewById(R.id.txt_visitTeam);
        }

        /**
         * A null entry leaves the recycled row's previous text unchanged.
         */
        public void setData(ScoreBean latelyTeamScore){
            if(latelyTeamScore != null){
                txt_date.setText(latelyTeamScore.getData());
                txt_homeTeam.setText(latelyTeamScore.getHome_team());
                txt_saishi.setText(latelyTeamScore.getSaishi());
                txt_score.setText(latelyTeamScore.getScore());
                txt_visitTeam.setText(latelyTeamScore.getVisit_team());
            }
        }
    }
}
