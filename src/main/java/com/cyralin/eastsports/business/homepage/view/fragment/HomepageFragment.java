/*
 * Shows the home page as a strip of channel tabs above a ViewPager of news fragments, one page per
 * channel. On start, a cached channel list is bound at once if one exists, and the presenter is
 * then asked for the list. handleTopics stores each list it receives and rebuilds both the tabs
 * and the pager. Channel edits made in ChannelManagerActivity arrive through the NotifyManager
 * observer while the view exists; update passes them to undateChannle, which picks the tab to
 * select before rebinding. newsFragments caches pages by channel name, so rebinding reuses
 * existing fragments, and currentIndex tracks the visible page so it can be refreshed on demand.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.channel.view.activity.ChannelManagerActivity;
import com.cyralin.eastsports.business.homepage.adpater.HomeViewPagerAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.HomePagePresenter;
import com.cyralin.eastsports.business.homepage.presenter.HomePagePresenterImpl;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.manager.NotifyMsgEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HomepageFragment extends BaseFragment implements HomePagePresenter.View, View.OnClickListener, Observer {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<NewTopicBean.DataBean.TopicBean> topics;
    private CommonNavigator commonNavigator;
    private HomeViewPagerAdapter homeViewPagerAdapter;
    /**
     * Page fragments keyed by channel name; two channels with the same name share one fragment,
     * and entries stay for the fragment's lifetime even after their channel is removed.
     */
    private Map<String,Fragment> newsFragments;
    private HomePagePresenterImpl homePagePresenterImpl;
    private LinearLayout layout_addTopic;
    private LinearLayout layout_refresh;
    private RelativeLayout layout_loading_fail;
    private LinearLayout layout_content;
    /**
     * Page that initViewPager selects on its next bind; onClick saves the visible page here before
     * opening channel management, and undateChannle overwrites it.
     */
    private int currentItem = 0; // 当前选中的位置
    private int currentSize; // 当前频道列表的长度
    /**
     * Id of the channel that was visible when channel management was opened; undateChannle uses it
     * to keep that channel selected after the list changes.
     */
    private String currentID; // 当前的ITem对应的ID
    private String currentName;
    /**
     * Index of the visible page, kept current by the page change listener; tab taps and
     * refreshNews use it to find the page to refresh.
     */
    private int currentIndex = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here means update() can deliver channel changes while this fragment's view exists.
        MobclickAgent.onEvent(getContext(),"Home");
        // Paired with deleteObserver in onDestroyView, so update() only receives channel changes
        // while this view exists.
        NotifyManager.getNotifyManager().addObserver(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        layout_addTopic = (LinearLayout) findViewById(R.id.layout_addTopic);
        layout_loading_fail = (RelativeLayout)findViewById(R.id.layout_loading_fail);
        layout_refresh = (LinearLayout)findViewById(R.id.layout_refresh);
        layout_content = (LinearLayout)findViewById(R.id.layout_content);
    }

    @Override
    public void initData() {
        // The presenter must exist before loadData, which calls getTopics on it.
        homePagePresenterImpl = new HomePagePresenterImpl(this);
        newsFragments = new HashMap<>();
        loadData();
        initListener();
    }

    private void initListener() {
        layout_addTopic.setOnClickListener(this);
        layout_refresh.setOnClickListener(this);
    }

    private void loadData() {
        // The cached list, when there is one, is bound straight away so tabs appear before the
        // request made by getTopics.
        List<NewTopicBean.DataBean.TopicBean> topicBeanList = HomepageCacheUtils.getChannel();
        if (topicBeanList != null){
            handleTopics(topicBeanList);
        }
        homePagePresenterImpl.getTopics();
    }

    //初始化title数据
    private void initTopics() {
        // An empty or missing list leaves the previous navigator in place, and a detached fragment
        // has no activity to build one with.
        if (topics == null || topics.size() == 0) {
            return;
        }
        if (getActivity() == null)
            return;

        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return topics.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NewTopicBean.DataBean.TopicBean topic = topics.get(index);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String topicName = topic.getName();
                // A topic without a name gets a bare title view with no text, colors or click
                // handling.
                if (topic == null || TextUtils.isEmpty(topicName)) {
                    return colorTransitionPagerTitleView;
                }

                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(topicName);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mViewPager != null) {
                            MobclickAgent.onEvent(getContext(),"ChannelSelect",topics.get(index).getName());
                            // Tapping the tab that is already selected refreshes that page's
                            // fragment, which is looked up by channel name; tapping any other tab
                            // just switches to it without animation.
                            if (currentIndex == index){

                                Fragment fragment = newsFragments.get(topics.get(index).getName());
                                if (fragment instanceof MatchNewsFragment){
                                    ((MatchNewsFragment)fragment).refreshNews();
                                }if (fragment instanceof NewsFragment){
                                    ((NewsFragment)fragment).refreshNews();
                                }
                                if (fragment instanceof VideoNewsFragment){
                                    ((VideoNewsFragment)fragment).refreshNews();
                                }
                                mViewPager.setCurrentItem(index,false);
                            }
                            mViewPager.setCurrentItem(index,false);
                        }

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 10dp width set below, whatever the
                // title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(Color.RED);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                // This resource color is the one in effect, because this call replaces the RED set
                // a few lines above.
                linePagerIndicator.setColors(getResources().getColor(R.color.guide_indicator_select1));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    //绑定news数据
    private void initViewPager() {
        // With no topics the current adapter and pages are left untouched.
        if (topics == null || topics.size() == 0) {
            return;
        }

        Fragment newsFragment = null;
        NewTopicBean.DataBean.TopicBean topic = null;
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < topics.size(); i++) {
            topic = topics.get(i);
            if (topic != null) {
                // Existing fragments are reused by channel name; a new one is made only for a name
                // not yet cached. The channel named "推荐" gets a MatchNewsFragment and every other
                // channel a NewsFragment, and each receives its topic as the "topic" argument.
                newsFragment = newsFragments.get(topic.getName());
                if (newsFragment == null) {
                    if ("推荐".equals(topics.get(i).getName())) {
                        newsFragment = new MatchNewsFragment();
                    } else {
                        newsFragment = new NewsFragment();
                    }

                    Bundle args = new Bundle();
                    args.putSerializable("topic", topic);
                    newsFragment.setArguments(args);
                    newsFragments.put(topic.getName(), newsFragment);
                }
                fragmentList.add(newsFragment);
            }
        }
        // getChildFragmentManager needs the fragment to be attached, so the adapter is only
        // replaced while isAdded() is true; otherwise the fragment list built above is not used.
        if (isAdded()) {
            homeViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), fragmentList);
            mViewPager.setAdapter(homeViewPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Selects the page chosen before this bind: 0 by default, the page saved in onClick,
            // or the one picked by undateChannle.
            mViewPager.setCurrentItem(currentItem);
        }
    }

    private void bindViewPager() {
        initTopics();//指示器 绑定指示器
        initViewPager();//绑定viewpager
        // Links pager scrolling and page changes to the tab strip so the indicator follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    @Override
    public void onDestroyView() {
        NotifyManager.getNotifyManager().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleTopics(List<NewTopicBean.DataBean.TopicBean> topics) {
        // A null list is ignored and the current screen is kept; an empty list still swaps in the
        // content layout, but binding then returns early with no tabs.
        if (topics != null){
            layout_loading_fail.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
            this.topics = topics;
            bindViewPager();
        }
    }

    @Override
    public void handleTopicsError(String msg) {
        // Hides the content and shows the failure layout; a tap on layout_refresh requests the
        // topics again.
        layout_loading_fail.setVisibility(View.VISIBLE);
        layout_content.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_addTopic:{
                if (topics != null) {
                    // Saves the visible page and its channel id before channel management opens,
                    // so undateChannle can reselect the same channel when the edited list comes
                    // back.
                    currentItem =  mViewPager.getCurrentItem();
                    if (topics != null && topics.size() > currentItem) {
                        currentSize = topics.size();
                        currentID =  topics.get(currentItem).getId();
                        currentName =  topics.get(currentItem).getName();
                    }
                    MobclickAgent.onEvent(getContext(),"Plus");
                    Intent intent = new Intent(getActivity(), ChannelManagerActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.layout_refresh:{
                homePagePresenterImpl.getTopics();
                break;
            }
        }
    }

    /**
     * Picks the page to select for an edited list, then replaces topics and rebinds. The first
     * channel whose id is not in the old list is selected and the search stops; until then, a
     * channel whose id equals currentID is remembered. Example: old [A,B,C] with currentID B and
     * new [A,B,D]: B matches at 1, then D is new at 2, so page 2 is selected. With new [C,A,B]
     * there is no new channel, so B's index 2 is kept. If neither case applies, page 0 is used.
     */
    public void undateChannle(List<NewTopicBean.DataBean.TopicBean> newChannles) {
        boolean flag = false; // 当前标示符置位false
        currentItem = 0;
        for (int i = 0; i < newChannles.size(); i++) {
            NewTopicBean.DataBean.TopicBean topicBean = newChannles.get(i);
            if (topicBean != null && topics != null && !containNewTopic(topicBean)) {
                // 如果是新添加的频道而且不在老的频道里面，则选中该频道
                currentItem = i;
                break;
            } else {
                if (!flag && !TextUtils.isEmpty(currentID)) {
                    if (currentID.equals(topicBean.getId())) {
                        currentItem = i;
                    }
                }
            }
        }
        topics = newChannles;
        bindViewPager();
    }

    /**
     * True when any old channel has the same non-empty id. A topic with an empty id never matches,
     * so undateChannle treats it as newly added and selects it.
     */
    private boolean containNewTopic(NewTopicBean.DataBean.TopicBean topicBean)  {
        boolean result = false;
        if (topics == null || topicBean == null) {
            return result;
        }
        for (int j = 0; j < topics.size(); j++) {
            NewTopicBean.DataBean.TopicBean oldChannle = topics.get(j);
            if (!TextUtils.isEmpty(topicBean.getId()) && topicBean.getId().equals(oldChannle.getId())) {
                result = true;
            }
        }
        return result;
    }
    @Override
    public void update(Observable observable, Object o) {
        //处理接收到的数据
        if (!(o instanceof NotifyMsgEntity)) {
            return;
        }

        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) o;
        // 14: 频道管理变更
        if (notifyMsgEntity.getCode() == NotifyManager.TYPE_UPDATE_CHANNEL) {
            // For a channel change the message data is cast to the new topic list and passed to
            // undateChannle.
            List<NewTopicBean.DataBean.TopicBean> topicBean = (List<NewTopicBean.DataBean.TopicBean>) notifyMsgEntity.getData();
            undateChannle(topicBean);
        }
    }

    /**
     * Refreshes the fragment of the visible page, found by channel name through currentIndex; it
     * does nothing when there are no topics or the index is past the end of the list.
     */
    public void refreshNews() {
        if (topics != null && topics.size() > currentIndex){
            Fragment fragment = newsFragments.get(topics.get(currentIndex).getName());
            if (fragment instanceof MatchNewsFragment){
                ((MatchNewsFragment)fragment).refreshNews();
            }
            if (fragment instanceof VideoNewsFragment){
                ((VideoNewsFragment)fragment).refreshNews();
            }
            if (fragment instanceof NewsFragment){
                ((NewsFragment)fragment).refreshNews();
            }

        }


    }
}
