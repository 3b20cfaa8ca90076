/*
 * Lays out a league table in a RecyclerView in groups: each position divisible by five is a
 * heading row that takes its group name from titles, and the four positions after it show teams
 * from list in order. getItemViewType, getItemCount and onBindViewHolder rely on the same position
 * arithmetic. Changing the group size means changing the 5 in getItemViewType, the 4 and 3 in
 * getItemCount and the divisions by 5 in onBindViewHolder together.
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

import java.util.ArrayList;
import java.util.List;

public class OuGuanScorebordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<ScorebordBean> list;
    /**
     * The constructor copies the caller's entries into this list, so later changes to the caller's
     * list do not reach the adapter; it needs one entry per group.
     */
    private List<String> titles = new ArrayList<>();
    private String type;
    private static final int TITLE = 0;
    private static final int CONTENT = 1;
    private static final int CONTENT_TITLE = 2;

    private Context context;

    public OuGuanScorebordAdapter(Context context, List<ScorebordBean> list, String type, List<String> title) {
        this.list = list;
        this.type = type;
        titles.clear();
        // The title argument must not be null, because addAll is called on it.
        titles.addAll(title);
        this.context = context;
        inflater = LayoutInflater.from(context.getApplicationContext());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10 and so on become group headings, each followed by up to four team
        // rows.
        if (position % 5 == 0) {
            return CONTENT_TITLE;
        } else {
            return CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout from the view type, so each holder class is only ever bound to rows of
        // its own kind.
        return viewType == TITLE ? new TitleHolder(inflater.inflate(R.layout.title_item, parent, false)) :
                viewType == CONTENT_TITLE ? new ContentTitleHolder(inflater.inflate(R.layout.ouguan_scorebord_title, parent, false))
                        :
                        new ViewHolder(inflater.inflate(R.layout.ouguan_scorebord_layout, parent, false));
    }

    /**
     * A heading at position 10 reads titles.get(2), so titles must hold at least as many entries
     * as getItemCount produces groups.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
        } else if (holder instanceof ViewHolder) {
            // Subtracts this group's heading and all earlier ones: position 4 gives index 3, and
            // position 6 gives 6 - 1 - 1 = 4, the fifth team.
            ScorebordBean bean = list.get(position - 1 - position / 5);
            ((ViewHolder) holder).tv_rank.setText(bean.getRank());
            ((ViewHolder) holder).tv_team_name.setText(bean.getTeamName());
            ((ViewHolder) holder).tv_score_win.setText(bean.getWin());
            ((ViewHolder) holder).tv_scroe_draw.setText(bean.getDraw());
            ((ViewHolder) holder).tv_defeat.setText(bean.getDefeat());
            ((ViewHolder) holder).tv_jinshiqiu.setText(bean.getScoreDetail());
            ((ViewHolder) holder).tv_score_chance.setText(bean.getPlay());
            ((ViewHolder) holder).tv_score.setText(bean.getScore());
            // Hands the team's logo URL and the row's ImageView to GlideUtil.with with the stored
            // context.
            GlideUtil.with(context, ((ViewHolder) holder).iv_logo, bean.getUrl());

        } else if (holder instanceof ContentTitleHolder) {
            ((ContentTitleHolder) holder).tv_rank.setText(titles.get(position / 5) + "排名");
        }
    }

    @Override
    public int getItemCount() {
        // This adds one title per group of four, a last partial group included. With 8 rows the
        // count is 10; with 6 rows it is 8.
        return list == null ? 0 : list.size() + (list.size() + 3) / 4;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public TitleHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the single cell of a group heading, which onBindViewHolder fills with the group name
     * followed by "排名".
     */
    class ContentTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_rank;

        public ContentTitleHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * Holds the nine cells of one team row, which include draws, goals and points next to wins and
     * defeats.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rank, tv_team_name, tv_score_win, tv_defeat, tv_score_chance, tv_scroe_draw, tv_score, tv_jinshiqiu;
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
}
