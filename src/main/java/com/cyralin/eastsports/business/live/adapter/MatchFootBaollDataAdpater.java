/*
 * Builds the data tab of a football match as one RecyclerView whose rows are whole sections, each
 * holding its own nested RecyclerViews. The caller passes the match info and every section's data
 * at construction, and the adapter keeps those references and hands them to the nested adapters.
 * getItemCount and getItemViewType both parse the match's ismatched value. With match info
 * present, -1 gives three sections (history, recent results, future schedule), and any other
 * value, or a failed parse, gives four with the live-score section first. Each holder's setData
 * creates its nested adapters on the first bind and stores them in fields of this outer adapter,
 * and on later binds it only calls notifyDataSetChanged on them.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.bean.FootBallScoreBean;
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchHistoryBean;
import com.cyralin.eastsports.business.live.model.bean.MessageInfoBean;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;
import com.cyralin.eastsports.business.live.model.bean.VsScoreBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球数据的适配器
 */
public class MatchFootBaollDataAdpater extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context. onCreateViewHolder uses it to inflate every
     * section layout against the parent RecyclerView without attaching it, which is what
     * RecyclerView expects of item views.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The lists from here down are the caller's own objects, stored by reference exactly as
     * passed. setData hands these same objects to the nested adapters, so none of them is copied
     * in this file.
     */
    private List<FootBallScoreBean.DataBean> scoreData;
    private List<MessageInfoBean> statsTeamData;
    private List<MatchHistoryBean> matchHistoryData;
    private List<ScoreBean> home_teamLatelyScore;
    private List<ScoreBean> visit_teamLatelyScore;
    private List<VsScoreBean> latelyScoreTeamCompareData;
    private List<FutureScheduleDataBean> home_futureSchedule;
    private List<FutureScheduleDataBean> visit_futureSchedule;

    /**
     * Player data for both teams. It is read on every bind of the player section, which copies its
     * host and guest on/off lists into the four lists below.
     */
    private PlayerBean.PlayerDataBean playerDataBean;
    /**
     * These four lists are owned by this adapter: created empty in the constructor and refilled in
     * place by PlayerStatisViewHolder.setData. The nested player adapters receive these same list
     * objects, so a refill followed by notifyDataSetChanged shows the new contents without
     * building new adapters.
     */
    private List<PlayerBean.PlayerDataBean.DataBean> homeOnPlayerData;
    private List<PlayerBean.PlayerDataBean.DataBean> homeOffPlayerData;
    private List<PlayerBean.PlayerDataBean.DataBean> visitOnPlayerData;
    private List<PlayerBean.PlayerDataBean.DataBean> visitOffPlayerData;

    /**
     * The nested adapters live on the outer adapter, not on the holders. Each stays null until its
     * section's setData first runs, and from then on setData only notifies it.
     */
    private MatchFootBallSaiKuangAdapter saiKuangAdapter;
    private MatchStatsTeamAdapter matchStatsTeamAdapter;
    private MatchHistoryDataHeaderAdapter matchHistoryDataHeaderAdapter;
    private MatchHistoryDataContentAdapter matchHistoryDataContentAdapter;

    /**
     * Home and visit sides use separate instances of the same header and content adapter classes,
     * and each pair is built over one team's list.
     */
    private MatchLatelyTeamScoreHeaderAdapter homeLatelyTeamScoreHeaderAdapter;
    private MatchLatelyTeamScoreContentAdapter homeLatelyTeamScoreContentAdapter;
    private MatchLatelyTeamScoreHeaderAdapter visitLatelyTeamScoreHeaderAdapter;
    private MatchLatelyTeamScoreContentAdapter visitLatelyTeamScoreContentAdapter;
    /**
     * Built over latelyScoreTeamCompareData, which is separate from either team's own results.
     */
    private MatchLatelyScoreTeamCompareAdapter latelyScoreTeamCompareAdapter;

    /**
     * Same home/visit split as the recent-results adapters, with each pair sharing one team's
     * schedule list.
     */
    private MatchFutureScheduleHeaderAdapter homeFutureScheduleHeaderAdapter;
    private MatchFutureScheduleContentAdapter homeFutureScheduleContentAdapter;
    private MatchFutureScheduleHeaderAdapter visitFutureScheduleHeaderAdapter;
    private MatchFutureScheduleContentAdapter visitFutureScheduleContentAdapter;

    /**
     * These home and visit pairs are also what the show-more click listeners toggle, so those
     * listeners do nothing until setData has created them.
     */
    private MatchPlayerStaticsHeaderAdapter homeHeaderAdapter;
    private MatchPlayerStaticsContentAdapter homeContentAdapter;
    private MatchPlayerStaticsHeaderAdapter visitHeaderAdapter;
    private MatchPlayerStaticsContentAdapter visitContentAdapter;

    /**
     * Supplies team names and logo URLs to the sections, and the ismatched value that decides how
     * many sections show and in what order. It may be null: the sections then skip names and
     * logos, and getItemViewType uses its pre-match order.
     */
    private MatchInfoBean matchBean;

    /**
     * Stores every argument as given; none is checked here, and each is read only when its own
     * section binds.
     */
    public MatchFootBaollDataAdpater(Context context, MatchInfoBean matchInfoBean,
                                     List<FootBallScoreBean.DataBean> scoreData, List<MessageInfoBean> statsTeamData, PlayerBean.PlayerDataBean playerDataBean,
                                     List<MatchHistoryBean> matchHistoryData, List<ScoreBean> home_teamLatelyScore, List<ScoreBean> visit_teamLatelyScore,
                                     List<VsScoreBean> latelyScoreTeamCompareData,
                                     List<FutureScheduleDataBean> home_futureSchedule, List<FutureScheduleDataBean> visit_futureSchedule) {
        this.context = context;
        this.matchBean = matchInfoBean;
        // The inflater is taken from the same context that the nested layout managers and adapters
        // receive later.
        layoutInflater = LayoutInflater.from(context);
        this.scoreData = scoreData;
        this.statsTeamData = statsTeamData;
        this.playerDataBean = playerDataBean;
        this.matchHistoryData = matchHistoryData;
        this.home_teamLatelyScore = home_teamLatelyScore;
        this.visit_teamLatelyScore = visit_teamLatelyScore;
        this.latelyScoreTeamCompareData = latelyScoreTeamCompareData;
        this.home_futureSchedule = home_futureSchedule;
        this.visit_futureSchedule = visit_futureSchedule;
        // Creating the four player lists up front keeps them non-null even when playerDataBean is
        // null, so the clear and addAll calls in setData never run on a missing list.
        homeOffPlayerData = new ArrayList<>();
        homeOnPlayerData = new ArrayList<>();
        visitOffPlayerData = new ArrayList<>();
        visitOnPlayerData = new ArrayList<>();
    }

    /**
     * 总的item数量
     */
    public static final int ITEM_COUNT = 4;

    /**
     * 赛况-数据类型
     */
    public static final int DATA_TYPE_SAIKUANG = 1;
    /**
     * 球队统计-数据类型
     */
    public static final int DATA_TYPE_TEAM_STATIS = 2;
    /**
     * 球员统计-数据类型
     */
    public static final int DATA_TYPE_PLAYER_STATIS = 3;
    /**
     * 历史对战-数据类型
     */
    public static final int DATA_TYPE_MATCH_HISTORY = 4;
    /**
     * 两队近期战绩-数据类型
     */
    public static final int DATA_TYPE_LATELY_SCORE = 5;
    /**
     * 赛程-数据类型
     */
    public static final int DATA_TYPE_FUTURE_SCHEDULE = 6;

    /**
     * 未开赛时的item数量
     */
    public static final int ITEM_COUNT_NO_MATCH = 3;

    /**
     * Pairs each type constant with its section layout and holder class. Each holder's constructor
     * finds its views and gives its nested RecyclerViews layout managers once, so a bind only has
     * to fill in data.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // The cases here must cover every type getItemViewType can return for a real position,
        // because onBindViewHolder casts the holder according to the same constant.
        switch (viewType) {
            case DATA_TYPE_SAIKUANG://赛况
                itemView = layoutInflater.inflate(R.layout.item_saikuang, parent, false);
                viewHolder = new SaiKuangViewHolder(itemView);
                break;
            case DATA_TYPE_TEAM_STATIS://球队统计
                itemView = layoutInflater.inflate(R.layout.item_team_statistics, parent, false);
                viewHolder = new TeamStatisViewHolder(itemView);
                break;
            case DATA_TYPE_PLAYER_STATIS://球员统计
                itemView = layoutInflater.inflate(R.layout.item_player_statistics, parent, false);
                viewHolder = new PlayerStatisViewHolder(itemView);
                break;
            case DATA_TYPE_MATCH_HISTORY://历史对战
                itemView = layoutInflater.inflate(R.layout.item_match_data_matchhistory, parent, false);
                viewHolder = new MatchHistoryViewHolder(itemView);
                break;
            case DATA_TYPE_LATELY_SCORE://主客队当年近期战绩
                itemView = layoutInflater.inflate(R.layout.item_lately_score, parent, false);
                viewHolder = new LatelyScoreViewHolder(itemView);
                break;
            case DATA_TYPE_FUTURE_SCHEDULE://未来赛程
                itemView = layoutInflater.inflate(R.layout.item_futureschedule, parent, false);
                viewHolder = new FutureScheduleViewHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Recomputes the type from the position instead of reading it from the holder. Each cast below
     * therefore holds only while the position-to-type mapping is the same as when the holder was
     * created. All drawing is then left to the holder's setData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case DATA_TYPE_SAIKUANG://赛况
                SaiKuangViewHolder saiKuangViewHolder = (SaiKuangViewHolder) holder;
                saiKuangViewHolder.setData();
                break;
            case DATA_TYPE_TEAM_STATIS://球队统计
                TeamStatisViewHolder teamStatisViewHolder = (TeamStatisViewHolder) holder;
                teamStatisViewHolder.setData();
                break;
            case DATA_TYPE_PLAYER_STATIS://球员统计
                PlayerStatisViewHolder playerStatisViewHolder = (PlayerStatisViewHolder) holder;
                playerStatisViewHolder.setData();
                break;
            case DATA_TYPE_MATCH_HISTORY://历史交锋
                MatchHistoryViewHolder matchHistoryViewHolder = (MatchHistoryViewHolder) holder;
                matchHistoryViewHolder.setData();
                break;
            case DATA_TYPE_LATELY_SCORE://主客队当年近期战绩
                LatelyScoreViewHolder latelyScoreViewHolder = (LatelyScoreViewHolder) holder;
                latelyScoreViewHolder.setData();
                break;
            case DATA_TYPE_FUTURE_SCHEDULE://未来赛程
                FutureScheduleViewHolder futureScheduleViewHolder = (FutureScheduleViewHolder) holder;
                futureScheduleViewHolder.setData();
                break;
            default:
                break;
        }
    }

    /**
     * Returns 3 before kick-off and 4 otherwise. Example: ismatched "-1" parses to -1, so the
     * count is 3. "1" gives 4. A null or non-numeric string makes parseInt throw; the exception is
     * caught and printed, isMatched stays 0, and the count is 4. Without match info the count is
     * also 4.
     */
    @Override
    public int getItemCount() {
        if (matchBean != null) {
            // Starting at 0 means a parse failure is treated as a match that has started, never as
            // a pre-match one.
            int isMatched = 0;
            try {
                isMatched = Integer.parseInt(matchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMatched == -1) {//未开赛
                return ITEM_COUNT_NO_MATCH;
            }
        }
        return ITEM_COUNT;
    }

    /**
     * Must agree with getItemCount, since it repeats the same ismatched parse to choose between a
     * three-row pre-match order and a four-row order with the live-score section at position 0.
     * Example: with ismatched "-1", position 1 gives DATA_TYPE_LATELY_SCORE. With "0", position 1
     * gives DATA_TYPE_MATCH_HISTORY, because every later section moves down one slot.
     */
    @Override
    public int getItemViewType(int position) {
        // Defaults to true, so a null matchBean selects the pre-match mapping.
        boolean isBeforeMatch = true;
        if (matchBean != null) {
            // As in getItemCount, a failed parse leaves 0, which is treated as started. Only a
            // null matchBean keeps the pre-match default of true.
            int isMatched = 0;
            try {
                isMatched = Integer.parseInt(matchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMatched == -1) {//未开赛
                isBeforeMatch = true;
            } else {
                isBeforeMatch = false;
            }
        }
        if (isBeforeMatch) {//画出未开赛的布局
            // Positions 0 to 2 cover the three sections that make sense before kick-off. Position
            // 3 is not mapped here and falls to the base type at the end.
            switch (position) {
                case 0://画出历史对战布局
                    return DATA_TYPE_MATCH_HISTORY;
                case 1://主客队当年近期战绩布局
                    return DATA_TYPE_LATELY_SCORE;
                case 2://画出未来赛程布局
                    return DATA_TYPE_FUTURE_SCHEDULE;
                default:
                    break;
            }
        } else {//画出完整布局
            // The full order puts the live-score section first and shifts the three pre-match
            // sections to positions 1 to 3.
            switch (position) {
                case 0://画出赛况布局
                    return DATA_TYPE_SAIKUANG;
                case 1://画出历史对战布局
                    return DATA_TYPE_MATCH_HISTORY;
                case 2://画出当年近期战绩布局
                    return DATA_TYPE_LATELY_SCORE;
                case 3://画出未来赛程布局
                    return DATA_TYPE_FUTURE_SCHEDULE;
                default:
                    break;
            }
        }
        // Unmapped positions get the base class's type, which is 0 in RecyclerView.Adapter, a
        // value none of the section constants uses.
        return super.getItemViewType(position);
    }

    /**
     * Holder for the live-score section: a title and one nested list fed with scoreData through
     * MatchFootBallSaiKuangAdapter.
     */
    private class SaiKuangViewHolder extends RecyclerView.ViewHolder {
        /**
         * 话题标题
         */
        private TextView txt_title;
        /**
         * 列表视图
         */
        private RecyclerView recyclerview_content;

        public SaiKuangViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            recyclerview_content = (RecyclerView) root.findViewById(R.id.recyclerview_content);
            // VERTICAL is already LinearLayoutManager's default orientation, so this call only
            // makes the stacking explicit. Every nested list in this file is set up the same way.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_content.setLayoutManager(layoutManager);
        }

        /**
         * Reads matchBean with no null check. getItemViewType returns this type only when
         * matchBean is non-null and ismatched is not -1, and that is what keeps the read valid.
         */
        public void setData() {
            txt_title.setText(R.string.match_detail_topic_saikuang);
            if (saiKuangAdapter == null) {
                // The first bind builds the adapter from both team names and scoreData and
                // attaches it. Because it is stored on the outer adapter, later binds skip this
                // branch.
                saiKuangAdapter = new MatchFootBallSaiKuangAdapter(context, matchBean.getHome_team(), matchBean.getVisit_team(), scoreData);
                recyclerview_content.setAdapter(saiKuangAdapter);
            } else {
                // A rebind keeps the existing adapter and only asks it to redraw from its current
                // data.
                saiKuangAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holder for the team statistics section: both team logos above one nested list built from
     * statsTeamData.
     */
    private class TeamStatisViewHolder extends RecyclerView.ViewHolder {

        private ImageView homeTeamIcon;
        private ImageView visitTeamIcon;
        private RecyclerView recyclerview_content;

        public TeamStatisViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            homeTeamIcon = (ImageView) root.findViewById(R.id.homeTeamIcon);
            visitTeamIcon = (ImageView) root.findViewById(R.id.visitTeamIcon);
            recyclerview_content = (RecyclerView) root.findViewById(R.id.recyclerview_content);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_content.setLayoutManager(layoutManager);
        }

        /**
         * Everything, including creating the nested adapter, sits inside the matchBean check, so
         * with no match info the list is left without an adapter.
         */
        public void setData() {
            if (matchBean != null) {
                String homeIconUrl = matchBean.getHome_logoname();
                // An empty or null URL skips the load, and the view keeps whatever image it
                // already shows.
                if (!TextUtils.isEmpty(homeIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), homeTeamIcon, homeIconUrl);
                }
                String visitIconUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), visitTeamIcon, visitIconUrl);
                }

                // Same create-once-then-notify pattern as the live-score section, here over
                // statsTeamData.
                if (matchStatsTeamAdapter == null) {
                    matchStatsTeamAdapter = new MatchStatsTeamAdapter(context, statsTeamData);
                    recyclerview_content.setAdapter(matchStatsTeamAdapter);
                } else {
                    matchStatsTeamAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holder for the player statistics section. For each team it shows a logo, a name, a header
     * list and a content list over the same players, plus a show-more row that flips the showAll
     * flag on both of that team's adapters.
     */
    private class PlayerStatisViewHolder extends RecyclerView.ViewHolder {

        private ImageView homeTeamIcon;
        private TextView txt_homeTeam;
        private RecyclerView homeRecyclerview_header;
        private RecyclerView homeRecyclerview_content;
        private LinearLayout homeLayout_showMore;

        private ImageView visitTeamIcon;
        private TextView txt_visitTeam;
        private RecyclerView visitRecyclerview_header;
        private RecyclerView visitRecyclerview_content;
        private LinearLayout visitLayout_showMore;

        public PlayerStatisViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            homeTeamIcon = (ImageView) root.findViewById(R.id.homeTeamIcon);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            homeRecyclerview_header = (RecyclerView) root.findViewById(R.id.homeRecyclerview_header);
            homeRecyclerview_content = (RecyclerView) root.findViewById(R.id.homeRecyclerview_content);
            // Header and content get separate layout managers, because a LinearLayoutManager can
            // be attached to only one RecyclerView at a time.
            LinearLayoutManager homeHeaderLayoutManager = new LinearLayoutManager(context);
            homeHeaderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeRecyclerview_header.setLayoutManager(homeHeaderLayoutManager);
            LinearLayoutManager homeContentLayoutManager = new LinearLayoutManager(context);
            homeContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeRecyclerview_content.setLayoutManager(homeContentLayoutManager);
            homeLayout_showMore = (LinearLayout) root.findViewById(R.id.homeLayout_showMore);

            visitTeamIcon = (ImageView) root.findViewById(R.id.visitTeamIcon);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
            visitRecyclerview_header = (RecyclerView) root.findViewById(R.id.visitRecyclerview_header);
            visitRecyclerview_content = (RecyclerView) root.findViewById(R.id.visitRecyclerview_content);
            LinearLayoutManager visitHeaderLayoutManager = new LinearLayoutManager(context);
            visitHeaderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            visitRecyclerview_header.setLayoutManager(visitHeaderLayoutManager);
            LinearLayoutManager visitContentLayoutManager = new LinearLayoutManager(context);
            visitContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            visitRecyclerview_content.setLayoutManager(visitContentLayoutManager);
            visitLayout_showMore = (LinearLayout) root.findViewById(R.id.visitLayout_showMore);

            // Flips header and content together so the two adapters always carry the same flag,
            // then redraws both. The null check turns clicks made before the first setData with
            // player data into no-ops.
            homeLayout_showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeHeaderAdapter != null && homeContentAdapter != null) {
                        homeHeaderAdapter.setShowAll(!homeHeaderAdapter.isShowAll());
                        homeContentAdapter.setShowAll(!homeContentAdapter.isShowAll());
                        homeHeaderAdapter.notifyDataSetChanged();
                        homeContentAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Same toggle for the visiting team's pair, independent of the home pair's state.
            visitLayout_showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (visitHeaderAdapter != null && visitContentAdapter != null) {
                        visitHeaderAdapter.setShowAll(!visitHeaderAdapter.isShowAll());
                        visitContentAdapter.setShowAll(!visitContentAdapter.isShowAll());
                        visitHeaderAdapter.notifyDataSetChanged();
                        visitContentAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Fills names and logos from matchBean. Then, only when playerDataBean is present, it
         * refreshes each team's on/off lists and creates or notifies that team's two adapters.
         */
        public void setData() {
            if (matchBean != null) {
                String homeTeamName = matchBean.getHome_team();
                txt_homeTeam.setText(homeTeamName);
                String homeIconUrl = matchBean.getHome_logoname();
                if (!TextUtils.isEmpty(homeIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), homeTeamIcon, homeIconUrl);
                }
                String visitTeamName = matchBean.getVisit_team();
                txt_visitTeam.setText(visitTeamName);
                String visitIconUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), visitTeamIcon, visitIconUrl);
                }
            }

            // With a null playerDataBean no player adapter is created, so both show-more rows stay
            // inert.
            if (playerDataBean != null) {
                //设置主队的上下场数据
                PlayerBean.PlayerDataBean.TeamDataBean homePlayerData = playerDataBean.getHost();
                // The lists are cleared before addAll so a rebind replaces their contents instead
                // of appending. If getHost returns null, the previous contents stay, and the
                // adapters below are still created or notified over them.
                if (homePlayerData != null) {
                    homeOnPlayerData.clear();
                    homeOnPlayerData.addAll(homePlayerData.getOn());

                    homeOffPlayerData.clear();
                    homeOffPlayerData.addAll(homePlayerData.getOff());
                }
                // Header and content adapters get the same two list objects, so the one refill
                // above serves both.
                if (homeHeaderAdapter == null) {
                    homeHeaderAdapter = new MatchPlayerStaticsHeaderAdapter(context, homeOnPlayerData, homeOffPlayerData);
                    homeRecyclerview_header.setAdapter(homeHeaderAdapter);
                } else {
                    homeHeaderAdapter.notifyDataSetChanged();
                }

                if (homeContentAdapter == null) {
                    homeContentAdapter = new MatchPlayerStaticsContentAdapter(context, homeOnPlayerData, homeOffPlayerData);
                    homeRecyclerview_content.setAdapter(homeContentAdapter);
                } else {
                    homeContentAdapter.notifyDataSetChanged();
                }

                //设置客队的上下场数据
                PlayerBean.PlayerDataBean.TeamDataBean visitPlayerData = playerDataBean.getGuest();
                // Same clear-then-fill for the guest side, feeding the visiting team's two
                // adapters.
                if (visitPlayerData != null) {
                    visitOnPlayerData.clear();
                    visitOnPlayerData.addAll(visitPlayerData.getOn());

                    visitOffPlayerData.clear();
                    visitOffPlayerData.addAll(visitPlayerData.getOff());
                }
                if (visitHeaderAdapter == null) {
                    visitHeaderAdapter = new MatchPlayerStaticsHeaderAdapter(context, visitOnPlayerData, visitOffPlayerData);
                    visitRecyclerview_header.setAdapter(visitHeaderAdapter);
                } else {
                    visitHeaderAdapter.notifyDataSetChanged();
                }

                if (visitContentAdapter == null) {
                    visitContentAdapter = new MatchPlayerStaticsContentAdapter(context, visitOnPlayerData, visitOffPlayerData);
                    visitRecyclerview_content.setAdapter(visitContentAdapter);
                } else {
                    visitContentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holder for the head-to-head history section: a title and header/content lists, both built
     * over matchHistoryData.
     */
    private class MatchHistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_title;
        private RecyclerView recyclerview_content;
        private RecyclerView recyclerview_header;

        public MatchHistoryViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            recyclerview_content = (RecyclerView) root.findViewById(R.id.recyclerview_content);
            LinearLayoutManager contentLayoutManager = new LinearLayoutManager(context);
            contentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_content.setLayoutManager(contentLayoutManager);
            recyclerview_header = (RecyclerView) root.findViewById(R.id.recyclerview_header);
            LinearLayoutManager headerLayoutManager = new LinearLayoutManager(context);
            headerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_header.setLayoutManager(headerLayoutManager);
        }

        public void setData() {
            txt_title.setText(R.string.match_data_topic_matchHistory);
            // With a null matchHistoryData neither adapter is created, and both nested lists stay
            // without adapters.
            if (matchHistoryData != null) {
                if (matchHistoryDataHeaderAdapter == null) {
                    matchHistoryDataHeaderAdapter = new MatchHistoryDataHeaderAdapter(context, matchHistoryData);
                    recyclerview_header.setAdapter(matchHistoryDataHeaderAdapter);
                } else {
                    matchHistoryDataHeaderAdapter.notifyDataSetChanged();
                }
                if (matchHistoryDataContentAdapter == null) {
                    matchHistoryDataContentAdapter = new MatchHistoryDataContentAdapter(context, matchHistoryData);
                    recyclerview_content.setAdapter(matchHistoryDataContentAdapter);
                } else {
                    matchHistoryDataContentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holder for the recent results section, which has three parts: the home team's results, the
     * visiting team's results, and a comparison list with both logos.
     */
    private class LatelyScoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_homeIcon;
        private TextView txt_homeTeam;
        private RecyclerView homeContentRecyclerview;
        private RecyclerView homeHeaderRecyclerview;

        private ImageView img_visitIcon;
        private TextView txt_visitTeam;
        private RecyclerView visitContentRecyclerview;
        private RecyclerView visitHeaderRecyclerview;

        private ImageView homeTeamIcon;
        private ImageView visitTeamIcon;
        private RecyclerView teamCompareRecyclerview;

        public LatelyScoreViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Seven lookups and five layout managers, one per nested list, set up once per holder.
         */
        private void initView(View root) {
            img_homeIcon = (ImageView) root.findViewById(R.id.img_homeIcon);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            homeContentRecyclerview = (RecyclerView) root.findViewById(R.id.homeContentRecyclerview);
            LinearLayoutManager homeContentLayoutManager = new LinearLayoutManager(context);
            homeContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeContentRecyclerview.setLayoutManager(homeContentLayoutManager);
            homeHeaderRecyclerview = (RecyclerView) root.findViewById(R.id.homeHeaderRecyclerview);
            LinearLayoutManager homeHeaderLayoutManager = new LinearLayoutManager(context);
            homeHeaderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeHeaderRecyclerview.setLayoutManager(homeHeaderLayoutManager);

            img_visitIcon = (ImageView) root.findViewById(R.id.img_visitIcon);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
            visitContentRecyclerview = (RecyclerView) root.findViewById(R.id.visitContentRecyclerview);
            LinearLayoutManager visitContentLayoutManager = new LinearLayoutManager(context);
            visitContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            visitContentRecyclerview.setLayoutManager(visitContentLayoutManager);
            visitHeaderRecyclerview = (RecyclerView) root.findViewById(R.id.visitHeaderRecyclerview);
            LinearLayoutManager visitHeaderLayoutManager = new LinearLayoutManager(context);
            visitHeaderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            visitHeaderRecyclerview.setLayoutManager(visitHeaderLayoutManager);

            homeTeamIcon = (ImageView) root.findViewById(R.id.homeTeamIcon);
            visitTeamIcon = (ImageView) root.findViewById(R.id.visitTeamIcon);
            teamCompareRecyclerview = (RecyclerView) root.findViewById(R.id.teamCompareRecyclerview);
            LinearLayoutManager teamCompareLayoutManager = new LinearLayoutManager(context);
            teamCompareLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            teamCompareRecyclerview.setLayoutManager(teamCompareLayoutManager);
        }

        /**
         * Each team's logo is loaded twice, once into its own results block and once into the icon
         * beside the comparison list.
         */
        public void setData() {
            if (matchBean != null) {
                txt_homeTeam.setText(matchBean.getHome_team());
                String homeLogoUrl = matchBean.getHome_logoname();
                if (!TextUtils.isEmpty(homeLogoUrl)) {
                    // DiskCacheStrategy.ALL has Glide keep both the fetched image and the
                    // center-cropped result on disk, so the second load of the same URL just below
                    // can be served from its cache.
                    Glide.with(BaseApplication.getContext())
                            .load(homeLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(img_homeIcon);

                    Glide.with(BaseApplication.getContext())
                            .load(homeLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(homeTeamIcon);
                }

                // The visiting side repeats the home steps with the visit name and logo URL.
                txt_visitTeam.setText(matchBean.getVisit_team());
                String visitLogoUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitLogoUrl)) {
                    Glide.with(BaseApplication.getContext())
                            .load(visitLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(img_visitIcon);

                    Glide.with(BaseApplication.getContext())
                            .load(visitLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(visitTeamIcon);
                }
            }

            // The five nested adapters are set up outside the matchBean check, so they are created
            // whether or not match info is present, each over the list passed to the constructor.
            if (homeLatelyTeamScoreHeaderAdapter == null) {
                homeLatelyTeamScoreHeaderAdapter = new MatchLatelyTeamScoreHeaderAdapter(context, home_teamLatelyScore);
                homeHeaderRecyclerview.setAdapter(homeLatelyTeamScoreHeaderAdapter);
            } else {
                homeLatelyTeamScoreHeaderAdapter.notifyDataSetChanged();
            }
            if (homeLatelyTeamScoreContentAdapter == null) {
                homeLatelyTeamScoreContentAdapter = new MatchLatelyTeamScoreContentAdapter(context, home_teamLatelyScore);
                homeContentRecyclerview.setAdapter(homeLatelyTeamScoreContentAdapter);
            } else {
                homeLatelyTeamScoreContentAdapter.notifyDataSetChanged();
            }

            // The visit side mirrors the home pair, using visit_teamLatelyScore for both header
            // and content.
            if (visitLatelyTeamScoreHeaderAdapter == null) {
                visitLatelyTeamScoreHeaderAdapter = new MatchLatelyTeamScoreHeaderAdapter(context, visit_teamLatelyScore);
                visitHeaderRecyclerview.setAdapter(visitLatelyTeamScoreHeaderAdapter);
            } else {
                visitLatelyTeamScoreHeaderAdapter.notifyDataSetChanged();
            }
            if (visitLatelyTeamScoreContentAdapter == null) {
                visitLatelyTeamScoreContentAdapter = new MatchLatelyTeamScoreContentAdapter(context, visit_teamLatelyScore);
                visitContentRecyclerview.setAdapter(visitLatelyTeamScoreContentAdapter);
            } else {
                visitLatelyTeamScoreContentAdapter.notifyDataSetChanged();
            }

            // The comparison list has its own data, latelyScoreTeamCompareData, separate from
            // either team's results.
            if (latelyScoreTeamCompareAdapter == null) {
                latelyScoreTeamCompareAdapter = new MatchLatelyScoreTeamCompareAdapter(context, latelyScoreTeamCompareData);
                teamCompareRecyclerview.setAdapter(latelyScoreTeamCompareAdapter);
            } else {
                latelyScoreTeamCompareAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Holder for the future schedule section: each team's name and logo above a header list and a
     * content list built over that team's schedule list.
     */
    private class FutureScheduleViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_homeIcon;
        private TextView txt_homeTeam;
        private RecyclerView homeContentRecyclerview;
        private RecyclerView homeHeaderRecyclerview;

        private ImageView img_visitIcon;
        private TextView txt_visitTeam;
        private RecyclerView visitContentRecyclerview;
        private RecyclerView visitHeaderRecyclerview;

        public FutureScheduleViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            img_homeIcon = (ImageView) root.findViewById(R.id.img_homeIcon);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            homeContentRecyclerview = (RecyclerView) root.findViewById(R.id.homeContentRecyclerview);
            LinearLayoutManager homeContentLayoutManager = new LinearLayoutManager(context);
            homeContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeContentRecyclerview.setLayoutManager(homeContentLayoutManager);
            homeHeaderRecyclerview = (RecyclerView) root.findViewById(R.id.homeHeaderRecyclerview);
            LinearLayoutManager homeHeaderLayoutManager = new LinearLayoutManager(context);
            homeHeaderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            homeHeaderRecyclerview.setLayoutManager(homeHeaderLayoutManager);

            img_visitIcon = (ImageView) root.findViewById(R.id.img_visitIcon);
            txt_visitTeam = (TextView) root.findViewById(R.id.txt_visitTeam);
            visitContentRecyclerview = (RecyclerView) root.findViewById(R.id.visitContentRecyclerview);
            LinearLayoutManager visitContentLayoutManager = new LinearLayoutManager(context);
            visitContentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            visitContentRecyclerview.setLayoutManager(visitContentLayoutManager);
            visitHeaderRecyclerview = (RecyclerView) root.findViewById(R.id.visitHeaderRecyclerview);
            LinearLayoutManager visitHeaderLayoutManager = new LinearLayoutManager(context);
            visitHeaderLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            visitHeaderRecyclerview.setLayoutManager(visitHeaderLayoutManager);
        }

        /**
         * Same shape as the recent-results setData without the comparison part: names and logos
         * only when match info is present, and nested adapters in every case.
         */
        public void setData() {
            if (matchBean != null) {
                txt_homeTeam.setText(matchBean.getHome_team());
                String homeLogoUrl = matchBean.getHome_logoname();
                if (!TextUtils.isEmpty(homeLogoUrl)) {
                    Glide.with(BaseApplication.getContext())
                            .load(homeLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(img_homeIcon);
                }

                txt_visitTeam.setText(matchBean.getVisit_team());
                String visitLogoUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitLogoUrl)) {
                    Glide.with(BaseApplication.getContext())
                            .load(visitLogoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(img_visitIcon);
                }
            }

            // The home header and content adapters share home_futureSchedule, and the visit pair
            // below shares visit_futureSchedule.
            if (homeFutureScheduleHeaderAdapter == null) {
                homeFutureScheduleHeaderAdapter = new MatchFutureScheduleHeaderAdapter(context, home_futureSchedule);
                homeHeaderRecyclerview.setAdapter(homeFutureScheduleHeaderAdapter);
            } else {
                homeFutureScheduleHeaderAdapter.notifyDataSetChanged();
            }
            if (homeFutureScheduleContentAdapter == null) {
                homeFutureScheduleContentAdapter = new MatchFutureScheduleContentAdapter(context, home_futureSchedule);
                homeContentRecyclerview.setAdapter(homeFutureScheduleContentAdapter);
            } else {
                homeFutureScheduleContentAdapter.notifyDataSetChanged();
            }

            if (visitFutureScheduleHeaderAdapter == null) {
                visitFutureScheduleHeaderAdapter = new MatchFutureScheduleHeaderAdapter(context, visit_futureSchedule);
                visitHeaderRecyclerview.setAdapter(visitFutureScheduleHeaderAdapter);
            } else {
                visitFutureScheduleHeaderAdapter.notifyDataSetChanged();
            }
            if (visitFutureScheduleContentAdapter == null) {
                visitFutureScheduleContentAdapter = new MatchFutureScheduleContentAdapter(context, visit_futureSchedule);
                visitContentRecyclerview.setAdapter(visitFutureScheduleContentAdapter);
            } else {
                visitFutureScheduleContentAdapter.notifyDataSetChanged();
            }
        }
    }
}
