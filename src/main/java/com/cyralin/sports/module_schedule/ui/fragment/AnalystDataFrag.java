/*
 * Builds a pre-match analysis page from one AnalystDataBean passed in the fragment arguments, by
 * inflating small row layouts and appending them in order to the vertical container mDataView.
 * initView drives all of it: it takes the bean read by initArguments and adds, when their data is
 * present, a strength comparison, a league table, head-to-head history, recent results and
 * upcoming fixtures, each after a title row. The static MatchSessionHolder state is read
 * throughout: guestFirst decides which team comes first in each pair of rows and columns,
 * sportType picks layouts and text formats, and the stored names and logos fill headers and drive
 * the result colours. Every add method inflates through the inflater field, so initView must set
 * it before any of them runs.
 */
package com.cyralin.sports.module_schedule.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyralin.sports.module_base.application.BaseApplication;
import com.cyralin.sports.module_base.base.BaseFragment2;
import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_base.utils.DensityUtils;
import com.cyralin.sports.module_base.utils.ImageLoadUtils;
import com.cyralin.sports.module_base.utils.ResourceUtils;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.R2;
import com.cyralin.sports.module_schedule.mvp.presenter.AnalystPresenter;
import com.cyralin.sports.module_schedule.session.MatchSessionHolder;
import com.cyralin.sports.module_schedule.model.analyst.AnalystDataBean;
import com.cyralin.sports.module_schedule.model.analyst.EventInfoBean;
import com.cyralin.sports.module_schedule.model.analyst.FutureEventInfoBean;
import com.cyralin.sports.module_schedule.model.analyst.FutureEventsBean;
import com.cyralin.sports.module_schedule.model.analyst.FutureTeamEventsBean;
import com.cyralin.sports.module_schedule.model.analyst.HistoryEventsBean;
import com.cyralin.sports.module_schedule.model.analyst.HistrorWinRate;
import com.cyralin.sports.module_schedule.model.analyst.LeaguaPointsBean;
import com.cyralin.sports.module_schedule.model.analyst.PointInfoBean;
import com.cyralin.sports.module_schedule.model.analyst.PowerCompareBean;
import com.cyralin.sports.module_schedule.model.analyst.RecentEventsBean;
import com.cyralin.sports.module_schedule.model.analyst.RecentResultBean;
import com.cyralin.sports.module_schedule.model.analyst.RecentTeamEventsBean;
import com.cyralin.sports.module_schedule.ui.view.ContrastView;
import com.cyralin.sports.module_schedule.ui.view.NumContrastLineView;
import com.cyralin.sports.module_schedule.ui.view.PraiseProportionView;

import java.util.List;

/**
 * Fragment that renders one match's analysis data as a stack of inflated rows; it has no
 * presenter-driven loading of its own and builds everything once in initView.
 */
public class AnalystDataFrag extends BaseFragment2<AnalystPresenter> {
    /**
     * Selectors passed to addStrengthCompare and buildStrengthText; they choose which
     * PointInfoBean figures a strength row shows and which margins it gets.
     */
    public static final int TYPE_POINT = 1;
    public static final int TYPE_ATTACK = 2;
    public static final int TYPE_DEFENSE = 3;

    /**
     * The single vertical container that every section, title, divider and row in this fragment is
     * appended to, in call order.
     */
    @BindView(R2.id.mDataView)
    LinearLayout mDataView;
    /**
     * Set only by initArguments from the bundle entry written in newInstance; when it is null,
     * initView adds nothing.
     */
    private AnalystDataBean analystData;
    /**
     * Created at the start of initView from the fragment's context; each add method inflates with
     * it, so none of them may run before initView.
     */
    private LayoutInflater inflater;

    /**
     * Factory that stores the bean as a Serializable under the key that initArguments reads back,
     * so the two key strings must stay identical.
     */
    public static AnalystDataFrag newInstance(AnalystDataBean data) {
        AnalystDataFrag frag = new AnalystDataFrag();
        Bundle args = new Bundle();
        args.putSerializable("delver_analyst_data", data);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_analyst_data;
    }

    @Override
    protected BaseMvpView createMvpView() {
        return null;
    }

    @Override
    public void initView() {
        // The inflater is set before the null check, so it exists even when there is no data to
        // show.
        inflater = LayoutInflater.from(getContext());
        // Returning here also skips the showSuccess call at the end of this method.
        if (analystData == null) return;
        PowerCompareBean powerCompare = analystData.getPowerCompare();
        LeaguaPointsBean leagueInfo = analystData.getLeaguaPoints();
        HistoryEventsBean histroyEvents = analystData.getHistoryEvents();
        RecentEventsBean recentEvents = analystData.getRecentEvents();
        FutureEventsBean futureEvents = analystData.getFutureEvents();
        // The sum of the two rates must be non-zero because addWinRateCompare divides by that same
        // sum to get the bar proportion; when both are 0 the whole strength section, title
        // included, is left out.
        if (powerCompare != null && (powerCompare.getGuestunbeatenrate() + powerCompare.getHomeWinOdds()) != 0) {
            //战力对比
            addTitle(ResourceUtils.getString(R.string.strength_compare), mDataView);
            // With guestFirst the guest's figures go in the first (left) slot and the home figures
            // in the second; the else branch passes the same values in reverse order.
            if (MatchSessionHolder.guestFirst) {
                addWinRateCompare(mDataView, powerCompare.getGuestunbeatenrate(), powerCompare.getHomeWinOdds());
                // The three strength rows need league totals; if leagueInfo is null only the
                // win-rate comparison appears, and addStrengthCompare itself returns early if
                // either side's total is null.
                if (leagueInfo != null) {
                    addStrengthCompare(mDataView, leagueInfo.getVisitTotal(), leagueInfo.getHomeTotal(), TYPE_POINT);
                    addStrengthCompare(mDataView, leagueInfo.getVisitTotal(), leagueInfo.getHomeTotal(), TYPE_ATTACK);
                    addStrengthCompare(mDataView, leagueInfo.getVisitTotal(), leagueInfo.getHomeTotal(), TYPE_DEFENSE);
                }
            } else {
                addWinRateCompare(mDataView, powerCompare.getHomeWinOdds(), powerCompare.getGuestunbeatenrate());
                if (leagueInfo != null) {
                    addStrengthCompare(mDataView, leagueInfo.getHomeTotal(), leagueInfo.getVisitTotal(), TYPE_POINT);
                    addStrengthCompare(mDataView, leagueInfo.getHomeTotal(), leagueInfo.getVisitTotal(), TYPE_ATTACK);
                    addStrengthCompare(mDataView, leagueInfo.getHomeTotal(), leagueInfo.getVisitTotal(), TYPE_DEFENSE);
                }
            }


        }
        // The league section is shown when at least one side has totals; addLeagueInfo skips a
        // null side, so a single team row can appear under the header tab.
        if (leagueInfo != null && (leagueInfo.getVisitTotal() != null || leagueInfo.getHomeTotal() != null)) {
            //联赛积分
            addTitle(ResourceUtils.getString(R.string.league_points), mDataView);
            // The header tab is added once before the team rows and uses the same sport-dependent
            // layout choice as the rows, so the columns line up.
            addLeagueTab(mDataView, MatchSessionHolder.sportType);
            if (MatchSessionHolder.guestFirst) {
                addLeagueInfo(mDataView, MatchSessionHolder.sportType, leagueInfo.getVisitTotal());
                addLeagueInfo(mDataView, MatchSessionHolder.sportType, leagueInfo.getHomeTotal());
            } else {
                addLeagueInfo(mDataView, MatchSessionHolder.sportType, leagueInfo.getHomeTotal());
                addLeagueInfo(mDataView, MatchSessionHolder.sportType, leagueInfo.getVisitTotal());
            }
        }

        // The history section is only built when the win-rate summary exists, since its header is
        // filled from those figures.
        if (histroyEvents != null && histroyEvents.getWinrate() != null) {
            //历史交锋
            addTitle(ResourceUtils.getString(R.string.histroy_meet), mDataView);
            addHistorySection(mDataView, histroyEvents);
        }

        // Each team's recent block is added by addRecentSection; the boolean tells it which logo
        // and which home-or-guest counters to use for that team.
        if (recentEvents != null && !recentEvents.isNull()) {
            //近期战绩
            addTitle(ResourceUtils.getString(R.string.recent_achive), mDataView);
            if (MatchSessionHolder.guestFirst) {
                addRecentSection(mDataView, recentEvents.getGuestMatchInfo(), false);
                addRecentSection(mDataView, recentEvents.getHomeMatchInfo(), true);
            } else {
                addRecentSection(mDataView, recentEvents.getHomeMatchInfo(), true);
                addRecentSection(mDataView, recentEvents.getGuestMatchInfo(), false);
            }
        }

        // Each team's fixtures come with the logo stored for that side in MatchSessionHolder,
        // ordered the same way as the other sections.
        if (futureEvents != null && !futureEvents.isNull()) {
            //未来赛事
            addTitle(ResourceUtils.getString(R.string.future_events), mDataView);
            if (MatchSessionHolder.guestFirst) {
                addFutureSection(mDataView, futureEvents.getGuestTeam(), MatchSessionHolder.guestLogo);
                addFutureSection(mDataView, futureEvents.getHomeTeam(), MatchSessionHolder.homeLogo);
            } else {
                addFutureSection(mDataView, futureEvents.getHomeTeam(), MatchSessionHolder.homeLogo);
                addFutureSection(mDataView, futureEvents.getGuestTeam(), MatchSessionHolder.guestLogo);
            }

        }

        // Runs after every section has been appended, so the page is only switched to its loaded
        // state once the rows are in place.
        loadSirHelper.showSuccess();

    }

    @Override
    public void initData() {

    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Reads back the bean under the key written by newInstance; a bundle without that entry
        // leaves analystData null and initView adds nothing.
        analystData = (AnalystDataBean) bundle.getSerializable("delver_analyst_data");

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Inflates a section title row with attachToRoot false, then appends it to the end of the
     * container.
     */
    private void addTitle(String title, ViewGroup container) {
        View child = inflater.inflate(R.layout.lay_data_title, container, false);
        TextView tv_title = (TextView) child.findViewById(R.id.tab_title);
        tv_title.setText(title);
        container.addView(child);
    }

    //胜率对比
    private void addWinRateCompare(ViewGroup container, float home, float visit) {
        View child = inflater.inflate(R.layout.lay_winrate_compare, container, false);
        TextView tv_home = (TextView) child.findViewById(R.id.tv_home_rate);
        TextView tv_visit = (TextView) child.findViewById(R.id.tv_visit_rate);
        PraiseProportionView compareView = (PraiseProportionView) child.findViewById(R.id.compare_line);

        // The int cast truncates rather than rounds, so 0.666 is shown as 66%.
        tv_home.setText((int) (home * 100) + "%");
        tv_visit.setText((int) (visit * 100) + "%");
        // initView only calls this when the sum is non-zero, so this division has a non-zero
        // denominator on that path.
        compareView.setHome_proportion(home / (home + visit));
        container.addView(child);

    }

    /**
     * Adds one 45dp comparison row for the chosen type: side texts come from buildStrengthText and
     * the ContrastView gets the matching pair of figures (points, average scored or average
     * conceded).
     */
    private void addStrengthCompare(ViewGroup container, PointInfoBean home, PointInfoBean visit, int type) {
        // Either side missing means the row is skipped entirely, not drawn with one blank side.
        if (home == null || visit == null) return;//部分赛事无数据
        View child = inflater.inflate(R.layout.lay_strength_compare, container, false);
        TextView tv_home = (TextView) child.findViewById(R.id.tv_home);
        TextView tv_visit = (TextView) child.findViewById(R.id.tv_visit);
        ContrastView contrastView = (ContrastView) child.findViewById(R.id.contrast_view);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(45));

        tv_home.setText(buildStrengthText(type, home));
        tv_visit.setText(buildStrengthText(type, visit));
        // Every type gets a 16dp top margin; the defense row, added last by initView, also gets a
        // 16dp bottom margin to separate the group from the next section.
        if (type == TYPE_POINT) {
            contrastView.setContrastData(home.getPoint(), visit.getPoint(), "战力");
            params.setMargins(0, DensityUtils.dp2px(16), 0, 0);
        } else if (type == TYPE_ATTACK) {
            params.setMargins(0, DensityUtils.dp2px(16), 0, 0);
            contrastView.setContrastData(home.getAvgscore(), visit.getAvgscore(), "进攻");
        } else if (type == TYPE_DEFENSE) {
            params.setMargins(0, DensityUtils.dp2px(16), 0, DensityUtils.dp2px(16));
            contrastView.setContrastData(home.getAvglossscore(), visit.getAvglossscore(), "防守");
        }
        // The layout params built above replace the inflated row's own, so the 45dp height and
        // these margins take effect.
        container.addView(child, params);
    }


    /**
     * Sport type '篮球' selects the basketball-style header layout; any other value, including null,
     * gets the other layout.
     */
    private void addLeagueTab(ViewGroup container, String sportType) {
        View child;
        if ("篮球".equals(sportType)) {
            child = inflater.inflate(R.layout.lay_league_tab_baseket, container, false);
        } else {
            child = inflater.inflate(R.layout.lay_league_tab_foot, container, false);
        }
        container.addView(child);

    }

    /**
     * Adds one team's league-table row preceded by a 1dp divider; a null team does nothing, which
     * lets initView pass both sides without checking.
     */
    private void addLeagueInfo(ViewGroup container, String sportType, PointInfoBean pointInfoBean) {
        if (pointInfoBean != null) {
            View child;
            // The row layout is chosen by the same sport-type test as addLeagueTab, so header and
            // rows use matching column sets.
            if ("篮球".equals(sportType)) {
                child = inflater.inflate(R.layout.lay_league_info_baseket, container, false);
            } else {
                child = inflater.inflate(R.layout.lay_league_info_foot, container, false);
            }
            TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) child.findViewById(R.id.tv_event_count);
            TextView tv_result = (TextView) child.findViewById(R.id.tv_event_result);
            TextView tv_goal = (TextView) child.findViewById(R.id.tv_goal_lose);
            TextView tv_wings = (TextView) child.findViewById(R.id.tv_clear_wings);
            TextView tv_point = (TextView) child.findViewById(R.id.tv_point);
            TextView tv_rank = (TextView) child.findViewById(R.id.tv_rank);


            tv_name.setText(pointInfoBean.getTeamCN());
            tv_count.setText(pointInfoBean.getGame());
            // The result column shows win/loss for '篮球' and win/draw/loss otherwise, with orZero
            // turning empty values into 0; for win "3", draw "" and loss "1" the second form gives
            // 3/0/1.
            if ("篮球".equals(sportType)) {
                tv_result.setText((orZero(pointInfoBean.getWin()) + "/" + orZero(pointInfoBean.getLoss())));
            } else {
                tv_result.setText(orZero(pointInfoBean.getWin()) + "/" + orZero(pointInfoBean.getDraw()) + "/" + orZero(pointInfoBean.getLoss()));
            }
            tv_goal.setText(pointInfoBean.getScore() + "/" + pointInfoBean.getLossScore());
            tv_wings.setText(pointInfoBean.getScoreDiff());
            // Appending an empty string turns the point value into text before it is set.
            tv_point.setText(pointInfoBean.getPoint() + "");

            tv_rank.setText(pointInfoBean.getRank());
            View viewLine = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(1));
            viewLine.setBackgroundResource(R.color.color_e9e9e9);
            // The divider goes in before the row, so each row has a line above it.
            container.addView(viewLine, params);
            container.addView(child);
        }

    }


    /**
     * Builds the head-to-head block: a header with logos, the first team's win rate and a
     * wins/draws/wins bar, then a tab row, then a sub-container of match rows that two tab labels
     * swap between the full list and the same-home-and-away list.
     */
    private void addHistorySection(ViewGroup container, HistoryEventsBean histroyEvents) {
        HistrorWinRate winrate = histroyEvents.getWinrate();
        if (winrate == null) return;
        View headView = inflater.inflate(R.layout.lay_histroy_sum, container, false);

        ImageView iv_home = (ImageView) headView.findViewById(R.id.iv_home);
        ImageView iv_visit = (ImageView) headView.findViewById(R.id.iv_visit);
        TextView tv_home = (TextView) headView.findViewById(R.id.tv_home);
        final TextView tv_all = (TextView) headView.findViewById(R.id.tv_all);
        final TextView tv_home_visit = (TextView) headView.findViewById(R.id.tv_same_home);
        NumContrastLineView compareView = (NumContrastLineView) headView.findViewById(R.id.num_line);

        String homeName;
        // With guestFirst the guest takes the first logo, the name-and-rate text and the first bar
        // value, and the home team takes the second; the else branch mirrors this.
        if (MatchSessionHolder.guestFirst) {
            homeName = MatchSessionHolder.guestName + "  胜率：" + (int) (winrate.getGuestwinrate() * 100) + "%";
            ImageLoadUtils.loadImage(BaseApplication.getContext(), iv_home, MatchSessionHolder.guestLogo);
            ImageLoadUtils.loadImage(BaseApplication.getContext(), iv_visit, MatchSessionHolder.homeLogo);
            // The bar receives the first-shown team's wins, then draws, then the other team's
            // wins, in the same order as the logos.
            compareView.setScores(winrate.getGuestwin(), winrate.getDraw(), winrate.getHomewin());
        } else {
            homeName = MatchSessionHolder.homeName + "  胜率：" + (int) (winrate.getHomewinrate() * 100) + "%";
            ImageLoadUtils.loadImage(BaseApplication.getContext(), iv_home, MatchSessionHolder.homeLogo);
            ImageLoadUtils.loadImage(BaseApplication.getContext(), iv_visit, MatchSessionHolder.guestLogo);
            compareView.setScores(winrate.getHomewin(), winrate.getDraw(), winrate.getGuestwin());
        }
        SpannableString ss = new SpannableString(homeName);
        // The colour runs from just after the full-width colon to the end, so in "Team  胜率：55%"
        // only "55%" is coloured.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff3333)),
                homeName.indexOf("：") + 1, homeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_home.setText(ss);

        // Match rows live in their own vertical container so a tab click can clear and refill them
        // without touching the header or tab rows.
        final LinearLayout container_data = new LinearLayout(getContext());
        container_data.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // This handler acts only while showingSameHome is false and sets it to true after
        // refilling, while the other tab handler does the reverse; with the field starting at
        // true, the first click that changes anything is on the same-home tab.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showingSameHome) {
                    tv_all.setTextColor(getResources().getColor(R.color.color_333333));
                    tv_home_visit.setTextColor(getResources().getColor(R.color.color_999999));
                    container_data.removeAllViews();
                    if (histroyEvents.getAll() != null && histroyEvents.getAll().size() > 0) {
                        // A tab click refills with at most the first six entries of the list.
                        int count = histroyEvents.getAll().size() > 6 ? 6 : histroyEvents.getAll().size();
                        for (int i = 0; i < count; i++) {
                            addHistoryInfo(container_data, (EventInfoBean) histroyEvents.getAll().get(i));
                        }
                    }
                    showingSameHome = !showingSameHome;
                }
            }
        });
        tv_home_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showingSameHome) {
                    tv_all.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_home_visit.setTextColor(getResources().getColor(R.color.color_333333));
                    container_data.removeAllViews();
                    // Same refill as the other tab but from the same-home-and-away list, also
                    // capped at six rows; an empty or null list leaves the container cleared.
                    if (histroyEvents.getSamehomeandvisit() != null && histroyEvents.getSamehomeandvisit().size() > 0) {
                        int count = histroyEvents.getSamehomeandvisit().size() > 6 ? 6 : histroyEvents.getSamehomeandvisit().size();
                        for (int i = 0; i < count; i++) {
                            addHistoryInfo(container_data, (EventInfoBean) histroyEvents.getSamehomeandvisit().get(i));
                        }
                    }
                    showingSameHome = !showingSameHome;
                }
            }
        });

        // The initial fill uses the full list and adds every entry in it, with no six-row cap.
        if (histroyEvents.getAll() != null && histroyEvents.getAll().size() > 0) {
            int count = histroyEvents.getAll().size();
            for (int i = 0; i < count; i++) {
                addHistoryInfo(container_data, (EventInfoBean) histroyEvents.getAll().get(i));
            }
        }


        // Order here fixes the on-screen order: header, then tab row, then the match rows
        // container.
        container.addView(headView);
        addHistoryTab(container);
        container.addView(container_data, params);

    }

    /**
     * guestFirst picks an alternative history tab layout, so its column order matches the swapped
     * name columns in addHistoryInfo.
     */
    private void addHistoryTab(ViewGroup container) {
        View tab;
        if (MatchSessionHolder.guestFirst) {
            tab = inflater.inflate(R.layout.lay_histroy_tab_nba, container, false);
        } else {
            tab = inflater.inflate(R.layout.lay_histroy_tab, container, false);
        }

        container.addView(tab);
    }


    /**
     * Adds one head-to-head row with a divider above it, placing the session's first-shown side in
     * the left name column and colouring the result text by the result code.
     */
    private void addHistoryInfo(ViewGroup container, EventInfoBean eventInfo) {
        View child = inflater.inflate(R.layout.lay_histroy_info, container, false);
        TextView tv_date = (TextView) child.findViewById(R.id.tv_date);
        TextView tv_event_name = (TextView) child.findViewById(R.id.tv_event_name);
        TextView tv_home = (TextView) child.findViewById(R.id.tv_home_name);
        TextView tv_score = (TextView) child.findViewById(R.id.tv_score);
        TextView tv_visit = (TextView) child.findViewById(R.id.tv_visit_name);
        TextView tv_result = (TextView) child.findViewById(R.id.tv_event_result);

        // formatDate drops the first two characters of the match time before display.
        tv_date.setText(formatDate(eventInfo.getMatchTime()));
        tv_event_name.setText(eventInfo.getLeagueMatchName());
        // With guestFirst the event's guest name and score go left and the home ones right, so the
        // score reads guest-home, matching the header order.
        if (MatchSessionHolder.guestFirst) {
            tv_home.setText(eventInfo.getGuestName());
            tv_visit.setText(eventInfo.getHomeName());
            tv_score.setText(eventInfo.getGuestScore() + "-" + eventInfo.getHomeScore());
            String result = "";
            // Result code 0 gives the 胜 text in color_f72f2f, 1 gives 平 in color_17c759 and 2
            // gives 负 in color_1e9ef8; any other code leaves the result text empty and the default
            // colours.
            if (MatchSessionHolder.guestName.equals(eventInfo.getGuestName())) {
                // When the session guest is this event's guest, the colour goes on the left column
                // that holds it; otherwise the right column is coloured.
                if (eventInfo.getResult() == 0) {
                    result = "胜";
                    tv_home.setTextColor(getResources().getColor(R.color.color_f72f2f));
                    tv_result.setTextColor(getResources().getColor(R.color.color_f72f2f));
                } else if (eventInfo.getResult() == 1) {
                    result = "平";
                    tv_home.setTextColor(getResources().getColor(R.color.color_17c759));
                    tv_result.setTextColor(getResources().getColor(R.color.color_17c759));
                } else if (eventInfo.getResult() == 2) {
                    result = "负";
                    tv_home.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                    tv_result.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                }
            } else {
                if (eventInfo.getResult() == 0) {
                    result = "胜";
                    tv_visit.setTextColor(getResources().getColor(R.color.color_f72f2f));
                    tv_result.setTextColor(getResources().getColor(R.color.color_f72f2f));
                } else if (eventInfo.getResult() == 1) {
                    result = "平";
                    tv_visit.setTextColor(getResources().getColor(R.color.color_17c759));
                    tv_result.setTextColor(getResources().getColor(R.color.color_17c759));
                } else if (eventInfo.getResult() == 2) {
                    result = "负";
                    tv_visit.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                    tv_result.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                }
            }
            tv_result.setText(result);

        } else {
            tv_visit.setText(eventInfo.getGuestName());
            tv_home.setText(eventInfo.getHomeName());
            tv_score.setText(eventInfo.getHomeScore() + "-" + eventInfo.getGuestScore());
            String result = "";
            // The same mapping without guestFirst: home on the left, and the left column is
            // coloured when the session home team is this event's home team.
            if (MatchSessionHolder.homeName.equals(eventInfo.getHomeName())) {
                if (eventInfo.getResult() == 0) {
                    result = "胜";
                    tv_home.setTextColor(getResources().getColor(R.color.color_f72f2f));
                    tv_result.setTextColor(getResources().getColor(R.color.color_f72f2f));
                } else if (eventInfo.getResult() == 1) {
                    result = "平";
                    tv_home.setTextColor(getResources().getColor(R.color.color_17c759));
                    tv_result.setTextColor(getResources().getColor(R.color.color_17c759));
                } else if (eventInfo.getResult() == 2) {
                    result = "负";
                    tv_home.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                    tv_result.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                }
            } else {
                if (eventInfo.getResult() == 0) {
                    result = "胜";
                    tv_visit.setTextColor(getResources().getColor(R.color.color_f72f2f));
                    tv_result.setTextColor(getResources().getColor(R.color.color_f72f2f));
                } else if (eventInfo.getResult() == 1) {
                    result = "平";
                    tv_visit.setTextColor(getResources().getColor(R.color.color_17c759));
                    tv_result.setTextColor(getResources().getColor(R.color.color_17c759));
                } else if (eventInfo.getResult() == 2) {
                    result = "负";
                    tv_visit.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                    tv_result.setTextColor(getResources().getColor(R.color.color_1e9ef8));
                }
            }
            tv_result.setText(result);
        }
        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);
    }

    /**
     * Adds one team's recent-form header with a divider above it: logo, name and, when a result
     * summary exists, a coloured line of totals built from the home or guest counters chosen by
     * isHome.
     */
    private void addRecentSummary(ViewGroup container, RecentTeamEventsBean info, String logoUrl, boolean isHome) {
        if (info == null) return;
        View child = inflater.inflate(R.layout.lay_recent_sum, container, false);
        ImageView iv_logo = (ImageView) child.findViewById(R.id.iv_team_pic);
        TextView tv_name = (TextView) child.findViewById(R.id.tv_team_name);
        TextView tv_sum = (TextView) child.findViewById(R.id.tv_sum);
        ImageLoadUtils.loadImage(BaseApplication.getContext(), iv_logo, logoUrl);
        tv_name.setText(info.getTeamName());

        RecentResultBean data = info.getResult();
        if (data != null) {
            StringBuilder builder = new StringBuilder();
            // The line has the form 共N场 胜W  平D  负L  胜率R%, where the draw part is only added for
            // sport type '足球'; with 10 games, 6 wins, 2 draws, 2 losses and rate 0.6 it reads 共10场
            // 胜6  平2  负2  胜率60%.
            builder.append("共").append(data.getTotal()).append("场 ").append("胜");
            if (isHome) {
                builder.append(data.getHomewin());
            } else {
                builder.append(data.getGuestwin());
            }
            if ("足球".equals(MatchSessionHolder.sportType)) {
                builder.append("  平");
                if (isHome) {
                    builder.append(data.getHomedraw());
                } else {
                    builder.append(data.getGuestdraw());
                }
            }

            builder.append("  负");
            if (isHome) {
                builder.append(data.getHomelose());
            } else {
                builder.append(data.getGuestlose());
            }
            // The rate is a fraction turned into a truncated whole percentage, so 0.655 is shown
            // as 65%.
            builder.append("  胜率").append((int) (data.getRate() * 100)).append("%");

            String str = builder.toString();

            SpannableString span = new SpannableString(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

            // Span bounds are found by searching the literal separators appended above, so any
            // change to the builder's text must keep these search strings matching it or the
            // offsets come out wrong.
            if ("足球".equals(MatchSessionHolder.sportType)) {
                // The +3 skips the three characters of the searched text, so the red span starts
                // at the win count and stops at the next separator.
                span.setSpan(colorSpan, str.indexOf("场 胜") + 3, str.indexOf("  平"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(colorSpan, str.indexOf("场 胜") + 3, str.indexOf("  负"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if ("足球".equals(MatchSessionHolder.sportType)) {
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_17c759)),
                        str.indexOf("  平") + 3, str.indexOf("  负"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The loss colour runs from the loss count up to the single-space form of the rate
            // label, which the two-space separator before it also contains.
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1e9ef8)),
                    str.indexOf("  负") + 3, str.indexOf(" 胜率"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The +2 skips the two-character rate label, so the red span covers the percentage to
            // the end of the line.
            span.setSpan(new ForegroundColorSpan(Color.RED),
                    str.indexOf("胜率") + 2, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_sum.setText(span);
        }


        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);
    }


    /**
     * Adds the column header for a recent-results list, with a divider above it.
     */
    private void addRecentTab(ViewGroup container) {
        View child = inflater.inflate(R.layout.lay_recent_tab, container, false);
        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);

    }

    /**
     * Adds one recent match row in the event's own home-guest order (not swapped by guestFirst)
     * and colours whichever name column equals teamName using the same result-code colours as the
     * history rows.
     */
    private void addRecentInfo(ViewGroup container, EventInfoBean eventInfo, String teamName) {
        View child = inflater.inflate(R.layout.lay_recent_info, container, false);
        TextView tv_date = (TextView) child.findViewById(R.id.tv_date);
        TextView tv_event_name = (TextView) child.findViewById(R.id.tv_event_name);
        TextView tv_home = (TextView) child.findViewById(R.id.tv_home);
        TextView tv_score = (TextView) child.findViewById(R.id.tv_score);
        TextView tv_gust = (TextView) child.findViewById(R.id.tv_gust);
        tv_date.setText(formatDate(eventInfo.getMatchTime()));
        tv_event_name.setText(eventInfo.getLeagueMatchName());
        tv_home.setText(eventInfo.getHomeName());
        tv_gust.setText(eventInfo.getGuestName());
        tv_score.setText(eventInfo.getHomeScore() + "-" + eventInfo.getGuestScore());

        // Any event whose home name differs from teamName is treated as the team playing as guest,
        // so its right column gets the colour.
        if (teamName.equals(eventInfo.getHomeName())) {
            if (eventInfo.getResult() == 0) {
                tv_home.setTextColor(getResources().getColor(R.color.color_f72f2f));
            } else if (eventInfo.getResult() == 1) {
                tv_home.setTextColor(getResources().getColor(R.color.color_17c759));
            } else if (eventInfo.getResult() == 2) {
                tv_home.setTextColor(getResources().getColor(R.color.color_1e9ef8));
            }
        } else {
            if (eventInfo.getResult() == 0) {
                tv_gust.setTextColor(getResources().getColor(R.color.color_f72f2f));
            } else if (eventInfo.getResult() == 1) {
                tv_gust.setTextColor(getResources().getColor(R.color.color_17c759));
            } else if (eventInfo.getResult() == 2) {
                tv_gust.setTextColor(getResources().getColor(R.color.color_1e9ef8));
            }
        }

        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);

    }


    /**
     * Adds a team's summary, the column header and then every match in its list, uncapped; a null
     * team adds nothing.
     */
    private void addRecentSection(ViewGroup container, RecentTeamEventsBean recentEventInfo, boolean isHome) {
        if (recentEventInfo != null) {
            //近况总结
            addRecentSummary(container, recentEventInfo, isHome ? MatchSessionHolder.homeLogo : MatchSessionHolder.guestLogo, isHome);
            addRecentTab(container);
            List<EventInfoBean> infos = recentEventInfo.getAllMatchList();
            if (infos != null && infos.size() > 0) {
                int count = infos.size();
                for (int i = 0; i < count; i++) {
                    addRecentInfo(container, infos.get(i), recentEventInfo.getTeamName());
                }
            }
        }
    }

    /**
     * Adds the column header for an upcoming-fixtures list, with a divider above it.
     */
    private void addFutureTab(ViewGroup container) {
        View child = inflater.inflate(R.layout.lay_future_tab, container, false);
        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);

    }

    /**
     * Adds the team row (logo and name) that starts a fixtures block; a null team adds nothing.
     */
    private void addFutureTeam(ViewGroup container, FutureTeamEventsBean futureTeamInfo, String logoUrl) {
        if (futureTeamInfo == null) return;
        View child = inflater.inflate(R.layout.lay_future_team, container, false);
        ImageView iv_logo = (ImageView) child.findViewById(R.id.iv_team_pic);
        TextView tv_name = (TextView) child.findViewById(R.id.tv_team_name);
        ImageLoadUtils.loadImage(BaseApplication.getContext(), iv_logo, logoUrl);

        tv_name.setText(futureTeamInfo.getTeamName());

        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);
    }

    /**
     * Adds one upcoming fixture row and colours in color_f72f2f the column whose name equals
     * teamName, or the guest column when the home name does not match.
     */
    private void addFutureInfo(ViewGroup container, FutureEventInfoBean futureEventInfo, String teamName) {
        View child = inflater.inflate(R.layout.lay_future_info, container, false);
        TextView tv_date = (TextView) child.findViewById(R.id.tv_date);
        TextView tv_event_name = (TextView) child.findViewById(R.id.tv_event_name);
        TextView tv_home = (TextView) child.findViewById(R.id.tv_home);
        TextView tv_spend = (TextView) child.findViewById(R.id.tv_spend);
        TextView tv_gust = (TextView) child.findViewById(R.id.tv_gust);

        tv_date.setText(formatDate(futureEventInfo.getDate()));
        tv_event_name.setText(futureEventInfo.getLeagueMatchName());
        tv_home.setText(futureEventInfo.getHomeTeamName());
        tv_gust.setText(futureEventInfo.getGuesteTeamName());
        // The time-interval text is shown as given by the bean, with no formatting here.
        tv_spend.setText(futureEventInfo.getTimeInterval());


        if (teamName.equals(futureEventInfo.getHomeTeamName())) {
            tv_home.setTextColor(getResources().getColor(R.color.color_f72f2f));
        } else {
            tv_gust.setTextColor(getResources().getColor(R.color.color_f72f2f));
        }

        View viewLine = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(1));
        viewLine.setBackgroundResource(R.color.color_e9e9e9);
        container.addView(viewLine, params);
        container.addView(child);


    }

    /**
     * Adds the team row, the column header and at most the first five fixtures of the list; a null
     * team adds nothing.
     */
    private void addFutureSection(ViewGroup container, FutureTeamEventsBean futureEventInfo, String logoUrl) {
        if (futureEventInfo != null) {

            addFutureTeam(container, futureEventInfo, logoUrl);
            addFutureTab(container);
            List<FutureEventInfoBean> infos = futureEventInfo.getFixtureList();
            if (infos != null && infos.size() > 0) {
                // The cap keeps each team's block to five rows; a list of 8 shows entries 0 to 4.
                int count = infos.size() > 5 ? 5 : infos.size();
                for (int i = 0; i < count; i++) {
                    addFutureInfo(container, infos.get(i), futureEventInfo.getTeamName());
                }
            }
        }

    }


    /**
     * Builds the coloured side text for one strength row; for a type other than the three
     * constants it returns null.
     */
    private SpannableString buildStrengthText(int type, PointInfoBean info) {
        StringBuilder builder = new StringBuilder();
        SpannableString ss = null;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff3333));
        if (type == TYPE_POINT) {
            // Empty counts are written as 0; the draw count is left out when guestFirst is set, so
            // win 5, draw 2, loss 1, points 17 gives 5胜2平1负 积17分 without guestFirst and 5胜1负 积17分
            // with it.
            builder.append(TextUtils.isEmpty(info.getWin()) ? 0 : info.getWin()).append("胜");
            if (!MatchSessionHolder.guestFirst) {
                builder.append(TextUtils.isEmpty(info.getDraw()) ? 0 : info.getDraw()).append("平");
            }
            builder.append(TextUtils.isEmpty(info.getLoss()) ? 0 : info.getLoss()).append("负 ")
                    .append("积").append(info.getPoint())
                    .append("分");
            ss = new SpannableString(builder.toString());
            // The colour starts just after the 积 character and stops before the final character,
            // so only the point value is coloured.
            ss.setSpan(colorSpan, builder.toString().indexOf("积") + 1, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (type == TYPE_ATTACK) {
            builder.append("场均进球").append(info.getAvgscore()).append("个");
            ss = new SpannableString(builder.toString());
            // Offset 4 skips the four-character label, and length minus 1 leaves out the trailing
            // unit character, so only the average value is coloured.
            ss.setSpan(colorSpan, 4, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (type == TYPE_DEFENSE) {
            builder.append("场均失球").append(info.getAvglossscore()).append("个");
            ss = new SpannableString(builder.toString());
            ss.setSpan(colorSpan, 4, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        return ss;
    }


    /**
     * Substitutes "0" for null or empty count strings so composed texts such as 3/0/1 never have
     * gaps.
     */
    private String orZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;

    }

    /**
     * Returns an empty string for null, drops the first two characters when the text is longer
     * than two (abcdef becomes cdef), and returns shorter text unchanged.
     */
    private String formatDate(String date) {
        if (date == null) {
            date = "";
        } else {
            if (date.length() > 2) {
                date = date.substring(2);
            }
        }

        return date;
    }

    /**
     * Shared by the two history tab handlers: the all tab only refills while it is false and the
     * same-home tab only while it is true, each flipping it after refilling, so a repeat click on
     * the active tab does nothing.
     */
    private boolean showingSameHome = true;

}
