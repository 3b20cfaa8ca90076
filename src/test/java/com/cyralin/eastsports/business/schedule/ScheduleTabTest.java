package com.cyralin.eastsports.business.schedule;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.schedule.view.MatchCalendarActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.business.schedule.view.ScheduleFragment;
import com.cyralin.eastsports.server.StubServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScheduleTabTest {

    private MainActivity activity;
    private View root;

    @Before
    public void startServer() throws Exception {
        StubServer.get();
        // the competition logos sit on a fixed host (static.example), which only the stand-in serves here
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(android.content.Context context, GenericLoaderFactory factories) {
                        return (url, width, height) -> new HttpUrlFetcher(new GlideUrl(
                                url.toStringUrl().replace("http://static.example/", System.getProperty("api.server") + "/static.example/")));
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs step with the stand-in out of reach (a closed port), as in an outage. */
    private static void serverDown(Step step) throws Exception {
        String server = System.getProperty("api.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            step.run();
        } finally {
            System.setProperty("api.server", server);
        }
    }

    private static MainActivity scheduleTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(MainActivity.TAG_DATA);
        activity.sendBroadcast(new Intent(MainActivity.ACTION_SHOW_CHANGE).putExtra("showTag", MainActivity.TAG_SCHEDULE));
        return activity;
    }

    private static MatchDetailActivity competition(String id, String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra("match.saiShiId", id).putExtra("match.newsType", code).putExtra("match.name", name);
        return Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
    }

    /** The group titles drawn over the list, top to bottom, once each. */
    private static List<String> titles(RecyclerView list) {
        final List<String> titles = new ArrayList<>();
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (!titles.contains(text)) {
                    titles.add(text);
                }
            }
        });
        return titles;
    }

    private static void touch(View view, int action, float y) {
        view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    private static void pullDown(XRecyclerView list) {
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 500);
        touch(list, MotionEvent.ACTION_UP, 500);
    }

    private static View row(View root, String text) {
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void scheduleTabHasTwoPagesAndTheBroadcastShowsTheSecond() throws Exception {
        MainActivity activity = scheduleTab();
        View root = activity.findViewById(R.id.fl_content);
        idleMainLooperUntil(() -> findText(root, "热门") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_SCHEDULE) instanceof ScheduleFragment);
        ViewPager pager = findAll(root, ViewPager.class).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem()); // shown first: all matches

        clickText(root, "赛事");
        assertEquals(0, pager.getCurrentItem());
        activity.sendBroadcast(new Intent(ScheduleFragment.ACTION_SHOW_CHANGE));
        idleMainLooperUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void competitionsUnderSportTitlesRetryRefreshAndOpenACompetition() throws Exception {
        serverDown(() -> {
            activity = scheduleTab();
            root = activity.findViewById(R.id.fl_content);
            idleMainLooperUntil(() -> findText(root, "赛事") != null);
            clickText(root, "赛事");
            idleMainLooperUntil(() -> findText(root, "网络不给力，点击重试") != null);
        });
        assertNull(findText(root, "NBA"));
        clickText(root, "网络不给力，点击重试");
        idleMainLooperUntil(() -> findText(root, "短道速滑") != null
                && ((ImageView) row(root, "短道速滑").findViewById(R.id.icon)).getDrawable() != null);
        assertNotNull(((ImageView) row(root, "短道速滑").findViewById(R.id.icon)).getDrawable());

        XRecyclerView list = root.findViewById(R.id.rv);
        assertEquals(List.of("篮球", "足球", "综合"), titles(list));
        assertEquals("今日1场", ((TextView) row(root, "短道速滑").findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("", ((TextView) row(root, "中超").findViewById(R.id.tv_tip)).getText().toString());

        // a failed pull keeps the list and says so
        serverDown(() -> {
            pullDown(list);
            idleMainLooperUntil(() -> ShadowToast.getLatestToast() != null);
        });
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(root, "中超"));

        clickText(root, "CBA");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("match.saiShiId"));
        assertEquals("cba", opened.getStringExtra("match.newsType"));
        assertEquals("CBA", opened.getStringExtra("match.name"));
    }

    @Test
    public void competitionScreenShowsItsScheduleTab() throws Exception {
        MatchDetailActivity detail = competition("2", "cba", "CBA");
        View root = detail.getWindow().getDecorView();
        idleMainLooperUntil(() -> findText(root, "广东宏远") != null);
        assertEquals("CBA", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(findText(root, "赛程"));
        assertNotNull(findText(root, "辽宁本钢"));
        assertNull(findText(root, "勇士"));
    }

    @Test
    public void allMatchesCalendarCountsAndAPickedDayBringsTheListThere() throws Exception {
        MainActivity activity = scheduleTab();
        View root = activity.findViewById(R.id.fl_content);
        idleMainLooperUntil(() -> findText(root, "短道速滑世界杯 男子500米决赛") != null);
        assertNotNull(findText(root, "广东宏远"));

        clickText(root, "日历");
        Intent open = shadowOf(activity).getNextStartedActivity();
        MatchCalendarActivity calendar = Robolectric.buildActivity(MatchCalendarActivity.class, open).setup().get();
        GridView grid = calendar.findViewById(R.id.grid_view);
        idleMainLooperUntil(() -> findAll(grid, TextView.class).stream().anyMatch(t -> t.getText().toString().endsWith("场")));
        int cell = 0;
        while (!((TextView) grid.getChildAt(cell).findViewById(R.id.price_tv)).getText().toString().endsWith("场")) {
            cell++;
        }
        String picked = ((TextView) grid.getChildAt(cell).findViewById(R.id.day_tv)).getText().toString();
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        assertTrue(calendar.isFinishing());

        shadowOf(activity).receiveResult(open, shadowOf(calendar).getResultCode(),
                shadowOf(calendar).getResultIntent());
        XRecyclerView list = findAll(root, XRecyclerView.class).stream().filter(View::isShown).findFirst().get();
        idleMainLooperUntil(() -> !titles(list).isEmpty() && titles(list).get(0).endsWith(String.format("-%02d", Integer.parseInt(picked))));
        assertTrue(titles(list).get(0).endsWith(String.format("-%02d", Integer.parseInt(picked))));
    }
}
