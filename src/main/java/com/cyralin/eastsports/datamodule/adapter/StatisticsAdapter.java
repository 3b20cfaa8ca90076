/*
 * Lists a statistics ranking in a RecyclerView as a heading row at position 0, then one row per
 * entry showing rank, team, player and value. The heading text comes from the constructor. The
 * name argument prefixes the rank heading, and the type argument sets the value heading to red
 * cards or per-game average.
 */
package com.cyralin.eastsports.datamodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.datamodule.bean.StatisticsBean;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<StatisticsBean> list;

    /**
     * type is only searched for the "honghuangpai" substring, and name is only used in the heading
     * row.
     */
    private String type, name;
    private Context context;

    public StatisticsAdapter(Context context, List<StatisticsBean> list, String type, String name) {
        this.list = list;
        this.type = type;
        this.name = name;
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.statistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            //排名  标题
            holder.tv_rank.setText(name + "排名");
            holder.tv_rank.setTextSize(12f);
            holder.tv_rank.getPaint().setFakeBoldText(true);
            holder.tv_team_name.setText("球队");
            holder.tv_team_name.setTextSize(12f);
            holder.tv_team_name.getPaint().setFakeBoldText(true);
            // Clears a player name that a recycled entry row may have left in this holder.
            holder.tv_player.setText("");
            // isEmpty covers both null and "", so a missing type falls back to the per-game
            // heading without a null dereference.
            if (!TextUtils.isEmpty(type) && type.contains("honghuangpai")) {
                holder.tv_score.setText("红牌");
            } else {
                holder.tv_score.setText("场均");
            }
            holder.tv_score.setTextSize(12f);
            holder.tv_score.getPaint().setFakeBoldText(true);
        } else {
            // Skips the heading with position - 1; a null list gives a count of 1, so this branch
            // is never reached then.
            StatisticsBean bean = list.get(position - 1);
            if (bean != null) {
                // Removes the bold that a heading may have left on this recycled holder.
                holder.tv_rank.getPaint().setFakeBoldText(false);
                holder.tv_team_name.getPaint().setFakeBoldText(false);
                holder.tv_score.getPaint().setFakeBoldText(false);
                holder.tv_rank.setTextSize(12f);
                holder.tv_team_name.setTextSize(12f);
                holder.tv_rank.setText(bean.getRank());
                holder.tv_player.setText(bean.getPlayer());
                holder.tv_score.setText(bean.getScore());
                holder.tv_team_name.setText(bean.getTeamName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the heading row, so an empty list still shows it.
        return (list == null ? 0 : list.size()) + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rank, tv_team_name, tv_player, tv_score;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            tv_team_name = (TextView) itemView.findViewById(R.id.tv_team_name);
            tv_player = (TextView) itemView.findViewById(R.id.tv_player);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }
}
