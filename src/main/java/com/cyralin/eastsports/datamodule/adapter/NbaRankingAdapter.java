/*
 * Renders NBA standings in a RecyclerView as one flat run of rows: an east heading, the teams from
 * list2, a west heading, then the teams from list1. Every row uses the same layout, so
 * onBindViewHolder decides from the position alone whether to write column headings or a team's
 * figures, and getItemCount reserves the two heading slots. Heading rows and team rows share
 * recycled holders, so each path sets the bold flag, logo visibility and texts it relies on.
 */
package com.cyralin.eastsports.datamodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.datamodule.bean.NbaRankBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/**
 * Both lists are held by reference, so after the caller changes them the adapter must be notified
 * for the position mapping to match the new sizes.
 */
public class NbaRankingAdapter extends RecyclerView.Adapter<NbaRankingAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<NbaRankBean> list1, list2;
    private Context context;

    public NbaRankingAdapter(Context context, List<NbaRankBean> list1, List<NbaRankBean> list2) {
        this.list1 = list1;
        this.list2 = list2;
        this.context = context;
        // The inflater is built from the application context, while the caller's context is kept
        // for the logo load in onBindViewHolder.
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.nba_rank_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stays null for heading rows, so the block that fills in team data is skipped for them.
        NbaRankBean bean = null;
        if (position == 0) {
            //东部排名 标题
            holder.tv_rank.setText("东部排名");
            // Bold is switched through the TextView's paint, which stays with the recycled view,
            // so team rows have to switch it off again.
            holder.tv_rank.getPaint().setFakeBoldText(true);
            holder.tv_score_win.setText("胜");
            holder.tv_score_win.getPaint().setFakeBoldText(true);
            holder.tv_defeat.setText("负");
            holder.tv_defeat.getPaint().setFakeBoldText(true);
            holder.tv_win_chance.setText("胜率");
            holder.tv_win_chance.getPaint().setFakeBoldText(true);
            holder.tv_shengcha.setText("胜差");
            holder.tv_shengcha.getPaint().setFakeBoldText(true);
            holder.iv_logo.setVisibility(View.INVISIBLE);
            // Clears a team name that a recycled team row may have left behind.
            holder.tv_team_name.setText("");
        } else {
            // Positions 1 to list2.size() map to list2 index position - 1; with 15 teams in list2,
            // position 15 reads index 14.
            if (position <= list2.size() && position > 0) {
                bean = list2.get(position - 1);
            } else if (position == list2.size() + 1) {
                holder.tv_rank.setText("西部排名");
                holder.tv_rank.getPaint().setFakeBoldText(true);
                holder.tv_score_win.setText("胜");
                holder.tv_score_win.getPaint().setFakeBoldText(true);
                holder.tv_defeat.setText("负");
                holder.tv_defeat.getPaint().setFakeBoldText(true);
                holder.tv_win_chance.setText("胜率");
                holder.tv_win_chance.getPaint().setFakeBoldText(true);
                holder.tv_shengcha.setText("胜差");
                holder.tv_shengcha.getPaint().setFakeBoldText(true);
                holder.iv_logo.setVisibility(View.INVISIBLE);
                holder.tv_team_name.setText("");
                // Returns early because this heading has no bean to bind.
                return;

            } else if (position > list2.size() + 1) {
                // Subtracts the list2 rows and both headings: with 15 teams in list2, position 17
                // reads list1 index 0 and position 31 reads index 14.
                bean = list1.get(position - list2.size() - 2);
            }
            if (bean != null) {
                // Undoes the bold text and hidden logo that a heading row may have set on this
                // recycled holder.
                holder.tv_rank.getPaint().setFakeBoldText(false);
                holder.tv_score_win.getPaint().setFakeBoldText(false);
                holder.tv_defeat.getPaint().setFakeBoldText(false);
                holder.tv_win_chance.getPaint().setFakeBoldText(false);
                holder.tv_shengcha.getPaint().setFakeBoldText(false);
                holder.iv_logo.setVisibility(View.VISIBLE);
                holder.tv_rank.setText(bean.getRank());
                holder.tv_shengcha.setText(bean.getShengCha());
                holder.tv_win_chance.setText(bean.getWinChance());
                holder.tv_defeat.setText(bean.getDefeat());
                holder.tv_team_name.setText(bean.getTeamName());
                holder.tv_score_win.setText(bean.getWin());
                // Hands the logo URL and the target ImageView to GlideUtil.with together with the
                // stored context.
                GlideUtil.with(context, holder.iv_logo, bean.getUrl());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the headings and counts a null list as zero rows, so 15 + 15 teams
        // give 32 rows.
        return (list1 == null ? 0 : list1.size()) + (list2 == null ? 0 : list2.size()) + 2;
    }

    /**
     * Looks up the seven cells of nba_rank_layout once per holder, so binding does not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rank, tv_team_name, tv_score_win, tv_defeat, tv_win_chance, tv_shengcha;
        ImageView iv_logo;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_team_name = (TextView) itemView.findViewById(R.id.tv_team_name);
            tv_score_win = (TextView) itemView.findViewById(R.id.tv_score_win);
            tv_defeat = (TextView) itemView.findViewById(R.id.tv_score_defeat);
            tv_win_chance = (TextView) itemView.findViewById(R.id.tv_win_chance);
            tv_shengcha = (TextView) itemView.findViewById(R.id.tv_shengcha);
        }
    }
}
