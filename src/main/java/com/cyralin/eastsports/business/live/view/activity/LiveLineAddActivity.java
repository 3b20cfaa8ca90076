/*
 * Lists the cached live stream lines for one channel and lets the user add more through
 * AutoAddActivity or ManualAddActivity. The channel name arrives as an extra and becomes the
 * title; it also picks the cached list, which is shown through LiveLineAddAdapter. Depending on
 * whether the cache has entries, either the empty-state text or the list container is hidden. Both
 * add screens are started for a result. On return the cache is read again, the adapter is
 * refreshed, and the channel name and new list are handed back to this screen's own caller.
 */
package com.cyralin.eastsports.business.live.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.model.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.live.adapter.LiveLineAddAdapter;

import java.io.Serializable;
import java.util.List;

public class LiveLineAddActivity extends BaseAppActivity implements View.OnClickListener{
    /**
     * Extra key for the channel name. It is the same string as ManualAddActivity.CHANNEL_NAME, and
     * this class's key is the one passed to AutoAddActivity.
     */
    public static final String                            CHANNEL_NAME = "channel name";
    /**
     * Request codes that tell onActivityResult which add screen has returned.
     */
    public static final int                               REQUEST_CODE_AUTO = 98;
    public static final int                               REQUEST_CODE_MANUAL = 99;

    private TextView                                      mTvAutoAdd;          //自动添加
    private TextView                                      mTvManualAdd;        //手动添加
    /**
     * Only one of mTvNoneLine and mLlHasLine is shown at a time: initContentView hides one of
     * them, and onActivityResult and deleteOver swap them.
     */
    private TextView                                      mTvNoneLine;        //无直播源
    private RecyclerView                                  mRvLiveLine;    //直播源列表数据
    private LinearLayout                                  mLlHasLine;     //有直播源

    private String                                        mChannelName;        //频道名称
    /**
     * Read once in initContentView and handed to the adapter; it may be null when the cache has
     * nothing for this channel.
     */
    private List<ZhiBoInfoBean>                           mLiveLineList;    //直播源缓存数据
    private LiveLineAddAdapter                            mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_live_line_add;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Falls back to "CCTV5" when the extra is absent. initContentView needs this value already
        // set, because it feeds both the title and the cache lookup.
        mChannelName = extras.getString(CHANNEL_NAME, "CCTV5");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(mChannelName);
        mTvAutoAdd = (TextView) findViewById(R.id.tv_auto_add);
        mTvManualAdd = (TextView) findViewById(R.id.tv_manual_add);
        mTvNoneLine = (TextView) findViewById(R.id.tv_none_line);
        mLlHasLine = (LinearLayout) findViewById(R.id.ll_has_line);
        mRvLiveLine = (RecyclerView) findViewById(R.id.rv_live_line);
        mTvAutoAdd.setOnClickListener(this);
        mTvManualAdd.setOnClickListener(this);

        //初始化适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvLiveLine.setLayoutManager(linearLayoutManager);

        //获取缓存数据
        mLiveLineList = HomepageCacheUtils.getLiveLine(mChannelName);
        //直播源界面显示
        if (mLiveLineList != null && mLiveLineList.size() > 0) {
            // A null or empty list hides the list container and leaves the empty-state text
            // showing; any entry does the opposite.
            mTvNoneLine.setVisibility(View.GONE);
        } else {
            mLlHasLine.setVisibility(View.GONE);
        }

        //绑定数据
        mAdapter = new LiveLineAddAdapter(this, mChannelName, mLiveLineList);
        // The adapter is built even when the list is null, so onActivityResult can feed it data
        // later.
        mRvLiveLine.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auto_add:
                //跳到自动识别跳转界面
                Intent intent = new Intent(this, AutoAddActivity.class);
                intent.putExtra(CHANNEL_NAME, mChannelName);
                startActivityForResult(intent, REQUEST_CODE_AUTO);
                // Sets the enter animation for the new screen and the hold animation for this one,
                // applied to the transition just started.
                overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                break;
            case R.id.tv_manual_add:
                //跳转到手动添加直播源页面
                Intent intentManual = new Intent(this, ManualAddActivity.class);
                intentManual.putExtra(ManualAddActivity.CHANNEL_NAME, mChannelName);
                startActivityForResult(intentManual, REQUEST_CODE_MANUAL);
                overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Whatever the add screen returns, the cache is read again, so
        // lines saved before the user backed out still appear.
        if (requestCode == REQUEST_CODE_AUTO) {
            //更新数据
            List<ZhiBoInfoBean> liveLine = HomepageCacheUtils.getLiveLine(mChannelName);
            // A null or empty cache leaves the views and the result untouched, so this return sets
            // no RESULT_OK.
            if (mAdapter != null && liveLine != null && liveLine.size() > 0) {
                mTvNoneLine.setVisibility(View.GONE);
                mLlHasLine.setVisibility(View.VISIBLE);
                // The freshly read list goes to the adapter, and then notifyDataSetChanged redraws
                // every row.
                mAdapter.addDataSource(liveLine);
                mAdapter.notifyDataSetChanged();

                //传回频道名字和更新后的直播源数组
                Intent intent = new Intent();
                intent.putExtra("name", mChannelName);
                intent.putExtra("liveSteam", (Serializable) liveLine);
                // The result is set here rather than when the screen closes, and each later return
                // overwrites it. The caller therefore gets the list from the last refresh.
                setResult(RESULT_OK, intent);
            }
        } else if (requestCode == REQUEST_CODE_MANUAL) {
            // Same refresh and result as the auto branch, reached after ManualAddActivity closes
            // through onBackPressed.
            List<ZhiBoInfoBean> liveLine = HomepageCacheUtils.getLiveLine(mChannelName);
            if (mAdapter != null && liveLine != null && liveLine.size() > 0) {
                mTvNoneLine.setVisibility(View.GONE);
                mLlHasLine.setVisibility(View.VISIBLE);
                mAdapter.addDataSource(liveLine);
                mAdapter.notifyDataSetChanged();

                //传回频道名字和更新后的直播源数组
                Intent intent = new Intent();
                intent.putExtra("name", mChannelName);
                intent.putExtra("liveSteam", (Serializable) liveLine);
                setResult(RESULT_OK, intent);
            }
        }
    }

    /**
     * 删除完毕
     */
    public void deleteOver() {
        // Only switches to the empty-state view. It does not touch the adapter or any result set
        // earlier.
        mTvNoneLine.setVisibility(View.VISIBLE);
        mLlHasLine.setVisibility(View.GONE);
    }
}
