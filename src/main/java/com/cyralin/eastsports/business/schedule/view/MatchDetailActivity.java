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
 * 赛事详情：标题为赛事名，该赛事的赛程 (MatchTypeFragment)；新闻页 (MatchDetailNewsFragment) 等首页的 NewsAdapter。
 * extras：match.saiShiId 赛事id，match.newsType 新闻类型，match.name 赛事名
 */
public class MatchDetailActivity extends BaseAppActivity {

    public static final String MATCH_SAISHI_ID = "match.saiShiId";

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
        setTitle(extras.getString("match.name"));
        MatchTypeFragment scheduleFragment = new MatchTypeFragment();
        Bundle scheduleArgs = new Bundle();
        scheduleArgs.putString(MatchTypeFragment.SAISHIID, saiShiId);
        scheduleFragment.setArguments(scheduleArgs);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(scheduleFragment);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new SchedulePagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.match_detail_schedule);
    }
}
