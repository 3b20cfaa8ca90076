/*
 * Lays out standings in groups of four teams, each group preceded by a header row that names it.
 * getItemViewType marks every position divisible by 5 as a group header, and onCreateViewHolder
 * picks a layout from that type. onBindViewHolder maps a team row back to its index in the flat
 * list by subtracting the headers before it. Group names come from titles, indexed by position /
 * 5, so titles needs one entry per group of four teams.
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

import java.util.ArrayList;
import java.util.List;

public class OuGuanScorebordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScorebordBean> list;
    private String type;
    private static final int TITLE = 0;
    private static final int CONTENT = 1;
    private static final int CONTENT_TITLE = 2;
    /**
     * The adapter's own list of group names: the constructor clears and refills it, so later adds
     * or removes on the caller's list do not change it.
     */
    private List<String> titles = new ArrayList<>();


    public OuGuanScorebordAdapter(List<ScorebordBean> list, String type, List<String> title) {
        this.list = list;
        this.type = type;
        titles.clear();
        // addAll needs a non-null title list.
        titles.addAll(title);
    }

    @Override
    public int getItemViewType(int position) {
        // every fifth row is a group header, followed by four team rows
        if (position % 5 == 0) {
            return CONTENT_TITLE;
        } else {
            return CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks the layout: TITLE uses title_item, CONTENT_TITLE uses the group
        // header layout, and anything else becomes a team row.
        return viewType == TITLE ? new OuGuanScorebordAdapter.TitleHolder(LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.title_item, parent, false))
                : viewType == CONTENT_TITLE ?
                new OuGuanScorebordAdapter.ContentTitleHolder(LayoutInflater.from(BaseApplication.getContext())
                        .inflate(R.layout.ouguan_scorebord_title, parent, false))
                : new OuGuanScorebordAdapter.ViewHolder(LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.ouguan_scorebord_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        // TitleHolder rows get no data bound here.
        if (vHolder instanceof TitleHolder) {

        } else if (vHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) vHolder;

            // Removes the headers above this row: one at position 0 plus one per full five
            // positions. Position 6 gives 6 - 1 - 1 = 4, the fifth team and first of the second
            // group, while position 4 gives 4 - 1 - 0 = 3.
            ScorebordBean bean = list.get(position - 1 - (position / 5));
            holder.tv_rank.setText(bean.getRank());
            holder.tv_team_name.setText(bean.getTeamName());
            holder.tv_score_win.setText(bean.getWin());
            holder.tv_scroe_draw.setText(bean.getDraw());
            holder.tv_defeat.setText(bean.getDefeat());
            // The mapping is not by name: getScoreDetail fills the jinshiqiu view and getPlay
            // fills the score_chance view.
            holder.tv_jinshiqiu.setText(bean.getScoreDetail());
            holder.tv_score_chance.setText(bean.getPlay());
            holder.tv_score.setText(bean.getScore());


            GlideUtil.with(holder.iv_logo, bean.getUrl());
        } else if (vHolder instanceof ContentTitleHolder) {
            ContentTitleHolder holder = (ContentTitleHolder) vHolder;

            // The header at position 10 reads titles.get(2), the third group name, and appends the
            // label suffix.
            holder.tv_rank.setText(titles.get(position / 5) + "排名");
        }
    }

    @Override
    public int getItemCount() {
        // Adds one header row per group of four, a last partial group included. For example, 8
        // teams give 8 + 2 = 10 rows and 6 teams give 6 + 2 = 8.
        return list == null ? 0 : (list.size() + (list.size() + 3) / 4);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rank, tv_team_name, tv_score_win, tv_defeat, tv_scroe_draw, tv_score, tv_jinshiqiu, tv_score_chance;
        ImageView iv_logo;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_team_name = (TextView) itemView.findViewById(R.id.tv_team_name);
            tv_score_win = (TextView) itemView.findViewById(R.id.tv_score_win);
            tv_defeat = (TextView) itemView.findViewById(R.id.tv_score_defeat);
            tv_score_chance = (TextView) itemView.findViewById(R.id.tv_score_chance);
            tv_scroe_draw = (TextView) itemView.findViewById(R.id.tv_score_draw);
            tv_jinshiqiu = (TextView) itemView.findViewById(R.id.tv_score_jinshiqiu);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);


        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public TitleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class ContentTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_rank;

        public ContentTitleHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }
}
