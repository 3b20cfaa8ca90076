/*
 * Shows a football match's event timeline in a RecyclerView as a header row naming both teams, a
 * fixed kick-off row, and then one row per entry of scoreData. getItemViewType picks the row kind
 * purely from position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * hands each holder its data, shifting list indexes by two to skip the two fixed rows. The inner
 * holders are non-static, so they read the adapter's homeTeam, visitTeam, context and getItemCount
 * directly. Each event is placed on the visiting side when its team name equals visitTeam and on
 * the home side otherwise.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.model.bean.FootBallScoreBean;

import java.util.List;

/**
 * 足球比赛数据---赛况
 */
public class MatchFootBallSaiKuangAdapter extends RecyclerView.Adapter {
    /*头部*/
    public static final int ITEM_TYPE_HEADER = 1;
    /*开始----特殊样式*/
    public static final int ITEM_TYPE_NORMAL_START = 2;
    /*正常样式*/
    public static final int ITEM_TYPE_NORMAL = 3;
    /**
     * Team names are given at construction; only visitTeam decides which side of a row an event
     * lands on, while homeTeam is used only in the header text.
     */
    private String homeTeam;
    private String visitTeam;
    /**
     * Timeline entries in display order, stored as the list passed in, so row N+2 shows whatever
     * element N holds when that row is bound.
     */
    private List<FootBallScoreBean.DataBean> scoreData;
    /**
     * Created once from the context and reused for every row inflation.
     */
    private LayoutInflater layoutInflater;
    private Context context;

    public MatchFootBallSaiKuangAdapter(Context context, String homeTeam, String visitTeam, List<FootBallScoreBean.DataBean> scoreData) {
        this.context = context;
        this.homeTeam = homeTeam;
        this.visitTeam = visitTeam;
        this.scoreData = scoreData;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants, but getItemViewType never
        // returns another value.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                itemView = layoutInflater.inflate(
                        R.layout.item_football_data_saikuang_header, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            // The kick-off row and the normal rows share one layout; only the holder class, and so
            // the binding, differs.
            case ITEM_TYPE_NORMAL_START:
                itemView = layoutInflater.inflate(
                        R.layout.item_football_data_saikuang_normal, parent, false);
                viewHolder = new StartNormalViewHolder(itemView);
                break;
            case ITEM_TYPE_NORMAL:
                itemView = layoutInflater.inflate(
                        R.layout.item_football_data_saikuang_normal, parent, false);
                viewHolder = new NormalViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder; both come
        // from getItemViewType, so the casts below match the holder created for that type.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.setData();
                break;
            case ITEM_TYPE_NORMAL_START:
                StartNormalViewHolder startNormalViewHolder = (StartNormalViewHolder) holder;
                startNormalViewHolder.setData(position);
                break;
            case ITEM_TYPE_NORMAL:
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
                // Rows 0 and 1 are fixed, so the list index is position minus 2: position 2 reads
                // element 0, and position 5 reads element 3.
                FootBallScoreBean.DataBean dataBean =
                        scoreData.get(position - 2);
                FootBallScoreBean.DataBean previousdataBean = null;
                // Position 2 is the first data row and has no predecessor, so it gets null and
                // always shows its time; position 5 gets element 2 as its predecessor.
                if (position > 2) {
                    previousdataBean =
                            scoreData.get(position - 2 - 1);
                }
                normalViewHolder.setData(dataBean, previousdataBean, position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even the header; an empty list yields just the
        // header and kick-off rows, and 3 entries give 5 rows.
        return scoreData == null ? 0 : scoreData.size() +2;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        // Positions 0 and 1 are always the header and the kick-off row; every position from 2 on
        // is a data row.
        if (position == 0) {
            itemType = ITEM_TYPE_HEADER;
        } else if (position == 1) {
            itemType = ITEM_TYPE_NORMAL_START;
        } else {
            itemType = ITEM_TYPE_NORMAL;
        }
        return itemType;
    }

    /**
     *
     * 头部ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_homeTeam;
        private TextView txt_visitTeam;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
        }

        /**
         * Fills the two team labels through format strings, each taking the team name as its
         * single argument.
         */
        public void setData() {
            String homeTeamName = context.getString(R.string.home_team_name, homeTeam);
            String visitTeamName = context.getString(R.string.visit_team_name, visitTeam);
            txt_homeTeam.setText(homeTeamName);
            txt_visitTeam.setText(visitTeamName);
        }
    }

    /**
     *
     * 开始----特殊item样式，紧跟在头部之后
     */
    private class StartNormalViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_time;
        private ImageView img_home;
        private TextView txt_home_discrible;
        private ImageView img_visit;
        private TextView txt_visit_discrible;
        private View line;

        public StartNormalViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_time = (TextView) root.findViewById(R.id.txt_time);
            img_home = (ImageView) root.findViewById(R.id.img_home);
            txt_home_discrible = (TextView) root.findViewById(R.id.txt_home_discrible);
            img_visit = (ImageView) root.findViewById(R.id.img_visit);
            txt_visit_discrible = (TextView) root.findViewById(R.id.txt_visit_discrible);
            line = root.findViewById(R.id.line);
        }


        /**
         * Shows a zero time with the match-start icon and text on the visiting side; only the
         * divider depends on the position.
         */
        public void setData(int position) {
            txt_time.setText("0");
            img_visit.setImageResource(R.drawable.icon_match_start);
            txt_visit_discrible.setText(R.string.match_start);
            /*最后一项隐藏连接线*/
            if (position == getItemCount() - 1) {
                // The kick-off row at position 1 is the last row only when scoreData is empty
                // (item count 2), so only then is its connecting line hidden.
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     *
     * 正常显示的item样式，绝大部分item都是这种样式
     */
    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_time;
        private ImageView img_home;
        private TextView txt_home_discrible;
        private ImageView img_visit;
        private TextView txt_visit_discrible;
        private View line;

        public NormalViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            txt_time = (TextView) root.findViewById(R.id.txt_time);
            img_home = (ImageView) root.findViewById(R.id.img_home);
            txt_home_discrible = (TextView) root.findViewById(R.id.txt_home_discrible);
            // The selected state is what lets a marquee-ellipsized TextView scroll long text; it
            // is set once here because the holder is reused for many rows.
            txt_home_discrible.setSelected(true);
            img_visit = (ImageView) root.findViewById(R.id.img_visit);
            txt_visit_discrible = (TextView) root.findViewById(R.id.txt_visit_discrible);
            txt_visit_discrible.setSelected(true);
            line = root.findViewById(R.id.line);
        }


        /**
         * Binds one event: hides the time when it repeats the previous event's time, hides the
         * connector on the last row, clears both sides, sets an icon chosen by event code on the
         * team's side, and writes the info text on that same side. A null data leaves the row as
         * it was.
         */
        public void setData(FootBallScoreBean.DataBean data, FootBallScoreBean.DataBean previousdata, int position) {
            if (data != null) {
                // Consecutive events at the same time are grouped: with times "30", "30", "45"
                // only the first and third rows show a time label. The else branch sets VISIBLE
                // again because a recycled row may have had its time hidden.
                if(previousdata != null && previousdata.getTime().equals(data.getTime())) {
                    // 和上一条数据时间相同，则隐藏时间
                    txt_time.setVisibility(View.GONE);
                } else {
                    txt_time.setText(data.getTime());
                    txt_time.setVisibility(View.VISIBLE);
                }
                /*最后一项隐藏连接线*/
                if (position == getItemCount() - 1) {
                    // With 4 entries the item count is 6, so only position 5 loses its connector.
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                // Both sides are cleared first, so a recycled row keeps no other event's player or icon.
                img_home.setImageDrawable(null);
                img_visit.setImageDrawable(null);
                txt_home_discrible.setText(null);
                txt_visit_discrible.setText(null);
                // Every branch below applies the same side rule: a team name equal to visitTeam
                // goes to the visiting side, and anything else, including a null team name or a
                // null visitTeam, falls to the home side.
                String event_code = data.getEvent_code();
                // Codes 1 and 2 share the goal icon, and codes 4 and 5 share the red-card icon;
                // codes 6 to 12 and 17 to 19 set no icon at all.
                if("1".equals(event_code)){//进球
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_goal_in);
                    } else {
                        img_home.setImageResource(R.drawable.icon_goal_in);
                    }
                }else if("2".equals(event_code)){//点球得分
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_goal_in);
                    } else {
                        img_home.setImageResource(R.drawable.icon_goal_in);
                    }
                } else if ("3".equals(event_code)) {//黄牌
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_yellow_card);
                    } else {
                        img_home.setImageResource(R.drawable.icon_yellow_card);
                    }
                } else if ("4".equals(event_code)) {//红牌
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_red_card);
                    } else {
                        img_home.setImageResource(R.drawable.icon_red_card);
                    }
                } else if ("5".equals(event_code)) {//两黄变一红
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_red_card);
                    } else {
                        img_home.setImageResource(R.drawable.icon_red_card);
                    }
                } else if ("6".equals(event_code)) {//全场开始

                } else if ("7".equals(event_code)) {//半场开始

                } else if ("8".equals(event_code)) {//第一个加时赛开始

                } else if ("9".equals(event_code)) {//半场加时赛结束

                } else if ("10".equals(event_code)) {//第二加时赛开始

                } else if ("11".equals(event_code)) {//加时赛结束

                } else if ("12".equals(event_code)) {//点球决战开始

                } else if ("13".equals(event_code)) {//进球被取消
                    // Codes 13 and _13 show the same goal-out icon.
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_goal_out);
                    } else {
                        img_home.setImageResource(R.drawable.icon_goal_out);
                    }
                } else if ("_13".equals(event_code)) {//进球取消
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_goal_out);
                    } else {
                        img_home.setImageResource(R.drawable.icon_goal_out);
                    }
                } else if ("14".equals(event_code)) {
                    // Codes 14 and 16 show the same field-out icon, and _15 reuses the goal-out
                    // icon of code 13.
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_field_out);
                    } else {
                        img_home.setImageResource(R.drawable.icon_field_out);
                    }
                } else if ("_14".equals(event_code)) {
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_touch_door);
                    } else {
                        img_home.setImageResource(R.drawable.icon_touch_door);
                    }
                } else if ("15".equals(event_code)) {
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_field_in);
                    } else {
                        img_home.setImageResource(R.drawable.icon_field_in);
                    }
                } else if ("_15".equals(event_code)) {
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_goal_out);
                    } else {
                        img_home.setImageResource(R.drawable.icon_goal_out);
                    }
                } else if ("16".equals(event_code)) {
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_field_out);
                    } else {
                        img_home.setImageResource(R.drawable.icon_field_out);
                    }
                } else if ("17".equals(event_code)) {//取消越位,不需要设置图标

                } else if ("18".equals(event_code)) {//取消乌龙进球,不需要设置图标

                } else if ("19".equals(event_code)) {//取消点球

                } else if ("diy_20".equals(event_code)) {//助攻
                    // diy_20 is the last code handled; any other code, including null, leaves both
                    // icons empty but still gets its description below.
                    if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                        img_visit.setImageResource(R.drawable.icon_assists);
                    } else {
                        img_home.setImageResource(R.drawable.icon_assists);
                    }
                }
                /*更新描述*/
                if (visitTeam != null && visitTeam.equals(data.getTeam_name())) {
                    // The description follows the same side rule as the icon, so an event with an
                    // unhandled code still shows its text on its team's side.
                    txt_visit_discrible.setText(data.getInfo());
                } else {
                    txt_home_discrible.setText(data.getInfo());
                }
            }
        }
    }
}
