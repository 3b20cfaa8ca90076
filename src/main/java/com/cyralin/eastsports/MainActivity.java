/*
 * Hosts the bottom tab bar and keeps one fragment per tab in the content frame. onCreate registers
 * each tab through addTab, which builds a radio button and records the tag's button and fragment
 * class in two insertion-ordered maps, and then shows the first registered tag. Every switch goes
 * through showTab: button clicks, the show-change broadcast and the showLive intent extra all call
 * it. A tab's fragment is created on its first visit and is afterwards only hidden and shown, so
 * each tab keeps its state, while mCurrentTag remembers the visible tab so that repeated requests
 * for it do nothing.
 */
package com.cyralin.eastsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyralin.eastsports.business.cloud_control.CloudUtil;
import com.cyralin.eastsports.business.homepage.view.fragment.HomepageFragment;
import com.cyralin.eastsports.business.homepage.view.fragment.MeFragment;
import com.cyralin.eastsports.business.homepage.view.fragment.VideoFragment;
import com.cyralin.eastsports.business.live.view.fragment.LiveFragment;
import com.cyralin.eastsports.business.ota.UpdateManager;
import com.cyralin.eastsports.business.schedule.view.ScheduleFragment;
import com.cyralin.eastsports.datamodule.view.DataFragment;
import com.cyralin.eastsports.utils.ActivityStackManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 主页面：底部Tab切换各个模块的Fragment。
 * 接收 "mainActivityShowChange" 广播(showTag)以及 "showLive" 参数切换到对应Tab
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Broadcast action whose showTag string extra names the tab to switch to; the receiver listens
     * only between onCreate and onDestroy.
     */
    public static final String ACTION_SHOW_CHANGE = "mainActivityShowChange";
    /**
     * Tab tags double as fragment tags in the FragmentManager, which lets showTab find an existing
     * fragment by tag; TAG_LIVE is also the boolean intent extra read by handleIntent.
     */
    public static final String TAG_HOME = "showHome";
    public static final String TAG_VIDEO = "showVideo";
    public static final String TAG_LIVE = "showLive";
    public static final String TAG_SCHEDULE = "showSaiShi";
    public static final String TAG_DATA = "showData";
    public static final String TAG_ME = "showMe";

    private RadioGroup mBottomBar;
    /** Tab标签 -> 对应的底部按钮 */
    private final Map<String, RadioButton> mTabs = new LinkedHashMap<>();
    /** Tab标签 -> 创建该Tab的Fragment */
    private final Map<String, Class<? extends Fragment>> mTabFragments = new LinkedHashMap<>();
    /**
     * Tag of the tab now shown, null until the first showTab call.
     */
    private String mCurrentTag;

    private final BroadcastReceiver mShowChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or unknown showTag makes showTab return without any change.
            showTab(intent.getStringExtra("showTag"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_main);
        mBottomBar = (RadioGroup) findViewById(R.id.rg_bottom_bar);
        addTab(TAG_HOME, R.string.tab_home, HomepageFragment.class);
        addTab(TAG_VIDEO, R.string.tab_video, VideoFragment.class);
        addTab(TAG_LIVE, R.string.tab_live, LiveFragment.class);
        addTab(TAG_SCHEDULE, R.string.tab_schedule, ScheduleFragment.class);
        addTab(TAG_DATA, R.string.tab_data, DataFragment.class);
        addTab(TAG_ME, R.string.tab_me, MeFragment.class);
        registerReceiver(mShowChangeReceiver, new IntentFilter(ACTION_SHOW_CHANGE));
        // Shows Home, the first tag added, because the maps keep insertion order.
        if (!mTabs.isEmpty()) {
            showTab(mTabs.keySet().iterator().next());
        }
        // Runs after the default tab, so a true showLive extra replaces Home; showTab first
        // flushes the pending Home transaction.
        handleIntent(getIntent());
        CloudUtil.getCloudProperty();
        UpdateManager.checkUpdate(this);
    }

    /**
     * Each button takes an equal share of the bar's width (width 0, weight 1), and the tag is
     * mapped both to its button and to its fragment class; clicks go through showTab so the
     * fragment switches along with the checked state.
     */
    private void addTab(final String tag, int titleRes, Class<? extends Fragment> fragmentClass) {
        RadioButton button = new RadioButton(this);
        // Removes the radio circle so that only the text shows.
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        button.setText(titleRes);
        button.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tag);
            }
        });
        mBottomBar.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        mTabs.put(tag, button);
        mTabFragments.put(tag, fragmentClass);
    }

    /**
     * 切换到 tag 对应的Tab，没有该Tab时不变
     */
    public void showTab(String tag) {
        // Null, unregistered and already-visible tags all return early, so tapping the current tab
        // again does nothing.
        if (tag == null || !mTabs.containsKey(tag) || tag.equals(mCurrentTag)) {
            return;
        }
        // the current tab's fragment may still be on its way in (the showLive extra right after the first tab)
        getSupportFragmentManager().executePendingTransactions();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every fragment already added except the target; tabs never visited have no
        // fragment yet and are skipped.
        for (String otherTag : mTabs.keySet()) {
            Fragment other = getSupportFragmentManager().findFragmentByTag(otherTag);
            if (other != null && !otherTag.equals(tag)) {
                transaction.hide(other);
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // First visit: instantiates the class registered in addTab by its name and adds it
            // under the tag, so later calls find it with findFragmentByTag.
            fragment = Fragment.instantiate(this, mTabFragments.get(tag).getName());
            transaction.add(R.id.fl_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // Lets the switch go through even when it arrives after the state was saved, for example
        // from the broadcast; such a change is not kept in the saved state.
        transaction.commitAllowingStateLoss();
        mCurrentTag = tag;
        // Checking the button in code keeps the bar in step when the switch came from the
        // broadcast or the intent.
        mTabs.get(tag).setChecked(true);
    }

    public void showHomePage() {
        showTab(TAG_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The extra defaults to false, so only an explicit true switches to Live.
        if (intent != null && intent.getBooleanExtra(TAG_LIVE, false)) {
            showTab(TAG_LIVE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(mShowChangeReceiver);
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
