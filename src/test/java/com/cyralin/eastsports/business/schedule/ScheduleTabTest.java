/*
 * Checks the schedule tab and the competition screens against StubServer. The areas covered are
 * the two-page pager, competitions grouped under sport titles, failure and retry, news paging,
 * week-by-week loading, booking, and the calendar jump. serverDown points api.server at a closed
 * port for one step and then restores it. titles reads group headers by capturing the text drawn
 * onto a canvas. pullDown and scrollToEnd feed touch events and scroll-state callbacks to
 * XRecyclerView to set off refresh and load-more, and row climbs from a text view to its list row.
 */
package com.cyralin.eastsports.business.schedule;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.schedule.view.MatchCalendarActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.business.schedule.view.ScheduleFragment;
import com.cyralin.eastsports.server.StubServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

    /**
     * Milliseconds in one day, passed to day() as an offset from now.
     */
    private static final long DAY = 86400000L;
    /**
     * Fields rather than locals so the lambdas passed to serverDown can assign them, which
     * captured locals do not allow.
     */
    private MainActivity activity;
    private View root;

    @Before
    public void startServer() throws Exception {
        // StubServer.get() is called only for its side effect, before any screen is built.
        StubServer.get();
    }

    /**
     * Unlike Runnable, a Step may throw checked exceptions, so the test code inside serverDown can
     * call idleMainLooperUntil directly.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** Runs step with the stand-in out of reach (a closed port), as in an outage. */
    private static void serverDown(Step step) throws Exception {
        // Kept so the finally block can put the address back after the step.
        String server = System.getProperty("api.server");
        // Binding port 0 picks a free port; closing it straight away leaves nothing listening
        // there, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            step.run();
        } finally {
            // Restored in finally, so a failing step does not leave later requests pointed at the
            // closed port.
            System.setProperty("api.server", server);
        }
    }

    private static MainActivity scheduleTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows the data tab first; the broadcast below then carries the schedule tag to switch to
        // it.
        activity.showTab(MainActivity.TAG_DATA);
        activity.sendBroadcast(new Intent(MainActivity.ACTION_SHOW_CHANGE).putExtra("showTag", MainActivity.TAG_SCHEDULE));
        return activity;
    }

    private static MatchDetailActivity competition(String id, String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class)
                .putExtra("match.saiShiId", id).putExtra("match.newsType", code).putExtra("match.name", name);
        return Robolectric.buildActivity(MatchDetailActivity.class, intent).setup().get();
    }

    private static String day(long offset) {
        // Uses Locale.US so the digits come out ASCII; for example, an offset of -DAY gives
        // yesterday's yyyy-MM-dd in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset));
    }

    /** The group titles drawn over the list, top to bottom, once each. */
    private static List<String> titles(RecyclerView list) {
        final List<String> titles = new ArrayList<>();
        // The list must already have a nonzero width and height, or createBitmap throws. Every
        // drawText call made while the list draws is recorded, and the contains check keeps only
        // the first of any repeated title.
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
        // Each event is built at x 100 and passed straight to onTouchEvent, so the touch is not
        // dispatched through the view tree.
        view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    private static void pullDown(XRecyclerView list) {
        // A 400-pixel drag from y 100 to y 500, released there, pulls out the refresh header far
        // enough to start a refresh.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 500);
        touch(list, MotionEvent.ACTION_UP, 500);
    }

    private static void scrollToEnd(XRecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A condition that is always true just drains pending main-thread work, so the scroll lays
        // out before the idle state is reported.
        idleMainLooperUntil(() -> true);
        // Reports the idle state directly; XRecyclerView decides whether to load more when
        // scrolling settles near the end.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static View row(View root, String text) {
        View view = findText(root, text);
        // Climbs to the direct child of the nearest RecyclerView. If the text is absent, view is
        // null and this throws; outside any RecyclerView, the cast fails once the parent stops
        // being a View.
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
        ViewPager pager = findAll(activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_SCHEDULE).getView(), ViewPager.class).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 1 is shown first; the tap on the competitions label below moves the pager to page
        // 0.
        assertEquals(1, pager.getCurrentItem()); // shown first: all matches

        clickText(root, "赛事");
        assertEquals(0, pager.getCurrentItem());
        activity.sendBroadcast(new Intent(ScheduleFragment.ACTION_SHOW_CHANGE));
        // The bare ScheduleFragment broadcast brings the pager back to page 1 asynchronously,
        // hence the wait.
        idleMainLooperUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void competitionsUnderSportTitlesRetryRefreshAndOpenACompetition() throws Exception {
        // The first load happens with the server out of reach, so the competitions page settles on
        // its retry prompt.
        serverDown(() -> {
            activity = scheduleTab();
            root = activity.findViewById(R.id.fl_content);
            idleMainLooperUntil(() -> findText(root, "赛事") != null);
            clickText(root, "赛事");
            idleMainLooperUntil(() -> findText(root, "网络不给力，点击重试") != null);
        });
        assertNull(findText(root, "NBA"));
        // The server address is back by now, so the retry succeeds; the wait also covers the icon
        // image, which loads after the row text.
        clickText(root, "网络不给力，点击重试");
        idleMainLooperUntil(() -> findText(root, "短道速滑") != null
                && ((ImageView) row(root, "短道速滑").findViewById(R.id.icon)).getDrawable() != null);
        assertNotNull(((ImageView) row(root, "短道速滑").findViewById(R.id.icon)).getDrawable());

        XRecyclerView list = root.findViewById(R.id.rv);
        // The three sport group titles in this order, each once, as captured by titles().
        assertEquals(List.of("篮球", "足球", "综合"), titles(list));
        // The tip shows a one-match count for a competition with a match today, and stays empty
        // for one without.
        assertEquals("今日1场", ((TextView) row(root, "短道速滑").findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("", ((TextView) row(root, "中超").findViewById(R.id.tv_tip)).getText().toString());

        // a failed pull keeps the list and says so
        serverDown(() -> {
            // With the server down again, a pull-to-refresh only raises the network toast and
            // leaves the loaded rows in place.
            pullDown(list);
            idleMainLooperUntil(() -> ShadowToast.getLatestToast() != null);
        });
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(root, "中超"));

        clickText(root, "CBA");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        // These extras match what competition("2", "cba", "CBA") passes in the next test.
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
    public void competitionNewsTabListsItsNewsAndLoadMorePagesOlder() throws Exception {
        MatchDetailActivity detail = competition("1", "nba", "NBA");
        View root = detail.getWindow().getDecorView();
        clickText(root, "新闻");
        XRecyclerView list = detail.findViewById(R.id.newsXRecyclerView);
        idleMainLooperUntil(() -> list.getAdapter().getItemCount() == 9); // refresh header, header slot, a page of six, footer
        assertEquals(9, list.getAdapter().getItemCount());
        // A newer article from another competition must not appear, so the news list is filtered
        // by competition and not just sorted by date.
        assertNull(findText(root, "易建联复出，广东大胜北京")); // CBA's, newer than most of NBA's

        scrollToEnd(list);
        idleMainLooperUntil(() -> list.getAdapter().getItemCount() > 9);
        // Minus 2 because the last adapter item is the footer, so this is the last news row.
        int last = list.getAdapter().getItemCount() - 2;
        // Scrolling to the row first lets it be laid out; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(last);
        idleMainLooperUntil(() -> true);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertEquals("猛龙加时险胜凯尔特人", article.getStringExtra("news_title")); // NBA's oldest closes the older page
        assertEquals("nba", article.getStringExtra("from"));
        // The article opened from the second page records that page number.
        assertEquals(2, article.getIntExtra("pgnum", 0));
    }

    @Test
    public void competitionWeeksGoBackAndOnWithoutGapsAndMatchesOpenAndBook() throws Exception {
        MatchDetailActivity detail = competition("4", "duanhua", "短道速滑");
        View root = detail.getWindow().getDecorView();
        XRecyclerView list = detail.findViewById(R.id.rv_follow);
        idleMainLooperUntil(() -> findText(root, "短道速滑世界杯 男子500米决赛") != null);
        // Only the current week is loaded at first, so yesterday's final is missing until the pull
        // below loads the week before.
        assertNull(findText(root, "短道速滑世界杯 女子500米决赛"));

        pullDown(list); // the week before, up to today: yesterday's final
        idleMainLooperUntil(() -> findText(root, "短道速滑世界杯 女子500米决赛") != null);
        scrollToEnd(list); // the week after, from a week on: the relay a week from now
        idleMainLooperUntil(() -> findText(root, "短道速滑世界杯 男子5000米接力决赛") != null);
        assertNotNull(findText(root, "短道速滑世界杯 男子5000米接力决赛"));
        // The third load-more brings nothing, and the loading footer text disappears.
        scrollToEnd(list); // and the week after that: the load-more ends, its footer with it
        idleMainLooperUntil(() -> findText(root, "正在加载...") == null);
        assertNull(findText(root, "正在加载..."));
        list.scrollToPosition(0);
        idleMainLooperUntil(() -> true);
        List<String> titles = titles(list);
        // The first group title is yesterday, from the pull, and the titles include the day after
        // tomorrow; the list itself is the failure message.
        assertEquals(day(-DAY), titles.get(0));
        assertTrue(titles.toString(), titles.contains(day(2 * DAY)));

        row(root, "短道速滑世界杯 男子1000米决赛").performClick();
        Intent match = shadowOf(detail).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("1004", match.getStringExtra("matchID"));

        // book the coming final; cancelled elsewhere (the match screen), the list follows
        View coming = row(root, "短道速滑世界杯 男子500米决赛");
        ImageView order = coming.findViewById(R.id.iv_order);
        // Tapping the booking area books match 1006, and the row then draws its icon from
        // icon_order.
        coming.findViewById(R.id.lin_order).performClick();
        // A bean that carries only the match id is what the booking checks below are given.
        MatchInfoBean booked = new MatchInfoBean();
        booked.setMatchid("1006");
        assertTrue(BookHelper.hasBookedMatch(booked));
        assertEquals(R.drawable.icon_order, shadowOf(order.getDrawable()).getCreatedFromResId());
        BookHelper.cancleBookedMatch(detail, booked);
        // The row is looked up again on each poll, because the list may rebind and replace the
        // views held earlier.
        idleMainLooperUntil(() -> shadowOf(((ImageView) row(root, "短道速滑世界杯 男子500米决赛")
                .findViewById(R.id.iv_order)).getDrawable()).getCreatedFromResId() == R.drawable.icon_ordered);
        assertFalse(BookHelper.hasBookedMatch(booked));
    }

    @Test
    public void aCompetitionWithoutMatchesSettlesOnAnEmptyList() throws Exception {
        MatchDetailActivity detail = competition("99", "none", "无赛事");
        View loading = detail.findViewById(R.id.loading_view);
        idleMainLooperUntil(() -> !loading.isShown());
        assertFalse(loading.isShown());
        XRecyclerView list = detail.findViewById(R.id.rv_follow);
        assertTrue(list.isShown());
        // A competition with no matches still leaves two adapter items.
        assertEquals(2, list.getAdapter().getItemCount()); // the refresh header and load-more footer only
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
        // Waits until some grid cell shows a match count, marked by the trailing 场.
        idleMainLooperUntil(() -> findAll(grid, TextView.class).stream().anyMatch(t -> t.getText().toString().endsWith("场")));
        int cell = 0;
        // Takes the first cell with a count; child index and grid position match here because the
        // grid has not scrolled.
        while (!((TextView) grid.getChildAt(cell).findViewById(R.id.price_tv)).getText().toString().endsWith("场")) {
            cell++;
        }
        String picked = ((TextView) grid.getChildAt(cell).findViewById(R.id.day_tv)).getText().toString();
        // Clicking a day finishes the calendar with a result.
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        assertTrue(calendar.isFinishing());

        // Robolectric does not pass the result back by itself, so it is handed to the main screen
        // by hand.
        shadowOf(activity).receiveResult(open, shadowOf(calendar).getResultCode(),
                shadowOf(calendar).getResultIntent());
        // Both pages hold an XRecyclerView, so the visible one is taken.
        XRecyclerView list = findAll(root, XRecyclerView.class).stream().filter(View::isShown).findFirst().get();
        // The picked day number is padded to two digits: day "7" must be the end of a first title
        // such as "2019-03-07".
        idleMainLooperUntil(() -> !titles(list).isEmpty() && titles(list).get(0).endsWith(String.format("-%02d", Integer.parseInt(picked))));
        assertTrue(titles(list).get(0).endsWith(String.format("-%02d", Integer.parseInt(picked))));
    }
}
