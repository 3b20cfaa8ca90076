/*
 * Shows a league table in a RecyclerView as one heading row at position 0 followed by one row per
 * team. The type string switches the columns between two layouts. When it equals "cba", the rows
 * show wins/defeats under a win-rate heading; any other value shows wins/draws/defeats under a
 * goals heading. Heading and team rows share one layout and recycled holders, so each branch of
 * onBindViewHolder sets text size, boldness and logo visibility explicitly.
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
import com.cyralin.eastsports.datamodule.bean.ScorebordBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

public class ScorebordAdapter extends RecyclerView.Adapter<ScorebordAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<ScorebordBean> list;
    /**
     * Compared with equals in onBindViewHolder, so it must not be null.
     */
    private String type;
    private Context context;

    public ScorebordAdapter(Context context, List<ScorebordBean> list, String type) {
        this.list = list;
        this.type = type;
        this.context = context;
        // The inflater is built directly from the caller's context, which is also kept for the
        // logo loads.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.cba_scorebord_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.tv_rank.setText("排名");
            // The heading uses 12sp and team rows use 14sp; because holders are recycled, each
            // branch resets the size it needs.
            holder.tv_rank.setTextSize(12f);
            holder.tv_rank.getPaint().setFakeBoldText(true);
            holder.tv_team_name.setText("球队");
            holder.tv_team_name.setTextSize(12f);
            holder.tv_team_name.getPaint().setFakeBoldText(true);
            holder.tv_score_win.setText("场次");
            holder.tv_score_win.setTextSize(12f);
            holder.tv_score_win.getPaint().setFakeBoldText(true);
            // The comparison is case-sensitive, so any value other than exactly "cba", "CBA"
            // included, gets the draw and goals headings.
            if (type.equals("cba")) {
                holder.tv_defeat.setText("胜/负");
                holder.tv_win_chance.setText("胜率");
            } else {
                holder.tv_defeat.setText("胜/平/负");
                holder.tv_win_chance.setText("进/失");
            }
            holder.tv_defeat.setTextSize(12f);
            holder.tv_defeat.getPaint().setFakeBoldText(true);
            holder.tv_win_chance.setTextSize(12f);
            holder.tv_win_chance.getPaint().setFakeBoldText(true);
            holder.tv_shengcha.setText("积分");
            holder.tv_shengcha.setTextSize(12f);
            holder.tv_shengcha.getPaint().setFakeBoldText(true);
            // Hides the logo on the heading but keeps its space, so the heading columns stay
            // aligned with team rows.
            holder.iv_logo.setVisibility(View.INVISIBLE);
            holder.tv_team_name.setText("");
        } else {
            // Team rows start at position 1 and read index position - 1; a null list gives a count
            // of 1, so only the heading is bound and this line is not reached.
            ScorebordBean bean = list.get(position - 1);
            if (bean != null) {
                // Clears the bold that a heading may have left on this recycled holder.
                holder.tv_rank.getPaint().setFakeBoldText(false);
                holder.tv_team_name.getPaint().setFakeBoldText(false);
                holder.tv_score_win.getPaint().setFakeBoldText(false);
                holder.tv_defeat.getPaint().setFakeBoldText(false);
                holder.tv_win_chance.getPaint().setFakeBoldText(false);
                holder.tv_shengcha.getPaint().setFakeBoldText(false);
                holder.tv_rank.setTextSize(14f);
                holder.tv_team_name.setTextSize(14f);
                holder.tv_score_win.setTextSize(14f);
                holder.tv_defeat.setTextSize(14f);
                holder.tv_win_chance.setTextSize(14f);
                holder.tv_shengcha.setTextSize(14f);
                holder.iv_logo.setVisibility(View.VISIBLE);
                holder.tv_rank.setText(bean.getRank());
                // The column mapping differs from the cell names: tv_shengcha shows the points,
                // tv_win_chance the score detail and tv_score_win the games played.
                holder.tv_shengcha.setText(bean.getScore());
                holder.tv_win_chance.setText(bean.getScoreDetail());
                // With "cba", 30 wins and 8 defeats show as "30/8"; otherwise 10 wins, 3 draws and
                // 2 defeats show as "10/3/2".
                if (type.equals("cba")) {
                    holder.tv_defeat.setText(bean.getWin() + "/" + bean.getDefeat());
                } else {
                    //非cba的积分榜显示 胜 / 平 / 负
                    holder.tv_defeat.setText(bean.getWin() + "/" + bean.getDraw() + "/" + bean.getDefeat());
                }
                holder.tv_team_name.setText(bean.getTeamName());
                holder.tv_score_win.setText(bean.getPlay());
                // Hands the team's logo URL and the row's ImageView to GlideUtil.with with the
                // stored context.
                GlideUtil.with(context, holder.iv_logo, bean.getUrl());
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the heading at position 0, so an empty or null list still shows the
        // column headings.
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
