/*
 * Shows standings for two groups of teams in one RecyclerView list, each group under its own bold
 * header row. onBindViewHolder splits the flat position into four cases: the first header at 0,
 * then the list2 rows, then the second header right after list2, then the list1 rows. getItemCount
 * adds the two header rows to both list sizes so that these ranges line up. Both lists are held by
 * reference and read at bind time.
 */
package com.cyralin.eastsports.business.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.data.bean.NbaRankBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

public class NbaRankingAdapter extends RecyclerView.Adapter<NbaRankingAdapter.ViewHolder> {

    /**
     * list2 fills the upper block after the first header, and list1 fills the lower block after
     * the second header.
     */
    private List<NbaRankBean> list1, list2;

    public NbaRankingAdapter(List<NbaRankBean> list1, List<NbaRankBean> list2) {
        this.list1 = list1;
        this.list2 = list2;
    }

    @Override
    public NbaRankingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into parent for its layout params but not attached, since RecyclerView attaches
        // the view itself.
        return new NbaRankingAdapter.ViewHolder(LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.nba_rank_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stays null for header rows and is filled only when the position maps to a team.
        NbaRankBean bean = null;
        // First header row: the labels are set bold, and the logo is hidden with INVISIBLE so its
        // space keeps the header columns aligned with team rows.
        if (position == 0) {
            holder.tv_rank.setText("东部排名");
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
        } else {
            // Positions 1 to list2.size() map to list2 index position - 1, so position 1 gives the
            // first entry.
            if (position <= list2.size() && position > 0) {
                bean = list2.get(position - 1);
            } else {
                // The second header sits right after the last list2 row, and the return skips the
                // team-row binding below.
                if (position == list2.size() + 1) {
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
                    return;
                } else if (position > list2.size() + 1) {
                    // Subtracts the list2 rows and both headers. With 15 teams in list2, position
                    // 17 gives list1 index 17 - 15 - 2 = 0.
                    bean = list1.get(position - list2.size() - 2);
                }

            }
            if (bean != null) {
                // Holders are recycled between header and team rows, so bold is switched off and
                // the logo is shown again each time a team is bound.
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
                // Loads the team logo from the bean's URL through GlideUtil.
                GlideUtil.with(holder.iv_logo, bean.getUrl());
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, and the +2 is the two header rows, so two empty lists still
        // give two rows.
        return (list1 == null ? 0 : list1.size()) + (list2 == null ? 0 : list2.size()) + 2;
    }

    /**
     * Looks up the views of nba_rank_layout once per holder, so binding does not search the view
     * tree again.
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
