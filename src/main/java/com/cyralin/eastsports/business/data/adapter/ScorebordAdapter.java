/*
 * Renders a standings table with one header row, choosing the column labels and the shape of the
 * record string by type. Position 0 is the header, every later position maps to list index
 * position - 1, and getItemCount adds that header row. Both row kinds share one view type, so each
 * bind sets text size, boldness and logo visibility explicitly; a recycled holder then never keeps
 * the other kind's style.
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
import com.cyralin.eastsports.business.data.bean.ScorebordBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

public class ScorebordAdapter extends RecyclerView.Adapter<ScorebordAdapter.ViewHolder> {
    private List<ScorebordBean> list;
    /**
     * Compared with "cba" on every bind to choose between the two-part and three-part record
     * columns.
     */
    private String type;

    public ScorebordAdapter(List<ScorebordBean> list, String type) {
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.cba_scorebord_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header row: 12sp bold labels, with the logo hidden by INVISIBLE so its column keeps its
        // width.
        if (position == 0) {
            holder.tv_rank.setText("排名");
            holder.tv_rank.setTextSize(12);
            holder.tv_rank.getPaint().setFakeBoldText(true);
            holder.tv_team_name.setText("球队");
            holder.tv_team_name.setTextSize(12);
            holder.tv_team_name.getPaint().setFakeBoldText(true);
            holder.tv_score_win.setText("场次");
            holder.tv_score_win.setTextSize(12);
            holder.tv_score_win.getPaint().setFakeBoldText(true);
            // "cba" gets a two-part record header and a win-rate label; any other type gets a
            // three-part record header and a different label for the detail column.
            if (type.equals("cba")) {
                holder.tv_defeat.setText("胜/负");
                holder.tv_win_chance.setText("胜率");
            } else {
                holder.tv_defeat.setText("胜/平/负");
                holder.tv_win_chance.setText("进/失");
            }
            holder.tv_defeat.setTextSize(12);
            holder.tv_defeat.getPaint().setFakeBoldText(true);
            holder.tv_win_chance.setTextSize(12);
            holder.tv_win_chance.getPaint().setFakeBoldText(true);
            holder.tv_shengcha.setText("积分");
            holder.tv_shengcha.setTextSize(12);
            holder.tv_shengcha.getPaint().setFakeBoldText(true);
            holder.iv_logo.setVisibility(View.INVISIBLE);
            holder.tv_team_name.setText("");
        } else {
            // Position 1 maps to index 0. A null entry leaves the holder showing whatever it was
            // last bound with.
            ScorebordBean bean = list.get(position - 1);
            if (bean != null) {
                holder.tv_rank.getPaint().setFakeBoldText(false);
                holder.tv_team_name.getPaint().setFakeBoldText(false);
                holder.tv_score_win.getPaint().setFakeBoldText(false);
                holder.tv_defeat.getPaint().setFakeBoldText(false);
                holder.tv_win_chance.getPaint().setFakeBoldText(false);
                holder.tv_shengcha.getPaint().setFakeBoldText(false);

                // Data rows use 14sp, restoring the size after a holder was last used as the 12sp
                // header.
                holder.tv_rank.setTextSize(14);
                holder.tv_team_name.setTextSize(14);
                holder.tv_score_win.setTextSize(14);
                holder.tv_defeat.setTextSize(14);
                holder.tv_win_chance.setTextSize(14);
                holder.tv_shengcha.setTextSize(14);

                holder.iv_logo.setVisibility(View.VISIBLE);
                holder.tv_rank.setText(bean.getRank());
                holder.tv_shengcha.setText(bean.getScore());
                holder.tv_win_chance.setText(bean.getScoreDetail());
                if (type.equals("cba")) {
                    // The record is built by concatenation, such as "20/5" for "cba" and "12/3/5"
                    // with draws for any other type.
                    holder.tv_defeat.setText(bean.getWin() + "/" + bean.getDefeat());
                } else {
                    holder.tv_defeat.setText(bean.getWin() + "/" + bean.getDraw() + "/" + bean.getDefeat());
                }
                holder.tv_team_name.setText(bean.getTeamName());
                // The third column, under the header's third label, shows the value from getPlay,
                // not a win count.
                holder.tv_score_win.setText(bean.getPlay());
                GlideUtil.with(holder.iv_logo, bean.getUrl());
            }
        }
    }


    @Override
    public int getItemCount() {
        // Adds the header row, so a null or empty list still shows the header alone.
        return (list == null ? 0 : list.size()) + 1;
    }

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
