/*
 * Runs the match-data screen as a RecyclerView adapter whose rows are whole sections, not list
 * entries: each position maps to one section type, and each section's view holder fills its own
 * nested RecyclerViews. Whether the match has begun, read from the Ismatched string of the match
 * bean, decides both the row count and which section goes at each position, so getItemCount and
 * getItemViewType must agree. All section data comes in through the constructor and is held in
 * fields; onBindViewHolder casts the holder to its section class and calls setData. The nested
 * adapters are created on the first bind, kept in outer fields, and reattached and refreshed on
 * later binds.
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
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchHistoryBean;
import com.cyralin.eastsports.business.live.model.bean.MessageInfoBean;
import com.cyralin.eastsports.business.live.model.bean.PeriodScoreBean;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;
import com.cyralin.eastsports.business.live.model.bean.VsScoreBean;
import com.cyralin.eastsports.business.live.view.view.SaiKuangHorizontalContentScrollList;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:赛况的adpater
 */

public class MatchDataAdpater extends RecyclerView.Adapter {


    /**
     * Row count once the match has begun (or its state can't be read): one row for each of the six
     * DATA_TYPE sections, in the order getItemViewType assigns them to positions 0 to 5.
     */
    public static final int ITEM_COUNT = 6; //6个部分的数据内容
    /**
     * Row count when Ismatched parses to -1; only positions 0 to 2 exist, and getItemViewType maps
     * them to history, recent results and schedule.
     */
    public static final int ITEM_COUNT_NO_MATCH = 3; //3个部分
    /**
     * The six view-type ids run 1 to 6, so none equals 0, the value the base Adapter's
     * getItemViewType returns. onCreateViewHolder and onBindViewHolder switch on these same
     * values, so a new section needs a case in both and in getItemViewType.
     */
    public static final int DATA_TYPE_SAIKUANG = 1;
    public static final int DATA_TYPE_TEAM_STATIS = 2;
    public static final int DATA_TYPE_PLAYER_STATIS = 3;
    public static final int DATA_TYPE_MATCH_HISTORY = 4;
    public static final int DATA_TYPE_LATELY_SCORE = 5;
    public static final int DATA_TYPE_FUTURE_SCHEDULE = 6;
    /**
     * Built once from the constructor context and reused by onCreateViewHolder for every section
     * layout.
     */
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Read by getItemCount and getItemViewType to decide the section layout, and by most holders
     * for team names and logo URLs; may be null, and each reader checks for it.
     */
    private MatchInfoBean matchBean;

    /*比赛数据*/
    private PeriodScoreBean periodScoreBean;
    private List<VsScoreBean> latelyScoreTeamCompareData;//两队之前的对比
    private PlayerBean.PlayerDataBean playerDataBean;//两队球员信息

    /*比赛数据end*/

    private List<MessageInfoBean> statsTeamData;

    /**
     * Per-team recent results, passed as-is to the lately-score header and content adapters; the
     * home list feeds both home adapters and the visit list both visit adapters.
     */
    private List<ScoreBean> home_teamLatelyScore;
    private List<ScoreBean> visit_teamLatelyScore;
    /**
     * Per-team upcoming fixtures, handed unchanged to the future-schedule header and content
     * adapters in the same home/visit split.
     */
    private List<FutureScheduleDataBean> home_futureSchedule;
    private List<FutureScheduleDataBean> visit_futureSchedule;
    /**
     * Shared by the history header and content adapters; the history holder binds them only when
     * this list is non-null.
     */
    private List<MatchHistoryBean> matchHistoryData;
    /**
     * The nested adapters live here rather than in the holders, so each is built once and survives
     * holder recycling. Any state an adapter holds, such as the player tables' show-all flag, is
     * kept when its section is rebound.
     */
    private MatchPlayerStaticsHeaderAdapter homeHeaderAdapter;
    private MatchPlayerStaticsContentAdapter homeContentAdapter;
    private MatchPlayerStaticsHeaderAdapter visitHeaderAdapter;
    private MatchPlayerStaticsContentAdapter visitContentAdapter;
    private MatchLatelyTeamScoreHeaderAdapter homeLatelyTeamScoreHeaderAdapter;
    private MatchLatelyTeamScoreContentAdapter homeLatelyTeamScoreContentAdapter;
    private MatchLatelyTeamScoreHeaderAdapter visitLatelyTeamScoreHeaderAdapter;
    private MatchLatelyTeamScoreContentAdapter visitLatelyTeamScoreContentAdapter;
    private MatchLatelyScoreTeamCompareAdapter latelyScoreTeamCompareAdapter;
    private MatchFutureScheduleHeaderAdapter homeFutureScheduleHeaderAdapter;
    private MatchFutureScheduleContentAdapter homeFutureScheduleContentAdapter;
    private MatchFutureScheduleHeaderAdapter visitFutureScheduleHeaderAdapter;
    private MatchFutureScheduleContentAdapter visitFutureScheduleContentAdapter;
    private MatchHistoryDataHeaderAdapter matchHistoryDataHeaderAdapter;
    private MatchHistoryDataContentAdapter matchHistoryDataContentAdapter;
    private MatchStatsTeamAdapter matchStatsTeamAdapter;


    /*两个队伍球员列表*/
    private List<PlayerBean.PlayerDataBean.DataBean> homeOnPlayerData;
    /**
     * These four lists belong to this adapter and are never replaced, only cleared and refilled in
     * the player holder's setData, so the player adapters built on them keep the same list objects
     * for the life of this adapter.
     */
    private List<PlayerBean.PlayerDataBean.DataBean> homeOffPlayerData;
    private List<PlayerBean.PlayerDataBean.DataBean> visitOnPlayerData;
    private List<PlayerBean.PlayerDataBean.DataBean> visitOffPlayerData;


    /**
     * Takes every section's data up front; nothing here loads or checks data, and any argument may
     * be null, with each holder's setData deciding what a null means for its section.
     */
    public MatchDataAdpater(Context context,
                            MatchInfoBean matchInfoBean,
                            PeriodScoreBean periodScoreBean,
                            List<MessageInfoBean> statsTeamData,
                            PlayerBean.PlayerDataBean playerDataBean,
                            List<MatchHistoryBean> matchHistoryData,
                            List<ScoreBean> home_teamLatelyScore,
                            List<ScoreBean> visit_teamLatelyScore,
                            List<VsScoreBean> latelyScoreTeamCompareData,
                            List<FutureScheduleDataBean> home_futureSchedule,
                            List<FutureScheduleDataBean> visit_futureSchedule) {
        this.context = context;
        this.matchBean = matchInfoBean;
        // The inflater comes from the given context, so section layouts inflate with that
        // context's theme.
        layoutInflater = LayoutInflater.from(context);
        this.periodScoreBean = periodScoreBean;
        this.statsTeamData = statsTeamData;
        this.playerDataBean = playerDataBean;
        this.matchHistoryData = matchHistoryData;
        this.home_teamLatelyScore = home_teamLatelyScore;
        this.visit_teamLatelyScore = visit_teamLatelyScore;
        this.latelyScoreTeamCompareData = latelyScoreTeamCompareData;
        this.home_futureSchedule = home_futureSchedule;
        this.visit_futureSchedule = visit_futureSchedule;

        // Starts the four player lists empty; they get rows only when the player section binds
        // with non-null host or guest data.
        homeOffPlayerData = new ArrayList<>();
        homeOnPlayerData = new ArrayList<>();
        visitOffPlayerData = new ArrayList<>();
        visitOnPlayerData = new ArrayList<>();


    }


    /**
     * Inflates the layout for the section type and wraps it in the matching holder, whose
     * constructor finds the child views and sets up layout managers at once. Data is not touched
     * here; that waits for onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType outside the six constants, so callers must pass only the
        // values getItemViewType produces.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case DATA_TYPE_SAIKUANG:
                itemView = layoutInflater.inflate(R.layout.item_data_saikuang, parent, false);
                viewHolder = new SaiKuangViewHolder(itemView);
                break;
            case DATA_TYPE_TEAM_STATIS:
                itemView = layoutInflater.inflate(R.layout.item_team_statistics, parent, false);
                viewHolder = new TeamStatisViewHolder(itemView);
                break;
            case DATA_TYPE_PLAYER_STATIS:
                itemView = layoutInflater.inflate(R.layout.item_player_statistics, parent, false);
                viewHolder = new PlayerStatisViewHolder(itemView);
                break;
            case DATA_TYPE_MATCH_HISTORY:
                itemView = layoutInflater.inflate(R.layout.item_match_data_matchhistory, parent, false);
                viewHolder = new MatchHistoryViewHolder(itemView);
                break;
            case DATA_TYPE_LATELY_SCORE:
                itemView = layoutInflater.inflate(R.layout.item_lately_score, parent, false);
                viewHolder = new LatelyScoreViewHolder(itemView);
                break;
            case DATA_TYPE_FUTURE_SCHEDULE:
                itemView = layoutInflater.inflate(R.layout.item_futureschedule, parent, false);
                viewHolder = new FutureScheduleViewHolder(itemView);
                break;

        }
        // Each holder looks up all of its child views in its constructor, so the inflated layout
        // must contain every id that holder reads.
        return viewHolder;
    }

    /**
     * Works out the type for the position again and casts the holder to the class
     * onCreateViewHolder made for that type; both methods must keep the same type-to-class pairs,
     * or the cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Using getItemViewType rather than the holder's own type keeps this switch in step with
        // the same match-state check that chose the layout.
        int dataType = getItemViewType(position);
        switch (dataType) {
            case DATA_TYPE_SAIKUANG:

                ((SaiKuangViewHolder) holder).setData();

                break;
            case DATA_TYPE_TEAM_STATIS:

                ((TeamStatisViewHolder) holder).setData();

                break;
            case DATA_TYPE_PLAYER_STATIS:

                ((PlayerStatisViewHolder) holder).setData();

                break;
            case DATA_TYPE_MATCH_HISTORY:

                ((MatchHistoryViewHolder) holder).setData();

                break;
            case DATA_TYPE_LATELY_SCORE:

                ((LatelyScoreViewHolder) holder).setData();

                break;
            case DATA_TYPE_FUTURE_SCHEDULE:

                ((FutureScheduleViewHolder) holder).setData();

                break;
        }
    }

    /**
     * Reads the match state on every call. Example: Ismatched "-1" returns 3; "1", "0" or an
     * unparsable "abc" (which leaves matchType at 0) returns 6, as does a null matchBean.
     */
    @Override
    public int getItemCount() {
        if (matchBean != null) {
            int matchType = 0;
            try {
                // A null Ismatched makes Integer.parseInt throw, and the catch below then leaves
                // matchType at 0, which counts as begun.
                matchType = Integer.parseInt(matchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the exact value -1 shortens the list; every other number keeps all six
            // sections.
            if (matchType == -1) { //未开赛

                return ITEM_COUNT_NO_MATCH;
            }
        }
        return ITEM_COUNT;
    }

    /**
     * Maps a position to a section. A started match gets, for positions 0 to 5, saikuang, team
     * stats, player stats, history, recent results and schedule. When Ismatched is -1, positions 0
     * to 2 skip the three live sections and get history, recent results and schedule.
     */
    @Override
    public int getItemViewType(int position) {
        // The base Adapter returns 0 here, so a position above 5 leaves the type at 0, which
        // matches none of the constants.
        int type = super.getItemViewType(position);
        // Starts as not begun and is cleared only for a non-null bean whose Ismatched isn't -1, so
        // a null matchBean maps positions 0 to 2 to the not-begun sections.
        boolean isNotMatch = true;

        if (matchBean != null) {
            int matchType = 0;
            try {
                matchType = Integer.parseInt(matchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A parse failure leaves matchType at 0, which passes this test, so an unreadable
            // Ismatched is treated as begun, the same way getItemCount treats it.
            if (matchType != -1) { //已开赛
                isNotMatch = false;
            }
        }

        // The inline labels give each position's section in a started match; the isNotMatch
        // branches below swap positions 0 to 2 for the sections that otherwise sit at 3 to 5.
        switch (position) {
            case 0: //赛况

                // Example: with Ismatched "-1", position 0 becomes DATA_TYPE_MATCH_HISTORY and
                // takes the layout otherwise shown at position 3.
                if (isNotMatch) {
                    type = DATA_TYPE_MATCH_HISTORY;
                } else {
                    type = DATA_TYPE_SAIKUANG;
                }
                break;
            case 1: //球队数据

                if (isNotMatch) {
                    type = DATA_TYPE_LATELY_SCORE;
                } else {
                    type = DATA_TYPE_TEAM_STATIS;
                }
                break;
            case 2: //球员数据

                if (isNotMatch) {
                    type = DATA_TYPE_FUTURE_SCHEDULE;
                } else {
                    type = DATA_TYPE_PLAYER_STATIS;
                }
                break;
            // Positions 3 to 5 exist only when getItemCount returns 6, so these cases need no
            // match-state check.
            case 3: //历史交锋

                type = DATA_TYPE_MATCH_HISTORY;

                break;
            case 4: //近期战绩

                type = DATA_TYPE_LATELY_SCORE;

                break;
            case 5: //赛程

                type = DATA_TYPE_FUTURE_SCHEDULE;

                break;

        }
        return type;
    }

    /**
     * 赛况
     */
    private class SaiKuangViewHolder extends RecyclerView.ViewHolder {

        /**
         * Section title, set from a string resource on each bind.
         */
        private TextView txt_title;
        /**
         * Custom horizontal list that builds its own child views from the period scores and match
         * bean passed to addViews on each bind.
         */
        private SaiKuangHorizontalContentScrollList saiKuangHorizontalContentScrollList;

        public SaiKuangViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            saiKuangHorizontalContentScrollList = (SaiKuangHorizontalContentScrollList) root.findViewById(R.id.saiKuangHorizontalContentScrollList);
        }

        /**
         * Has no null checks of its own; periodScoreBean and matchBean go straight to addViews,
         * which must handle null values itself.
         */
        public void setData() {
            txt_title.setText(R.string.match_detail_topic_saikuang);
            // Runs on every bind, so how repeated calls behave on the same list is down to
            // addViews.
            saiKuangHorizontalContentScrollList.addViews(context, periodScoreBean, matchBean);
        }
    }

    /**
     * 球队数据
     */
    private class TeamStatisViewHolder extends RecyclerView.ViewHolder {

        private ImageView homeTeamIcon;
        private ImageView visitTeamIcon;
        private RecyclerView recyclerview_content;

        public TeamStatisViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * The stats list scrolls vertically; its adapter is set later in setData, not here.
         */
        private void initViews(View root) {
            homeTeamIcon = (ImageView) root.findViewById(R.id.homeTeamIcon);
            visitTeamIcon = (ImageView) root.findViewById(R.id.visitTeamIcon);
            recyclerview_content = (RecyclerView) root.findViewById(R.id.recyclerview_content);
            // Built from the adapter's stored context rather than root.getContext().
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview_content.setLayoutManager(layoutManager);
        }

        /**
         * Logos load only when the URL is not empty; otherwise the view keeps whatever image it
         * already had. The stats adapter is kept on the outer adapter, so after the first bind
         * later binds set it on this holder's list and notify it of changes in statsTeamData.
         */
        public void setData() {


            if (matchBean != null) {
                String homeIconUrl = matchBean.getHome_logoname();
                if (!TextUtils.isEmpty(homeIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), homeTeamIcon, homeIconUrl);
                }
                String visitIconUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(), visitTeamIcon, visitIconUrl);
                }

                if (matchStatsTeamAdapter == null) {
                    matchStatsTeamAdapter = new MatchStatsTeamAdapter(context, statsTeamData);
                    recyclerview_content.setAdapter(matchStatsTeamAdapter);
                } else {
                    recyclerview_content.setAdapter(matchStatsTeamAdapter);
                    matchStatsTeamAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 球员数据
     */
    private class PlayerStatisViewHolder extends RecyclerView.ViewHolder {

        /**
         * One block of views per team: logo, name, a header list and a content list, and a
         * show-more row that expands or collapses both lists together.
         */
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

        /**
         * Each of the four nested lists gets its own vertical LinearLayoutManager, since a layout
         * manager can belong to only one RecyclerView.
         */
        private void initView(View root) {
            homeTeamIcon = (ImageView) root.findViewById(R.id.homeTeamIcon);
            txt_homeTeam = (TextView) root.findViewById(R.id.txt_homeTeam);
            homeRecyclerview_header = (RecyclerView) root.findViewById(R.id.homeRecyclerview_header);
            homeRecyclerview_content = (RecyclerView) root.findViewById(R.id.homeRecyclerview_content);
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

            // The listener reads the outer adapter fields when clicked, not when it is set up, so
            // it reaches adapters created by a later setData; before the first bind with player
            // data the click does nothing.
            homeLayout_showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copied to locals so the null check and the calls below act on the same
                    // objects.
                    MatchPlayerStaticsHeaderAdapter headerAdapter = homeHeaderAdapter;
                    MatchPlayerStaticsContentAdapter contentAdapter = homeContentAdapter;

                    //注意的是，这两个对象要同时有值，否则不能切换显示
                    if (headerAdapter != null && contentAdapter != null) {
                        // Each flag flips from its own current value, so header and content stay
                        // in step only if they start equal, which they do when both come from
                        // setData together.
                        headerAdapter.setShowAll(!headerAdapter.isShowAll());
                        contentAdapter.setShowAll(!contentAdapter.isShowAll());
                        headerAdapter.notifyDataSetChanged();
                        contentAdapter.notifyDataSetChanged();
                    }


                }
            });

            visitLayout_showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MatchPlayerStaticsHeaderAdapter headerAdapter = visitHeaderAdapter;
                    MatchPlayerStaticsContentAdapter contentAdapter = visitContentAdapter;

                    //注意的是，这两个对象要同时有值，否则不能切换显示
                    if (headerAdapter != null && contentAdapter != null) {
                        headerAdapter.setShowAll(!headerAdapter.isShowAll());
                        contentAdapter.setShowAll(!contentAdapter.isShowAll());
                        headerAdapter.notifyDataSetChanged();
                        contentAdapter.notifyDataSetChanged();
                    }


                }
            });
        }

        /**
         * Writes team names and logos from matchBean, then refills the player lists and attaches
         * the four player adapters. With a null playerDataBean no adapter is attached to this
         * holder's lists, so they show nothing.
         */
        public void setData() {


            /*数据设置*/
            if (matchBean != null) {
                // Team names are set whenever matchBean is non-null, even if null, while a logo
                // loads only for a non-empty URL; otherwise the view keeps its current image.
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

            // Host and guest are handled separately below: a null side keeps its previous rows,
            // while the adapters for both sides are still attached and refreshed.
            if (playerDataBean != null) {
                PlayerBean.PlayerDataBean.TeamDataBean homePlayerData = playerDataBean.getHost();
                if (homePlayerData != null) {
                    // Clearing before adding turns a rebind into a full replace; without the
                    // clear, each rebind would add the players again after the old rows.
                    homeOnPlayerData.clear();
                    // getOn and getOff must not return null here, since ArrayList.addAll throws on
                    // a null collection.
                    homeOnPlayerData.addAll(homePlayerData.getOn());
                    homeOffPlayerData.clear();
                    homeOffPlayerData.addAll(homePlayerData.getOff());
                }
                // Created once on the outer adapter; later binds set it on this holder's list and
                // notify it, as it already points at the refilled lists.
                if (homeHeaderAdapter == null) {
                    homeHeaderAdapter = new MatchPlayerStaticsHeaderAdapter(context, homeOnPlayerData, homeOffPlayerData);
                    homeRecyclerview_header.setAdapter(homeHeaderAdapter);
                } else {
                    homeRecyclerview_header.setAdapter(homeHeaderAdapter);
                    homeHeaderAdapter.notifyDataSetChanged();
                }

                if (homeContentAdapter == null) {
                    homeContentAdapter = new MatchPlayerStaticsContentAdapter(context, homeOnPlayerData, homeOffPlayerData);
                    homeRecyclerview_content.setAdapter(homeContentAdapter);
                } else {
                    homeRecyclerview_content.setAdapter(homeContentAdapter);
                    homeContentAdapter.notifyDataSetChanged();
                }


                // Same pattern as the home side, using the guest data and the visit lists,
                // adapters and views.
                PlayerBean.PlayerDataBean.TeamDataBean visitPlayerData = playerDataBean.getGuest();
                if (visitPlayerData != null) {
                    visitOnPlayerData.clear();
                    visitOnPlayerData.addAll(visitPlayerData.getOn());
                    visitOffPlayerData.clear();
                    visitOffPlayerData.addAll(visitPlayerData.getOff());
                }
                // Header and content adapters share the same two lists, so one refill feeds both.
                if (visitHeaderAdapter == null) {
                    visitHeaderAdapter = new MatchPlayerStaticsHeaderAdapter(context, visitOnPlayerData, visitOffPlayerData);
                    visitRecyclerview_header.setAdapter(visitHeaderAdapter);
                } else {
                    visitRecyclerview_header.setAdapter(visitHeaderAdapter);
                    visitHeaderAdapter.notifyDataSetChanged();
                }

                if (visitContentAdapter == null) {
                    visitContentAdapter = new MatchPlayerStaticsContentAdapter(context, visitOnPlayerData, visitOffPlayerData);
                    visitRecyclerview_content.setAdapter(visitContentAdapter);
                } else {
                    visitRecyclerview_content.setAdapter(visitContentAdapter);
                    visitContentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 历史交锋
     */
    private class MatchHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Title text set from a string resource on each bind.
         */
        private TextView txt_title;
        /**
         * Header and content lists both get their rows from matchHistoryData.
         */
        private RecyclerView recyclerview_header;
        private RecyclerView recyclerview_content;

        public MatchHistoryViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * The content list's layout manager is set before the header's; the order makes no
         * difference, as each list gets its own.
         */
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

        /**
         * The title is set on every bind; the two history adapters are attached only when
         * matchHistoryData is non-null, otherwise this holder's lists get no adapter.
         */
        public void setData() {

            txt_title.setText(R.string.match_data_topic_matchHistory);


            if (matchHistoryData != null) {
                // Both adapters receive the same matchHistoryData object, so header and content
                // are read from one list.
                if (matchHistoryDataHeaderAdapter == null) {
                    matchHistoryDataHeaderAdapter = new MatchHistoryDataHeaderAdapter(context, matchHistoryData);
                    recyclerview_header.setAdapter(matchHistoryDataHeaderAdapter);
                } else {
                    recyclerview_header.setAdapter(matchHistoryDataHeaderAdapter);
                    matchHistoryDataHeaderAdapter.notifyDataSetChanged();
                }

                if (matchHistoryDataContentAdapter == null) {
                    matchHistoryDataContentAdapter = new MatchHistoryDataContentAdapter(context, matchHistoryData);
                    recyclerview_content.setAdapter(matchHistoryDataContentAdapter);
                } else {
                    recyclerview_content.setAdapter(matchHistoryDataContentAdapter);
                    matchHistoryDataContentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 近期战绩
     */
    private class LatelyScoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * Two blocks of per-team views: team rows for each side's recent results, then a separate
         * team-versus-team comparison list with its own pair of logo views.
         */
        private ImageView img_homeIcon;
        private TextView txt_homeTeam;
        private RecyclerView homeContentRecyclerview;
        private RecyclerView homeHeaderRecyclerview;
        private ImageView img_visitIcon;
        private TextView txt_visitTeam;
        private RecyclerView visitContentRecyclerview;
        private RecyclerView visitHeaderRecyclerview;
        /**
         * Second pair of logo views next to the comparison list; setData loads each team's logo
         * into both its image views.
         */
        private ImageView homeTeamIcon;
        private ImageView visitTeamIcon;
        private RecyclerView teamCompareRecyclerview;

        public LatelyScoreViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        /**
         * Five vertical lists are set up: header and content for each team, plus the comparison
         * list.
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
         * Unlike the player and history holders, this one builds and attaches all five adapters
         * without checking its lists for null, so each nested adapter must accept a null list.
         */
        public void setData() {


            if (matchBean != null) {
                String home_team = matchBean.getHome_team();
                txt_homeTeam.setText(home_team);

                String homeIconUrl = matchBean.getHome_logoname();
                if (!TextUtils.isEmpty(homeIconUrl)) {
                    // The same home URL is loaded into both home views; each goes through its own
                    // Glide request, cached on disk under DiskCacheStrategy.ALL.
                    Glide.with(BaseApplication.getContext()).load(homeIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img_homeIcon);
                    Glide.with(BaseApplication.getContext()).load(homeIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(homeTeamIcon);
                }

                String visit_team = matchBean.getVisit_team();
                txt_visitTeam.setText(visit_team);

                String visitIconUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitIconUrl)) {
                    Glide.with(BaseApplication.getContext()).load(visitIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img_visitIcon);
                    Glide.with(BaseApplication.getContext()).load(visitIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(visitTeamIcon);
                }
            }

            // Header and content adapters for a team get the same list, so one team's rows read
            // from a single source.
            if (homeLatelyTeamScoreHeaderAdapter == null) {
                homeLatelyTeamScoreHeaderAdapter = new MatchLatelyTeamScoreHeaderAdapter(context, home_teamLatelyScore);
                homeHeaderRecyclerview.setAdapter(homeLatelyTeamScoreHeaderAdapter);
            } else {
                homeHeaderRecyclerview.setAdapter(homeLatelyTeamScoreHeaderAdapter);
                homeLatelyTeamScoreHeaderAdapter.notifyDataSetChanged();
            }

            if (homeLatelyTeamScoreContentAdapter == null) {
                homeLatelyTeamScoreContentAdapter = new MatchLatelyTeamScoreContentAdapter(context, home_teamLatelyScore);
                homeContentRecyclerview.setAdapter(homeLatelyTeamScoreContentAdapter);
            } else {
                homeContentRecyclerview.setAdapter(homeLatelyTeamScoreContentAdapter);
                homeLatelyTeamScoreContentAdapter.notifyDataSetChanged();
            }

            if (visitLatelyTeamScoreHeaderAdapter == null) {
                visitLatelyTeamScoreHeaderAdapter = new MatchLatelyTeamScoreHeaderAdapter(context, visit_teamLatelyScore);
                visitHeaderRecyclerview.setAdapter(visitLatelyTeamScoreHeaderAdapter);
            } else {
                visitHeaderRecyclerview.setAdapter(visitLatelyTeamScoreHeaderAdapter);
                visitLatelyTeamScoreHeaderAdapter.notifyDataSetChanged();
            }

            if (visitLatelyTeamScoreContentAdapter == null) {
                visitLatelyTeamScoreContentAdapter = new MatchLatelyTeamScoreContentAdapter(context, visit_teamLatelyScore);
                visitContentRecyclerview.setAdapter(visitLatelyTeamScoreContentAdapter);
            } else {
                visitContentRecyclerview.setAdapter(visitLatelyTeamScoreContentAdapter);
                visitLatelyTeamScoreContentAdapter.notifyDataSetChanged();
            }

            // The comparison adapter takes latelyScoreTeamCompareData, the only data this holder
            // uses that isn't split by team.
            if (latelyScoreTeamCompareAdapter == null) {
                latelyScoreTeamCompareAdapter = new MatchLatelyScoreTeamCompareAdapter(context, latelyScoreTeamCompareData);
                teamCompareRecyclerview.setAdapter(latelyScoreTeamCompareAdapter);
            } else {
                teamCompareRecyclerview.setAdapter(latelyScoreTeamCompareAdapter);
                latelyScoreTeamCompareAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 赛程
     */
    private class FutureScheduleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Same layout as the recent-results section without the comparison part: logo, name, and
         * header and content lists for each team.
         */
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
         * Fills names and logos from matchBean, then builds or refreshes the four schedule
         * adapters whether or not the schedule lists are null.
         */
        public void setData() {


            if (matchBean != null) {

                String home_team = matchBean.getHome_team();
                txt_homeTeam.setText(home_team);

                String homeIconUrl = matchBean.getHome_logoname();
                if (!TextUtils.isEmpty(homeIconUrl)) {
                    // Loaded directly through Glide with center crop, not through GlideUtil as in
                    // the stats and player sections.
                    Glide.with(BaseApplication.getContext()).load(homeIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img_homeIcon);
                }
                String visit_team = matchBean.getVisit_team();
                txt_visitTeam.setText(visit_team);

                String visitIconUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitIconUrl)) {
                    Glide.with(BaseApplication.getContext()).load(visitIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img_visitIcon);
                }
            }

            // Home header and content adapters share home_futureSchedule, so both read the same
            // rows.
            if (homeFutureScheduleHeaderAdapter == null) {
                homeFutureScheduleHeaderAdapter = new MatchFutureScheduleHeaderAdapter(context, home_futureSchedule);
                homeHeaderRecyclerview.setAdapter(homeFutureScheduleHeaderAdapter);
            } else {
                homeHeaderRecyclerview.setAdapter(homeFutureScheduleHeaderAdapter);
                homeFutureScheduleHeaderAdapter.notifyDataSetChanged();
            }

            if (homeFutureScheduleContentAdapter == null) {
                homeFutureScheduleContentAdapter = new MatchFutureScheduleContentAdapter(context, home_futureSchedule);
                homeContentRecyclerview.setAdapter(homeFutureScheduleContentAdapter);
            } else {
                homeContentRecyclerview.setAdapter(homeFutureScheduleContentAdapter);
                homeFutureScheduleContentAdapter.notifyDataSetChanged();
            }
            // The visit side repeats the home pattern with visit_futureSchedule and the visit
            // lists.
            if (visitFutureScheduleHeaderAdapter == null) {
                visitFutureScheduleHeaderAdapter = new MatchFutureScheduleHeaderAdapter(context, visit_futureSchedule);
                visitHeaderRecyclerview.setAdapter(visitFutureScheduleHeaderAdapter);
            } else {
                visitHeaderRecyclerview.setAdapter(visitFutureScheduleHeaderAdapter);
                visitFutureScheduleHeaderAdapter.notifyDataSetChanged();
            }

            if (visitFutureScheduleContentAdapter == null) {
                visitFutureScheduleContentAdapter = new MatchFutureScheduleContentAdapter(context, visit_futureSchedule);
                visitContentRecyclerview.setAdapter(visitFutureScheduleContentAdapter);
            } else {
                visitContentRecyclerview.setAdapter(visitFutureScheduleContentAdapter);
                visitFutureScheduleContentAdapter.notifyDataSetChanged();
            }

        }
    }
}
