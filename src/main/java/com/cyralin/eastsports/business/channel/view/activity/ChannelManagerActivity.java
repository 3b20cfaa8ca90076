/*
 * Runs the channel manager screen: an upper grid of selected channels that can be dragged to
 * reorder and a lower grid of the remaining channels. Both lists load from HomepageCacheUtils, and
 * the presenter works out the lower one as the cached topics minus the selected ones. Tapping a
 * card moves its bean to the other grid and saves the selection at once, while drags save through
 * the adapter itself. Pressing back broadcasts the channel list read from the cache through
 * NotifyManager.
 */
package com.cyralin.eastsports.business.channel.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.channel.ChannelAdapter;
import com.cyralin.eastsports.business.channel.UnSelectedChannelAdapter;
import com.cyralin.eastsports.business.channel.presentation.ChannelPresenter;
import com.cyralin.eastsports.business.channel.presentation.ChannelPresenterImpl;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.widget.helper.SimpleItemTouchHelperCallback;
import com.cyralin.eastsports.widget.helper.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelManagerActivity extends BaseAppActivity implements ChannelPresenter.View {
    private ChannelAdapter mMyTopicAdapter;
    private UnSelectedChannelAdapter mUnselectedAdapter;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Working lists that are mirrored into the adapters with setData. The selected adapter keeps
     * its own order after drags, so both click handlers reread it first.
     */
    private List<NewTopicBean.DataBean.TopicBean> channelList = new ArrayList<>();
    private List<NewTopicBean.DataBean.TopicBean> unSelectedChannelList = new ArrayList<>();

    private RecyclerView rv;
    private RecyclerView rv_un;
    private ChannelPresenter.Presenter channelPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_channel_layout;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        channelPresenter = new ChannelPresenterImpl(this);

        setTitle(getString(R.string.channle_custom));
        setRightViewVisible(false);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv_un = (RecyclerView) findViewById(R.id.rv_un);
        // The adapter copies channelList, which is still empty at this point, so it is the setData
        // call below that shows the cached channels.
        mMyTopicAdapter = new ChannelAdapter(channelList);
        rv.setAdapter(mMyTopicAdapter);
        List<NewTopicBean.DataBean.TopicBean> topicBeanList = HomepageCacheUtils.getChannelExceptRec();
        if (topicBeanList != null) {
            channelList.addAll(topicBeanList);
        }

        mMyTopicAdapter.setData(channelList);
        // Three columns, which matches the adapters' cell width of a third of the screen less four
        // 10dp gaps.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new SpacesItemDecoration(3, DeviceUtil.dip2px(10), true));

        mUnselectedAdapter = new UnSelectedChannelAdapter(unSelectedChannelList);
        rv_un.setAdapter(mUnselectedAdapter);
        rv_un.setLayoutManager(new GridLayoutManager(this, 3));
        rv_un.addItemDecoration(new SpacesItemDecoration(3, DeviceUtil.dip2px(10), true));
        mUnselectedAdapter.setOnItemClickListener(new UnSelectedChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewTopicBean.DataBean.TopicBean bean) {
                // Moves the tapped channel to the end of the selected list and saves the new
                // selection at once, in the order the drags left.
                channelList.clear();
                channelList.addAll(mMyTopicAdapter.getData());
                channelList.add(bean);
                // Removes by equals. The bean came from the unselected adapter's copy of this same
                // list, so it is the same instance.
                unSelectedChannelList.remove(bean);

                // Both grids are reset with fresh copies, so every cell rebinds and later clicks
                // see current positions.
                mMyTopicAdapter.setData(channelList);
                mUnselectedAdapter.setData(unSelectedChannelList);

                HomepageCacheUtils.saveSelectedNewsChannel(channelList);
            }
        });

        // Drag events from the upper grid go to mMyTopicAdapter, which reorders and saves the
        // list. The lower grid gets no touch helper.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mMyTopicAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rv);

        mMyTopicAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewTopicBean.DataBean.TopicBean bean) {
                // remove(Object) uses equals on the bean, which is the same instance the adapter
                // passed back. The drags so far reordered only the adapter's copy.
                channelList.clear();
                channelList.addAll(mMyTopicAdapter.getData());
                channelList.remove(bean);
                unSelectedChannelList.add(bean);

                mMyTopicAdapter.setData(channelList);
                mUnselectedAdapter.setData(unSelectedChannelList);

                HomepageCacheUtils.saveSelectedNewsChannel(channelList);
            }
        });
        // Must run after channelList is filled, since filtering depends on it; a null result from
        // the presenter, when the full list was never cached, adds nothing.
        List<NewTopicBean.DataBean.TopicBean> unselected = channelPresenter.filterUnselectedChannel(channelList);
        if (unselected != null) {
            unSelectedChannelList.addAll(unselected);
        }
        mUnselectedAdapter.setData(unSelectedChannelList);
    }

    @Override
    public void onBackPressed() {
        // Broadcasts the cached channel list with TYPE_UPDATE_CHANNEL before the activity
        // finishes, so listeners are told once on leaving rather than on each change.
        NotifyManager.getNotifyManager().notifyChange(NotifyManager.TYPE_UPDATE_CHANNEL,
                HomepageCacheUtils.getChannel());
        super.onBackPressed();
    }

    /**
     * Drops, in place, each entry whose name equals either of the two literals below.
     */
    private void setChannel(List<TopicBean.DataBean> list) {
        //去除本地数据库里的推荐和视频
        for (Iterator<TopicBean.DataBean> iterator = list.iterator(); iterator.hasNext(); ) {
            TopicBean.DataBean data = iterator.next();
            if ("推荐".equals(data.getName()) || "视频".equals(data.getName())) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setPresenter(ChannelPresenter.Presenter presenter) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page timing under the name Channel, and onPause ends it to pair with
        // this start.
        MobclickAgent.onPageStart("Channel");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Channel");
    }
}
