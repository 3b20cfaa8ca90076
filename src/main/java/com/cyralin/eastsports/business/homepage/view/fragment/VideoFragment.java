/*
 * Shows the video section as a row of channel tabs above a ViewPager of per-channel video news
 * pages. The channel list is read from HomepageCacheUtils first. When the cache gives nothing, the
 * presenter fetches the list and handleNewVideoTopic delivers it, so both paths end in
 * initMagicIndicator. That method builds the tab navigator, then the pager with one
 * VideoNewsFragment per non-null channel, then binds the two so the tabs follow swipes.
 * currentIndex is kept by the pager's page listener, and it lets a tap on the already selected
 * tab, or an outside call to refreshNews, reload the visible page.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.adpater.HomeViewPagerAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.VideoPresenter;
import com.cyralin.eastsports.business.homepage.presenter.VideoPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class VideoFragment extends BaseFragment implements VideoPresenter.View {

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private ViewPager mViewPager;
    /**
     * Channel list read by the tab adapter, the pager builder and the tab click handlers; it is
     * replaced as a whole when the presenter returns channels.
     */
    private List<NewTopicBean.DataBean.TopicBean> topicBeanList;
    /**
     * presenter
     */
    private VideoPresenter.Presenter presenter;
    /**
     * view_pager_adater
     */
    private HomeViewPagerAdapter homeViewPagerAdapter;
    /**
     * fragmentList
     */
    private List<Fragment> fragmentList;
    /**
     * currentIndex
     */
    private  int currentIndex=0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView() {
        magicIndicator=(MagicIndicator)findViewById(R.id.magic_indicator);
        mViewPager=(ViewPager)findViewById(R.id.viewpager);
        // The presenter gets this fragment as its view, so its results come back through
        // handleNewVideoTopic or handleNewVideoTopicError.
        presenter=new VideoPresenterImpl(this);
    }

    @Override
    public void initData() {
      initVideoTopics();
    }
    /**
     *  @description: 拉取频道数据
     */
    private void initVideoTopics() {
        topicBeanList= HomepageCacheUtils.getNewTopicVideo();
        // A cached list with at least one channel builds the tabs at once. A null or empty cache
        // starts a request instead, and the tabs are built later in handleNewVideoTopic; on
        // failure nothing is built, since handleNewVideoTopicError is empty.
        if( topicBeanList!=null&& topicBeanList.size()>0){
            initMagicIndicator();
        }else {
            presenter.getNewVideoTopic();
        }

    }
    /**
     *  @description: 加载指示器Magic
     */
    private void initMagicIndicator() {
        // Stops when there is no channel list or the fragment has no context, which can happen
        // when the presenter answers after the fragment is detached.
        if(topicBeanList==null||getContext()==null){
            return;
        }
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the field on each call, so the count follows whichever list is current.
                return topicBeanList == null ? 0 : topicBeanList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                NewTopicBean.DataBean.TopicBean topic = topicBeanList.get(index);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                String topicName = topic == null ? null : topic.getName();
                // A null channel, or one with an empty name, still takes a tab slot, but its title
                // view gets no text, colors or click listener.
                if (topic != null && !TextUtils.isEmpty(topicName)) {
                    colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                    colorTransitionPagerTitleView.setSelectedColor(Color.RED);
                    colorTransitionPagerTitleView.setTextSize(16);
                    colorTransitionPagerTitleView.setText(topicName);
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(mViewPager==null){
                                return;
                            }
                            // Records an analytics event named ChannelSelect carrying the tapped
                            // channel's name.
                            MobclickAgent.onEvent(getContext(), "ChannelSelect",topicBeanList.get(index).getName());
                        // Tapping the tab that is already selected reloads its page instead of
                        // only switching to it; the page may be a MatchNewsFragment or a
                        // VideoNewsFragment, and any other type is only shown.
                        if(currentIndex==index){
                               Fragment fragment=fragmentList.get(index);
                               if(fragment instanceof MatchNewsFragment){
                                   ((MatchNewsFragment)fragment).refreshNews();
                               }
                            if ( fragment instanceof VideoNewsFragment) {
                                ((VideoNewsFragment)fragment).refreshNews();
                            }
                                mViewPager.setCurrentItem(index,false);
                            }
                            // Passing false jumps to the page without the swipe animation.
                            mViewPager.setCurrentItem(index,false);
                        }
                    });
                }
                return colorTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed width set below, 10dp, instead of the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(Color.RED);
                //设置底部线的宽度
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 10));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.5));
                //设置指示器的颜色
                linePagerIndicator.setColors(getResources().getColor(R.color.guide_indicator_select1));
                // The line's leading edge accelerates and its trailing edge decelerates, so the
                // line stretches and then catches up while the pager is swiped.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return linePagerIndicator;
            }
        });
        // The navigator is set and the pager gets its adapter before binding, so the indicator can
        // follow the pager's scroll and selection.
        magicIndicator.setNavigator(commonNavigator);
        initViewPager();
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     *  @description: 初始化mViewPager
     */
    private  void  initViewPager(){
        // Rebuilt on each call; null channels are skipped, so this list can be shorter than
        // topicBeanList.
        fragmentList=new ArrayList<>();
        for(int i=0;i<topicBeanList.size();i++){
            NewTopicBean.DataBean.TopicBean topic=topicBeanList.get(i);
            if(topic==null){
                continue;
            }
            Fragment newsFragment = new VideoNewsFragment();
            Bundle bundle=new Bundle();
            // Each page receives its channel under the key topic, which VideoNewsFragment reads
            // back in initDatas.
            bundle.putSerializable("topic", topic);
            newsFragment.setArguments(bundle);
            fragmentList.add(newsFragment);
        }
        // The child fragment manager is used because the pages live inside this fragment.
        homeViewPagerAdapter=new HomeViewPagerAdapter(getChildFragmentManager(),fragmentList);
        mViewPager.setAdapter(homeViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The only place currentIndex changes, so it holds the last page the pager
                // reported as selected.
                currentIndex=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void handleNewVideoTopic(List<NewTopicBean.DataBean.TopicBean> topics) {
        this.topicBeanList = topics;
        initMagicIndicator();
    }
    @Override
    public void handleNewVideoTopicError(String message) {

    }

    public void refreshNews() {
        // Does nothing before the pager is built, or when currentIndex lies past the end of the
        // page list.
        if(fragmentList!=null&&fragmentList.size()>currentIndex){
            Fragment fragment=fragmentList.get(currentIndex);
            if(fragment instanceof MatchNewsFragment){
                ((MatchNewsFragment)fragment).refreshNews();
            }
            if ( fragment instanceof VideoNewsFragment) {
                ((VideoNewsFragment)fragment).refreshNews();
            }
        }
    }
}
