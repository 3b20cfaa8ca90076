/*
 * Builds the two-tab detail page from the launch extras. The competition id goes to the schedule
 * fragment under SAISHIID. The news fragment gets a copy of every extra plus the same id under
 * KEY_MATCH_DETAIL. Fragment order in the list fixes the tab order. Tab titles are set after
 * setupWithViewPager, because that call rebuilds the tabs from the adapter.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.schedule.adapter.SchedulePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情：标题为赛事名，两页：该赛事的赛程 (MatchTypeFragment) 和新闻 (MatchDetailNewsFragment)。
 * extras：match.saiShiId 赛事id，match.newsType 新闻类型，match.name 赛事名
 */
public class MatchDetailActivity extends BaseAppActivity {

    public static final String MATCH_SAISHI_ID = "match.saiShiId";

    /**
     * Kept from getBundleExtras because prepareForView reads it later.
     */
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void prepareForView() {
        String saiShiId = extras.getString(MATCH_SAISHI_ID);
        setTitle(extras.getString(MatchDetailNewsFragment.MATCH_SAISHI_NAME));
        MatchTypeFragment scheduleFragment = new MatchTypeFragment();
        Bundle scheduleArgs = new Bundle();
        scheduleArgs.putString(MatchTypeFragment.SAISHIID, saiShiId);
        scheduleFragment.setArguments(scheduleArgs);
        // 新闻页的 match.name 与 match.newsType 即本页的同名 extras，matchDetail 为赛事id
        MatchDetailNewsFragment newsFragment = new MatchDetailNewsFragment();
        // Copying the bundle adds KEY_MATCH_DETAIL without changing the activity's own extras,
        // while match.name and match.newsType carry over.
        Bundle newsArgs = new Bundle(extras);
        newsArgs.putString(MatchDetailNewsFragment.KEY_MATCH_DETAIL, saiShiId);
        newsFragment.setArguments(newsArgs);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(scheduleFragment);
        fragments.add(newsFragment);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new SchedulePagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt(0) and getTabAt(1) rely on exactly the two fragments added above. Titles set
        // before setupWithViewPager would have been replaced.
        tabLayout.getTabAt(0).setText(R.string.match_detail_schedule);
        tabLayout.getTabAt(1).setText(R.string.match_detail_news);
    }
}
