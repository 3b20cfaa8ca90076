/*
 * Lets the user pick which competitions to keep for one match type on the current date, then posts
 * the choice on EventBus and closes. Groups delivered to handleMatchFilter are split into an all
 * list and three filtered lists that share the same row objects, and each tab copies one of them
 * into mDataList, the only list the adapter shows. Taps, select-all and unselect-all change the
 * shared selected flags, after which the bottom buttons and the count are recomputed from
 * mDataList. Confirm writes every row's flag into MatchFilterCache under the match type's key, and
 * the next load reads those flags back as each match's starting selection.
 */
package com.cyralin.sports.module_schedule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.ErrorCallBack;
import com.kingja.loadsir.callback.NoDataCallback;
import com.kingja.loadsir.callback.NoNetworkCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.sports.module_base.base.BaseMvpActivity;
import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_base.config.LeagueConfig;
import com.cyralin.sports.module_base.ui.widget.adapter.EmptyWrapper;
import com.cyralin.sports.module_base.ui.widget.adapter.MultiItemTypeAdapter;
import com.cyralin.sports.module_base.utils.DateUtils;
import com.cyralin.sports.module_base.utils.DensityUtils;
import com.cyralin.sports.module_base.utils.NetworkUtils;
import com.cyralin.sports.module_base.utils.StatusBarUtils2;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.R2;
import com.cyralin.sports.module_schedule.cache.MatchFilterCache;
import com.cyralin.sports.module_schedule.event.MatchFilterEvent;
import com.cyralin.sports.module_schedule.model.filter.BaseMatchTypeBean;
import com.cyralin.sports.module_schedule.model.filter.MatchBean;
import com.cyralin.sports.module_schedule.model.filter.MatchDataBean;
import com.cyralin.sports.module_schedule.model.filter.MatchFilterParser;
import com.cyralin.sports.module_schedule.model.filter.MatchTypeGroupBean;
import com.cyralin.sports.module_schedule.mvp.presenter.MatchFilterPresenter;
import com.cyralin.sports.module_schedule.mvp.view.MatchFilterView;
import com.cyralin.sports.module_schedule.ui.adapter.MatchFilterAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the presenter's view and LoadSir's reload listener, so results arrive in
 * handleMatchFilter or handleError and retries come back through onReload.
 */
public class MatchFilterActivity extends BaseMvpActivity<MatchFilterPresenter>
        implements Callback.OnReloadListener, MatchFilterView {

    private static final String TAG = "MatchFilterActivity";

    /**
     * Intent extra key for the match type string; start writes it and getBundleExtras reads it.
     */
    public static final String BUNDLE_MATCH_TYPE = "BUNDLE_MATCH_TYPE";

    /**
     * Bottom-bar states: every shown match selected, none selected, or a mix; NONE is also stored
     * when the shown list is empty.
     */
    public static final int ALL_SELECT = 1;
    public static final int ALL_UN_SELECT = 2;
    public static final int NONE = 3;

    /**
     * Filter tabs; the chosen one decides which list fills mDataList, whether the confirm event
     * gets a lottery flag, and which count field updateSelectMatchNumber sums.
     */
    public static final int ALL_MATCH = 1;
    public static final int FIRST_LEVEL_MATCH = 2;
    public static final int FIVE_LEAGUE_MATCH = 3;
    public static final int LOTTERY_MATCH = 4;

    /**
     * Row kinds written into each bean's itemType while grouping: a group heading or a selectable
     * match.
     */
    public static final int ITEM_TYPE_GROUP_TITLE = 1;
    public static final int ITEM_TYPE_MATCH_NAME = 2;

    @BindView(R2.id.view_status_bar)
    View viewStatusBar;
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.tv_all)
    TextView tvAll;
    @BindView(R2.id.tv_first_level)
    TextView tvFirstLevel;
    @BindView(R2.id.tv_five_league)
    TextView tvFiveLeague;
    @BindView(R2.id.tv_lottery)
    TextView tvLottery;
    @BindView(R2.id.rv_match)
    RecyclerView rvMatch;
    @BindView(R2.id.tv_number)
    TextView tvNumber;
    @BindView(R2.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R2.id.tv_all_unselect)
    TextView tvAllUnSelect;
    @BindView(R2.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R2.id.tv_title)
    TextView tvTitle;

    /**
     * Created on the first successful load; once it is non-null, initAdapter only notifies instead
     * of building a new adapter.
     */
    private EmptyWrapper mEmptyWrapperAdapter;

    /**
     * Last bottom-bar state; the select-all and unselect-all clicks do nothing when it already
     * equals their state.
     */
    private int mCurrentSelectState;

    private int mCurrentSelectMatchType;

    /**
     * Match type from the intent; it goes to the presenter and into the event, and its cache key
     * keeps separate stored choices for each type.
     */
    private String mMatchType;

    private String mMatchDate; // 比赛日期

    /**
     * Wraps this activity so the no-data, error and no-network screens can replace its content.
     */
    private LoadService mLoadService;

    /**
     * Rows currently on screen; the adapter was built over this list, so it is only cleared and
     * refilled, never reassigned.
     */
    private List<BaseMatchTypeBean> mDataList = new ArrayList<>();
    /**
     * Rebuilt on each load: the all list holds every heading and match, and the three filtered
     * lists hold the same objects, so a flag changed under one tab shows in every tab that
     * contains that match.
     */
    private List<BaseMatchTypeBean> mAllList = new ArrayList<>();
    private List<BaseMatchTypeBean> mFirstLevelList = new ArrayList<>();
    private List<BaseMatchTypeBean> mFiveLedgeList = new ArrayList<>();
    private List<BaseMatchTypeBean> mLotteryList = new ArrayList<>();

    /**
     * Selected matches of the current tab only, rebuilt by updateSelectMatchNumber; handleConfirm
     * takes its ids from here.
     */
    private List<MatchBean> mSelectMatchList = new ArrayList<>();

    /**
     * Launches the screen for one match type; no date is passed, the date is taken as today's when
     * the extras are read.
     */
    public static void start(Context context, String matchType) {
        Intent intent = new Intent(context, MatchFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_MATCH_TYPE, matchType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BaseMvpView getBaseMvpView() {
        return this;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // The status bar is made translucent and the spacer view sized to its height so the header
        // sits below it; the cast requires the spacer's parent to be a LinearLayout.
        StatusBarUtils2.setTranslucentForImageView(this, 0, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatusBar.getLayoutParams();
        layoutParams.height = DensityUtils.getStatusBarHeight(this);
        viewStatusBar.setLayoutParams(layoutParams);
        rvMatch.setLayoutManager(new GridLayoutManager(this, 4));
        // Passing this activity as the listener routes LoadSir retry taps to onReload.
        mLoadService = LoadSir.getDefault().register(this, this);
        // The lottery tab is visible only when LeagueConfig enables the given key; while hidden it
        // cannot be clicked.
        if (LeagueConfig.isEnabled("meizhilian")) {
            tvLottery.setVisibility(View.VISIBLE);
        } else {
            tvLottery.setVisibility(View.GONE);
        }
        // The first request is sent only after the views are bound and the load service exists,
        // because both result callbacks use them.
        initData();
    }

    @Override
    protected void getBundleExtras(@NonNull Bundle bundle) {
        super.getBundleExtras(bundle);
        mMatchType = bundle.getString(MatchFilterActivity.BUNDLE_MATCH_TYPE);
        // mMatchDate is assigned only here, so every request and event from this screen uses this
        // one date.
        mMatchDate = DateUtils.getCurrentDate();
    }

    /**
     * 根据赛事类型获取缓存key
     */
    private int getKeyByMatchType(String type) {
        // Maps "1" to 3, "2" to 1 (the initial value), "3" to 2 and anything else to 4, e.g. type
        // "3" reads and writes cache slot 2; a null type makes the string switch throw
        // NullPointerException.
        int key = 1;
        switch (type) {
            case "1":
                key = 3;
                break;
            case "2":
                break;
            case "3":
                key = 2;
                break;
            default:
                key = 4;
                break;
        }
        return key;
    }

    private void initData() {
        // Results for mMatchDate and this match type come back through handleMatchFilter or
        // handleError.
        mMvpPresenter.loadMatchFilter(mMatchDate, mMatchType, "0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_filter;
    }

    @Override
    public void handleMatchFilter(MatchFilterParser matchFilter) {
        // Showing success first clears the previous screen; a null or empty result then replaces
        // it with the no-data screen and leaves all lists unchanged.
        mLoadService.showSuccess();
        if (matchFilter == null || matchFilter.data == null || matchFilter.data.isEmpty()) {
            mLoadService.showCallback(NoDataCallback.class);
            return;
        }
        // All four lists are rebuilt, with flags restored from the cache, before the All tab's
        // rows are copied into mDataList.
        handleMatchTypeGroup(matchFilter.data);
        mDataList.clear();
        mDataList.addAll(mAllList);
        initAdapter();
        // Every load resets the view to the All tab; the bottom state follows the cached
        // selections.
        mCurrentSelectState = getSelectState();
        mCurrentSelectMatchType = ALL_MATCH;
        handleMatchTypeSelectState(tvAll);
        handleBottomSelectState(mCurrentSelectState);
        updateSelectMatchNumber();
    }

    private void initAdapter() {
        // Later loads and tab switches only notify, which works because the same mDataList object
        // has been refilled in place.
        if (mEmptyWrapperAdapter != null) {
            mEmptyWrapperAdapter.notifyDataSetChanged();
            return;
        }
        MatchFilterAdapter adapter = new MatchFilterAdapter(this, mDataList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only MatchBean rows toggle; a tap on a heading just redraws that row and
                // recounts.
                BaseMatchTypeBean data = mDataList.get(position);
                if (data instanceof MatchBean) {
                    ((MatchBean) data).selected = !((MatchBean) data).selected;
                }
                if (mEmptyWrapperAdapter != null) {
                    mEmptyWrapperAdapter.notifyItemChanged(position);
                }
                // Recounts over the current tab's rows, e.g. 4 matches with 4 selected gives
                // ALL_SELECT, with 0 gives ALL_UN_SELECT, with 2 gives NONE.
                int selectMatch = 0;
                int allMatch = 0;
                for (BaseMatchTypeBean temp : mDataList) {
                    if (temp instanceof MatchBean) {
                        allMatch += 1;
                        if (((MatchBean) temp).selected) {
                            selectMatch += 1;
                        }
                    }
                }
                if (selectMatch == 0) {
                    handleBottomSelectState(ALL_UN_SELECT);
                } else if (selectMatch == allMatch) {
                    handleBottomSelectState(ALL_SELECT);
                } else {
                    handleBottomSelectState(NONE);
                }
                updateSelectMatchNumber();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press so it triggers nothing else.
                return true;
            }
        });
        // The wrapper is created once, with the no-data layout as its empty view.
        mEmptyWrapperAdapter = new EmptyWrapper(adapter);
        mEmptyWrapperAdapter.setEmptyView(R.layout.sir_no_data_layout);
        rvMatch.setAdapter(mEmptyWrapperAdapter);
    }

    @Override
    public void handleError() {
        // The screen shown depends on the connection at the moment of failure: no-network when
        // disconnected, the general error screen otherwise.
        if (!NetworkUtils.isConnected()) {
            mLoadService.showCallback(NoNetworkCallback.class);
        } else {
            mLoadService.showCallback(ErrorCallBack.class);
        }
    }

    private void handleMatchTypeSelect(int selectState) {
        // Stores the tab and copies its list into mDataList; a value other than the four tabs
        // changes only mCurrentSelectMatchType.
        mCurrentSelectMatchType = selectState;
        switch (mCurrentSelectMatchType) {
            case ALL_MATCH: // 全部赛事
                mDataList.clear();
                mDataList.addAll(mAllList);
                initAdapter();
                break;
            case FIRST_LEVEL_MATCH: // 一级赛事
                mDataList.clear();
                mDataList.addAll(mFirstLevelList);
                initAdapter();
                break;
            case FIVE_LEAGUE_MATCH: // 五大联赛赛事
                mDataList.clear();
                mDataList.addAll(mFiveLedgeList);
                initAdapter();
                break;
            case LOTTERY_MATCH:
                mDataList.clear();
                mDataList.addAll(mLotteryList);
                initAdapter();
                break;
        }
    }

    private void handleConfirm() {
        // Confirm needs at least one selected match in the current tab; otherwise a toast asks the
        // user to choose one and the screen stays open.
        if (mSelectMatchList.size() > 0) {
            MatchFilterEvent matchFilterEvent = new MatchFilterEvent();
            matchFilterEvent.matchDate = mMatchDate;
            // lotteryFlag is "1" only when confirming from the lottery tab, empty otherwise.
            matchFilterEvent.lotteryFlag = mCurrentSelectMatchType == LOTTERY_MATCH ? "1" : "";
            matchFilterEvent.matchType = mMatchType;

            StringBuilder matchId = new StringBuilder();

            int length = mSelectMatchList.size();
            // Joins the ids with commas and no trailing comma, e.g. ids 12, 34 and 56 give
            // "12,34,56".
            for (int i = 0; i < length; i++) {
                if (i == length - 1) {
                    matchId.append(mSelectMatchList.get(i).saishi_id);
                } else {
                    matchId.append(mSelectMatchList.get(i).saishi_id).append(",");
                }
            }

            // Flags of every match in the all list are stored, not only the current tab's, so
            // choices made under any tab come back on the next load of this match type.
            int length2 = mAllList.size();
            for (int i = 0; i < length2; i++) {
                BaseMatchTypeBean current = mAllList.get(i);
                if (current instanceof MatchBean) {
                    MatchFilterCache.getSelectStates(getKeyByMatchType(mMatchType)).put(Integer.valueOf(((MatchBean) current).saishi_id), ((MatchBean) current).selected);
                }
            }
            // Saved once this confirm's choices are in this match type's slot.
            MatchFilterCache.saveSelectStates(getKeyByMatchType(mMatchType), MatchFilterCache.getSelectStates(getKeyByMatchType(mMatchType)));
            // Subscribers get the date, match type, lottery flag and the current tab's selected
            // ids; the screen then closes.
            matchFilterEvent.matchIds = matchId.toString();
            EventBus.getDefault().post(matchFilterEvent);
            finish();
        } else {
            ToastUtils.showShort("请选择赛事!");
        }
    }

    /**
     * Same count as the item-click handler: no selected match, including a list with no matches at
     * all, gives ALL_UN_SELECT; all selected gives ALL_SELECT; a mix gives NONE.
     */
    private int getSelectState() {
        int selectMatch = 0;
        int allMatch = 0;
        for (BaseMatchTypeBean temp : mDataList) {
            if (temp instanceof MatchBean) {
                allMatch += 1;
                if (((MatchBean) temp).selected) {
                    selectMatch += 1;
                }
            }
        }
        if (selectMatch == 0) {
            return ALL_UN_SELECT;
        } else {
            if (selectMatch == allMatch) {
                return ALL_SELECT;
            } else {
                return NONE;
            }
        }
    }

    private void handleBottomSelectState(int selectState) {
        // With an empty list the stored state becomes NONE, so both bottom buttons stay clickable,
        // while the colours below still follow the given state.
        if (!mDataList.isEmpty()) {
            mCurrentSelectState = selectState;
        } else {
            mCurrentSelectState = NONE;
        }
        switch (selectState) {
            // The active button gets the highlight colour and the other the grey one; NONE greys
            // both.
            case ALL_SELECT:
                tvAllSelect.setTextColor(Color.parseColor("#fffa323c"));
                tvAllUnSelect.setTextColor(Color.parseColor("#ff666666"));
                break;
            case ALL_UN_SELECT:
                tvAllUnSelect.setTextColor(Color.parseColor("#fffa323c"));
                tvAllSelect.setTextColor(Color.parseColor("#ff666666"));
                break;
            case NONE:
                tvAllSelect.setTextColor(Color.parseColor("#ff666666"));
                tvAllUnSelect.setTextColor(Color.parseColor("#ff666666"));
                break;
        }
    }

    private void handleMatchTypeGroup(List<MatchDataBean> data) {
        // Clearing all four lists first keeps rows of a previous result out of a reload.
        mAllList.clear();
        mFirstLevelList.clear();
        mFiveLedgeList.clear();
        mLotteryList.clear();
        for (MatchDataBean matchData : data) {
            // One heading per group, named from matchData.initial, goes into the all list ahead of
            // that group's matches.
            MatchTypeGroupBean temp = new MatchTypeGroupBean();
            temp.groupName = matchData.initial;
            temp.itemType = ITEM_TYPE_GROUP_TITLE;
            mAllList.add(temp);
            int firstLevelCount = 0;
            int fiveLeagueCount = 0;
            int lotteryCount = 0;
            for (MatchBean match : matchData.saishi) {
                match.itemType = ITEM_TYPE_MATCH_NAME;
                // Each match starts with the cached flag from this match type's slot, or selected
                // when nothing is cached for its id.
                match.selected = MatchFilterCache.getSelectStates(getKeyByMatchType(mMatchType)).get(Integer.valueOf(match.saishi_id), true);
                mAllList.add(match);
                // A match can land in several filtered lists: first-level and five-league when
                // those flags are "1", lottery when hcCount is above zero.
                if ("1".equals(match.isYiJi)) {
                    firstLevelCount += 1;
                    mFirstLevelList.add(match);
                }
                if ("1".equals(match.isFive)) {
                    fiveLeagueCount += 1;
                    mFiveLedgeList.add(match);
                }
                if (match.hcCount > 0) {
                    lotteryCount += 1;
                    mLotteryList.add(match);
                }
            }
            // The heading goes just before this group's entries and only if the group added any,
            // e.g. a list of 5 that gained 2 matches has 7 entries, so the heading is inserted at
            // index 5.
            if (firstLevelCount > 0) {
                mFirstLevelList.add(mFirstLevelList.size() - firstLevelCount, temp);
            }
            if (fiveLeagueCount > 0) {
                mFiveLedgeList.add(mFiveLedgeList.size() - fiveLeagueCount, temp);
            }
            if (lotteryCount > 0) {
                mLotteryList.add(mLotteryList.size() - lotteryCount, temp);
            }
        }
    }

    /**
     * Both bulk setters change only the given list, normally mDataList, but the shared objects
     * carry the change into the other lists, and the grid is refreshed afterwards.
     */
    private void setMatchAllSelect(List<BaseMatchTypeBean> data) {
        for (BaseMatchTypeBean temp : data) {
            if (temp instanceof MatchBean) {
                ((MatchBean) temp).selected = true;
            }
        }
        initAdapter();
    }

    private void setMatchAllUnSelect(List<BaseMatchTypeBean> data) {
        for (BaseMatchTypeBean temp : data) {
            if (temp instanceof MatchBean) {
                ((MatchBean) temp).selected = false;
            }
        }
        initAdapter();
    }

    /**
     * The handler compares R ids in an if/else chain instead of a switch because R ids in a
     * library module are not constants; the annotation uses R2 for that reason.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_all, R2.id.tv_first_level, R2.id.tv_five_league, R2.id.tv_lottery,
            R2.id.tv_all_select, R2.id.tv_all_unselect, R2.id.ll_confirm})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_all) {
            // Each tab click restyles the tabs, swaps in that tab's rows, then derives the bottom
            // state and count, which must come last because both read mDataList.
            handleMatchTypeSelectState(tvAll);
            handleMatchTypeSelect(ALL_MATCH);
            handleBottomSelectState(getSelectState());
            updateSelectMatchNumber();
        } else if (id == R.id.tv_first_level) {
            mCurrentSelectMatchType = FIRST_LEVEL_MATCH;
            handleMatchTypeSelectState(tvFirstLevel);
            handleMatchTypeSelect(FIRST_LEVEL_MATCH);
            handleBottomSelectState(getSelectState());
            updateSelectMatchNumber();
        } else if (id == R.id.tv_five_league) {
            mCurrentSelectMatchType = FIVE_LEAGUE_MATCH;
            handleMatchTypeSelectState(tvFiveLeague);
            handleMatchTypeSelect(FIVE_LEAGUE_MATCH);
            handleBottomSelectState(getSelectState());
            updateSelectMatchNumber();
        } else if (id == R.id.tv_lottery) {
            mCurrentSelectMatchType = LOTTERY_MATCH;
            handleMatchTypeSelectState(tvLottery);
            handleMatchTypeSelect(LOTTERY_MATCH);
            handleBottomSelectState(getSelectState());
            updateSelectMatchNumber();
        } else if (id == R.id.tv_all_select) {
            // Skipped when the shown list is already all selected; otherwise every shown match is
            // marked before the count is redone.
            if (ALL_SELECT != mCurrentSelectState) {
                handleBottomSelectState(ALL_SELECT);
                setMatchAllSelect(mDataList);
                updateSelectMatchNumber();
            }
        } else if (id == R.id.tv_all_unselect) {
            // Mirror of the select-all branch, clearing every shown match.
            if (ALL_UN_SELECT != mCurrentSelectState) {
                handleBottomSelectState(ALL_UN_SELECT);
                setMatchAllUnSelect(mDataList);
                updateSelectMatchNumber();
            }
        } else if (id == R.id.ll_confirm) {
            handleConfirm();
        }
    }

    private void handleMatchTypeSelectState(TextView view) {
        // Every tab is reset to the unselected look before the given one is highlighted, so only
        // that tab looks active.
        tvAll.setBackgroundResource(R.drawable.shape_match_type_unselect);
        tvAll.setTextColor(Color.parseColor("#666666"));
        tvFirstLevel.setBackgroundResource(R.drawable.shape_match_type_unselect);
        tvFirstLevel.setTextColor(Color.parseColor("#666666"));
        tvFiveLeague.setBackgroundResource(R.drawable.shape_match_type_unselect);
        tvFiveLeague.setTextColor(Color.parseColor("#666666"));
        tvLottery.setBackgroundResource(R.drawable.shape_match_type_unselect);
        tvLottery.setTextColor(Color.parseColor("#666666"));
        view.setBackgroundResource(R.drawable.shape_match_type_select);
        view.setTextColor(Color.parseColor("#ffffff"));
    }

    private void updateSelectMatchNumber() {
        // The selection is rebuilt from the current tab, then a count is summed per selected
        // match: hcCount on the lottery tab, allCount elsewhere; e.g. allCount "3" and "" give 3,
        // hcCount 2 and 5 give 7.
        mSelectMatchList.clear();
        for (BaseMatchTypeBean data : mDataList) {
            if (data instanceof MatchBean && ((MatchBean) data).selected) {
                mSelectMatchList.add(((MatchBean) data));
            }
        }
        int number = 0;
        for (MatchBean temp : mSelectMatchList) {
            if (mCurrentSelectMatchType == LOTTERY_MATCH) {
                number = number + temp.hcCount;
            } else {
                number = number + safeStringToInt(temp.allCount);
            }
        }
        tvNumber.setText(String.format(getResources().getString(R.string.select_match_number), number));
    }

    private int safeStringToInt(String number) {
        // Null or empty text counts as 0; any other text that is not a plain integer makes
        // parseInt throw NumberFormatException.
        return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
    }

    @Override
    public void onReload(View v) {
        // A retry repeats the same request with the same date and match type.
        initData();
    }
}
