/*
 * Builds a date-tab screen: a MagicIndicator title bar and a ViewPager holding one
 * LiveProgrammesFragment per default topic. Both are built in initView and linked by
 * ViewPagerHelper. The child fragments report the programme to play through their listener; it is
 * stored in playProgramme and, for most callbacks, pushed to every page through updatePlay. The
 * page at index 2 is kept as liveFragment, and it is the page selected when the screen is built
 * and when it first becomes visible. Each time the screen becomes visible, a posted task
 * re-applies playProgramme either as a live play or as a replay.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.live.adapter.MatchLiveViewPageAdapter;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.business.live.model.bean.LiveTopicBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ProgramListFragment extends BaseFragment {
    private ViewPager viewpager;

    private MagicIndicator magicIndicator;

    private List<LiveTopicBean> topics;

    private List<LiveBean.ReLiveBean> rePlayList;

    /**
     * Programme shared by all pages. It is set by the child callbacks and re-applied on every
     * change to visible.
     */
    private LiveBean.DataBean playProgramme;

    private MatchLiveViewPageAdapter matchDetailAdapter;

    private LiveProgrammesFragment liveFragment;

    private LiveBean.DataBean lastProgramme;

    /**
     * Holds only LiveProgrammesFragment instances, which updatePlay relies on when it casts each
     * element.
     */
    private List<Fragment> programmeFragmentsList;

    private CommonNavigator commonNavigator;   //顶部指示器代码

    /**
     * Replay position. setRePlay resets it to 0 whenever it is not below the size of the new
     * replay list.
     */
    private int rePlayIndex = 0;

    private boolean isShowDisplayView;

    /**
     * Limits the automatic jump to page 2 to the first time the screen becomes visible.
     */
    private boolean isFirstToPosition = true;

    private boolean isVisibleToUser;

    /**
     * Static, so a single handler is shared by every instance of this class.
     */
    private static Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_program_list;
    }



    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        bindViewPager();
        // Opens on the third topic without animation; that same index holds liveFragment.
        if (topics != null && topics.size() > 0){
            viewpager.setCurrentItem(2,false);
        }
    }
    
    /**
     * Must run before initViewPager, which returns early when topics is null or empty.
     */
    private void initTopics() {
        topics = LiveTopicBean.getDefaultTopics();
        if (topics != null && topics.size() > 0) {
            commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdjustMode(true);    //自动适应

            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return topics.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);  // 自定义布局

                    LiveTopicBean dateInfo = topics.get(index);
                    // Each tab inflates its own layout, which has a week line and a date line.
                    View customLayout = LayoutInflater.from(context).inflate(R.layout.tv_program_indicator, null);
                    final TextView mTvWeek = (TextView) customLayout.findViewById(R.id.tv_week);
                    final TextView mTvDate = (TextView) customLayout.findViewById(R.id.tv_date);
                    commonPagerTitleView.setContentView(customLayout);

                    String dateText = dateInfo != null ? dateInfo.getTitle() : null;
                    // The week and date are filled only when the topic has a non-empty title;
                    // otherwise the layout keeps its own text.
                    if (dateInfo != null && !TextUtils.isEmpty(dateText)) {
                        mTvWeek.setText(dateInfo.getWeek());
                        mTvDate.setText(dateText);
                    }

                    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                        @Override
                        public void onSelected(int index, int totalCount) {
                            // A selected tab gets the highlight color on its week text and a white
                            // background; on deselection it reverts to grey text on a light grey
                            // background.
                            mTvWeek.setTextColor(getResources().getColor(R.color.guide_indicator_select1));
                            commonPagerTitleView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            mTvWeek.setTextColor(getResources().getColor(R.color.common_grey));
                            commonPagerTitleView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                        }

                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                        }
                    });
                    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a tab jumps straight to its page without a scroll animation.
                            viewpager.setCurrentItem(index, false);
                        }
                    });
                    return commonPagerTitleView;

                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // No indicator line is drawn, so selection shows only through the title view
                    // colors.
                    return null;
                }
            });

            magicIndicator.setNavigator(commonNavigator);
        }

    }

    private void initViewPager() {
        if (topics == null || topics.size() == 0) {
            return;
        }

        programmeFragmentsList = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            LiveTopicBean dateInfo = topics.get(i);
            // The listener routes onPlay and setLiveProgramme through setPlayProgramme, which also
            // pushes the programme to every page. getLiveProgramme only records the programme
            // without pushing it. rePlay goes through setRePlay, and unSurportLive does nothing.
            LiveProgrammesFragment fragment = new LiveProgrammesFragment(new LiveProgrammesFragment.OnLivePlayListener() {
                @Override
                public void onPlay(LiveBean.DataBean programme) {
                    setPlayProgramme(programme);
                }

                @Override
                public void getLiveProgramme(LiveBean.DataBean liveProgramme) {
                    playProgramme = liveProgramme;
                }

                @Override
                public void setLiveProgramme(LiveBean.DataBean liveProgramme) {
                    setPlayProgramme(liveProgramme);
                }

                @Override
                public void unSurportLive() {
                }

                @Override
                public void rePlay(LiveBean.DataBean liveProgramme) {
                    setRePlay(liveProgramme);
                }

            });

            // The fragment at topic position 2 is kept as liveFragment. The position is counted
            // before the null check below, so null topics still count toward it.
            if (i == 2) {
                liveFragment = fragment;
            }

            // A null topic adds no fragment to the list.
            if (dateInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dateInfo", dateInfo);

                fragment.setArguments(bundle);

                programmeFragmentsList.add(fragment);
            }

            matchDetailAdapter = new MatchLiveViewPageAdapter(getChildFragmentManager(), programmeFragmentsList);
            viewpager.setAdapter(matchDetailAdapter);
        }
    }
    
    private void bindViewPager() {
        initTopics();
        initViewPager();
        /**
         * 为数字指示器添加可以跟手势操作的ViewPager
         */
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        this.isVisibleToUser = isVisibleToUser;

        if(isVisibleToUser) {
            // Example with five topics: on first visibility, if the pager shows page 4 it stays
            // there; otherwise it moves to page 2.
            if (isFirstToPosition && topics != null && topics.size() > 0) {
                isFirstToPosition = false;

                if (viewpager.getCurrentItem() != topics.size() - 1) {
                    viewpager.setCurrentItem(2);
                }
            }

            if (liveFragment != null) {
                liveFragment.scrollToLive();
            }

            // Queued on the shared handler instead of run inline, so it executes after this
            // visibility callback has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playProgramme != null) {
                        // A programme whose getDisablePlay() is not 1 is played directly. If it is
                        // 1, the programme is switched to replay only when it has a non-empty
                        // replace_live list. liveFragment is updated in either case.
                        if (playProgramme.getDisablePlay() != 1) {   //是否正在直播，如果不在正在直播则回放
                            setPlayProgramme(playProgramme);
                            if (playProgramme != null && liveFragment != null) {

                                liveFragment.updatePlay(playProgramme);
                            }
                        } else {
                            if (playProgramme.getReplace_live() != null && playProgramme.getReplace_live().size() > 0) {
                                setRePlay(playProgramme);
                            }

                            if (liveFragment != null) {
                                liveFragment.updatePlay(playProgramme);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A null programme is ignored. Otherwise it becomes both playProgramme and lastProgramme, and
     * updatePlay then pushes it to every page.
     */
    private void setPlayProgramme(final LiveBean.DataBean programme) {
        if (programme != null) {
            playProgramme = programme;
            lastProgramme = programme;
            String title = programme.getTitle();
            String imgUrl = programme.getImg();
            final int livestatus = programme.getLivestat();
            final String url = programme.getPlayUrl();
            String videoUrl = url;
            final long startTime = programme.getDateTime();
            final long endTime = programme.getEndTime();

            if(livestatus == 2){
                videoUrl = videoUrl + "?";
                videoUrl = videoUrl + "wsStart=" + startTime / 1000;
                videoUrl = videoUrl + "&";
                videoUrl = videoUrl + "wsEnd=" + endTime / 1000;
            }

            updatePlay();
        }
    }

    /**
     * Pushes playProgramme, which may be null, to every page. It does nothing until initViewPager
     * has built the list.
     */
    public void updatePlay() {
        if(programmeFragmentsList != null) {
            for (int i = 0; i < programmeFragmentsList.size(); i++) {
                LiveProgrammesFragment liveProgrammesFragment = (LiveProgrammesFragment) programmeFragmentsList.get(i);
                if (liveProgrammesFragment != null) {
                    liveProgrammesFragment.updatePlay(playProgramme);
                }
            }
        }
    }

    private void setRePlay(LiveBean.DataBean programme) {
        // Only a programme with at least one replay entry is accepted; any other leaves all state
        // unchanged.
        if (programme != null && programme.getReplace_live() != null && programme.getReplace_live().size() != 0) {
            // Compared by reference, so isShowDisplayView is set only when a different object
            // arrives.
            if (playProgramme == null || playProgramme != programme) {
                playProgramme = programme;
                isShowDisplayView = true;
            }

            /**
             * 默认播放第一个回看视频
             */
            rePlayList = programme.getReplace_live();
            // Example: with rePlayIndex 3 and a two-entry replay list, the index resets to 0.
            if (rePlayIndex >= rePlayList.size()) {
                rePlayIndex = 0;
            }

            updatePlay();
        }
    }


}
