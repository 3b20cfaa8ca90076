/*
 * Lists a ranked statistic under a single header row whose rank label is built from name. Position
 * 0 is the header, position n shows list entry n - 1, and getItemCount adds the header row. type
 * only changes the label of the score column in the header.
 */
package com.cyralin.eastsports.business.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.data.bean.StatisticsBean;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ViewHolder> {

    private List<StatisticsBean> list;
    private String type, name;

    public StatisticsAdapter(List<StatisticsBean> list, String type, String name) {
        this.list = list;
        this.type = type;
        this.name = name;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.statistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            holder.tv_rank.setText(name + "排名");
            holder.tv_rank.setTextSize(12);
            holder.tv_rank.getPaint().setFakeBoldText(true);
            holder.tv_team_name.setText("球队");
            holder.tv_team_name.setTextSize(12);
            holder.tv_team_name.getPaint().setFakeBoldText(true);
            // The player column is left blank in the header row.
            holder.tv_player.setText("");
            // TextUtils.isEmpty guards against a null or empty type before contains, so such a
            // type falls to the default label.
            if (!TextUtils.isEmpty(type) && type.contains("honghuangpai")) {
                holder.tv_score.setText("红牌");
            } else {
                holder.tv_score.setText("场均");
            }
            holder.tv_score.setTextSize(12);
            holder.tv_score.getPaint().setFakeBoldText(true);
        } else {
            // Position 1 maps to the first entry. A null entry leaves the holder as it was.
            StatisticsBean bean = list.get(position - 1);
            if (bean != null) {
                // The holder may have been the bold header before, so bold is switched off for
                // data rows.
                holder.tv_rank.getPaint().setFakeBoldText(false);
                holder.tv_team_name.getPaint().setFakeBoldText(false);
                holder.tv_score.getPaint().setFakeBoldText(false);

                holder.tv_rank.setTextSize(12);
                holder.tv_team_name.setTextSize(12);
                holder.tv_rank.setText(bean.getRank());
                holder.tv_player.setText(bean.getPlayer());
                holder.tv_score.setText(bean.getScore());
                holder.tv_team_name.setText(bean.getTeamName());
            }
        }
    }


    @Override
    public int getItemCount() {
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
