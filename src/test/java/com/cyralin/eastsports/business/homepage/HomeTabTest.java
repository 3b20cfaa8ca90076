/*
 * Robolectric tests of MainActivity's home tab against the shared StubServer: each test seeds news
 * through NewsEndpoints, builds the activity with start(), and then waits on the main looper with
 * idleMainLooperUntil until the expected text appears. page() finds the channel page the ViewPager
 * shows now. feed(), pullDown() and scrollToEnd() drive that page's news list to trigger a refresh
 * or the next page. Activities that a click would open are never started; their intents are read
 * back from the shadow of main and checked. The server outlives single tests, so setup first lets
 * late responses from an earlier test arrive and run.
 */
package com.cyralin.eastsports.business.homepage;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.channel.view.activity.ChannelManagerActivity;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.server.NewsEndpoints;
import com.cyralin.eastsports.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopVideoPlayer;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeTabTest {

    /**
     * The text colour a title takes once its article has been opened. The read-state test compares
     * getCurrentTextColor() against it right after the click and again after a fresh start().
     */
    private static final int READ = Color.parseColor("#989ba4");

    /**
     * Replaced by every start(), so a test that calls start() twice works on the second activity
     * from then on.
     */
    private MainActivity main;
    /**
     * The R.id.fl_content container; text lookups are scoped to it or below, which keeps the
     * bottom bar out unless a test asks for it.
     */
    private View root;

    @Before
    public void startServer() throws Exception {
        // Obtains the shared StubServer before any activity exists, so the first requests of
        // start() have a server to reach.
        StubServer.get();
        // late answers to an earlier test's requests land now, not amid this test's start
        Thread.sleep(200);
        // Runs whatever the sleep let arrive, so those callbacks finish before start() builds a
        // new activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() throws InterruptedException {
        // setup() takes the activity through create, start and resume; the wait that follows
        // ensures that the channel strip has its first title before callers look for pages.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = main.findViewById(R.id.fl_content);
        idleMainLooperUntil(() -> findText(root, "推荐") != null);
    }

    /** The channel page the home strip shows now. */
    private View page() {
        ViewPager pager = root.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The ViewPager keeps off-screen neighbours as children, and the shown one is the
            // child whose left edge equals the pager's scrollX. With pages at 0, W and 2W and
            // scrollX W, the middle child is returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached while the pager rests between pages; feed() would then throw on the null.
        return null;
    }

    private RecyclerView feed() {
        // Looked up afresh on each call, so it follows channel switches and a new start().
        return page().findViewById(R.id.newsXRecyclerView);
    }

    /** A finger's pull down the list from its top. */
    private void pullDown(RecyclerView list) {
        // All five events share one down time, so the list sees them as one gesture.
        long now = SystemClock.uptimeMillis();
        // Down at y 10, moves to 60, 120 and 500, then up at 500, all at x 100: a 490-pixel drag
        // from the top, which the tests rely on to start a pull-to-refresh.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 120},
                {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }

    private void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Jumps to the last item and gives layout 50 ms. It then reports the scroll state as idle
        // by hand, because scrollToPosition produces no scroll-state callback, and the next-page
        // load is triggered by that idle report.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void recommendedShowsCarouselAndFeedThenRefreshesAndPages() throws Exception {
        // A known headline in guojizuqiu becomes the newest item, so the carousel and the feed
        // both lead with it.
        NewsEndpoints.publishHeadline("guojizuqiu", "欧冠决赛今晚开战");
        start();
        for (String channel : new String[]{"推荐", "NBA", "CBA", "国际足球", "中超"}) {
            assertNotNull(channel, findText(root, channel));
        }
        idleMainLooperUntil(() -> findText(page(), "欧冠决赛今晚开战") != null);
        // the carousel heads the feed with the newest headline, the same article is the feed's newest
        TextView state = page().findViewById(R.id.txt_state);
        // The carousel counter reads its first slide out of four.
        assertEquals("1/4", state.getText().toString());
        assertEquals("欧冠决赛今晚开战", ((TextView) page().findViewById(R.id.txt_title)).getText().toString());
        // Later counts are relative to this, so news published by other tests does not matter.
        int shown = feed().getAdapter().getItemCount();

        NewsEndpoints.publish("nba", "勇士宣布续约主帅");
        pullDown(feed());
        idleMainLooperUntil(() -> findText(page(), "为您推荐了1条新内容") != null);
        assertNotNull(findText(page(), "勇士宣布续约主帅"));
        assertNotNull(findText(page(), "上次看到这里，点击刷新"));
        // One new article adds its own row plus the 上次看到这里，点击刷新 divider row, hence shown + 2.
        assertEquals(shown + 2, feed().getAdapter().getItemCount());

        scrollToEnd(feed());
        // One more page adds six rows on top of the refresh: shown + 2 + 6 = shown + 8.
        idleMainLooperUntil(() -> feed().getAdapter().getItemCount() == shown + 8);
        assertEquals(shown + 8, feed().getAdapter().getItemCount());
    }

    @Test
    public void anotherChannelListsItsOwnNewsAndRefreshes() throws Exception {
        start();
        clickText(root, "CBA");
        idleMainLooperUntil(() -> findText(page(), "辽宁主场延续连胜") != null);
        assertNotNull(findText(page(), "易建联复出，广东大胜北京"));
        // An NBA story must be absent, which shows that the CBA page lists only its own channel.
        assertNull(findText(page(), "库里三分雨，勇士主场逆转火箭"));

        // publish returns the article's address, and the row click must pass it on as the
        // newsDetailUrl extra.
        String article = NewsEndpoints.publish("cba", "广东宏远签下新外援");
        pullDown(feed());
        idleMainLooperUntil(() -> findText(page(), "广东宏远签下新外援") != null);
        assertNotNull(findText(page(), "为您推荐了1条新内容"));
        row(findText(page(), "广东宏远签下新外援")).performClick();
        assertEquals(article, shadowOf(main).getNextStartedActivity().getStringExtra("newsDetailUrl"));
    }

    @Test
    public void aChannelWhoseFirstLoadFailsOffersRetry() throws Exception {
        // The next zhongchao request fails, so the 中超 page's first load shows the retry text. The
        // click after it asks again and gets the news.
        NewsEndpoints.failNext("zhongchao");
        start();
        clickText(root, "中超");
        idleMainLooperUntil(() -> findText(page(), "网络不给力，点击重试") != null);
        clickText(page(), "网络不给力，点击重试");
        idleMainLooperUntil(() -> findText(page(), "上港外援连场破门") != null);
        assertNotNull(findText(page(), "中超转会窗关闭，各队引援盘点"));
    }

    /** The list row that holds a view. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView, which makes the result the list item. For a
        // view outside any RecyclerView the parents run out and this ends in a
        // NullPointerException.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aNewsRowOpensTheArticleAndStaysReadAVideoRowOpensTheVideoPage() throws Exception {
        // A news article in zhongchao and a video in lanqiu, so the same feed holds one row of
        // each kind.
        String article = NewsEndpoints.publish("zhongchao", "国安主场迎来开门红");
        NewsEndpoints.publish("lanqiu", "绝杀三分全角度回放");
        start();
        idleMainLooperUntil(() -> findText(page(), "国安主场迎来开门红") != null);
        TextView title = findText(page(), "国安主场迎来开门红");
        row(title).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(article, opened.getStringExtra("newsDetailUrl"));
        // The colour changes after the click has been handled, so the test waits for it before
        // asserting.
        idleMainLooperUntil(() -> title.getCurrentTextColor() == READ);
        assertEquals(READ, title.getCurrentTextColor());

        row(findText(page(), "绝杀三分全角度回放")).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PrimaryVideoNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The video page receives the whole NewsBean.DataBean as a Serializable extra, and its
        // topic is the published title.
        assertEquals("绝杀三分全角度回放", ((NewsBean.DataBean) opened.getSerializableExtra("NewsDataBean")).getTopic());

        // A new activity: the read colour has to come from state that outlives the first activity.
        start(); // the app again: the article is still shown as read
        idleMainLooperUntil(() -> findText(page(), "国安主场迎来开门红") != null);
        assertEquals(READ, findText(page(), "国安主场迎来开门红").getCurrentTextColor());
    }

    private TopVideoPlayer headPlayer() {
        List<TopVideoPlayer> players = findAll(page(), TopVideoPlayer.class);
        // Null while the shown page has no TopVideoPlayer laid out, which the wait in the test
        // relies on.
        return players.isEmpty() ? null : players.get(0);
    }

    private void settle() {
        // Advances the main looper 100 ms so that work posted by scrolls and tab switches runs
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void theMutedHeadVideoPausesAwayFromViewAndPlaysAgain() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is reported before start(); the head video is then expected to be playing on its
        // own.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewsEndpoints.publishHeadline("lanqiu", "总决赛抢七全场回放");
        start();
        idleMainLooperUntil(() -> headPlayer() != null && headPlayer().currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        TopVideoPlayer player = headPlayer();
        // Autoplay is muted, so isSilence must be set.
        assertTrue(player.isSilence);

        // Row 12 takes the head out of view, which must pause it; returning to row 0 must resume
        // it.
        feed().scrollToPosition(12);
        settle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        feed().scrollToPosition(0);
        settle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);

        View bottomBar = main.findViewById(R.id.rg_bottom_bar);
        // Switching the bottom bar away and back must pause and resume the head video the same
        // way.
        clickText(bottomBar, "数据");
        settle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
        clickText(bottomBar, "首页");
        settle();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    @Test
    public void theMatchStripOpensMatchesBooksAndLinksToScheduleAndData() throws Exception {
        start();
        clickText(root, "CBA");
        idleMainLooperUntil(() -> findText(page(), "勇士") != null && findText(page(), "赛程") != null);
        clickText(page(), "勇士");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), opened.getComponent().getClassName());
        // The match item passes its MatchInfoBean as a Serializable extra, and its id is checked
        // against the served one.
        assertEquals("1001", ((MatchInfoBean) opened.getSerializableExtra("matchInfo")).getMatchid());

        // the upcoming CBA match, at the end of the strip: booking toggles
        RecyclerView strip = page().findViewById(R.id.matchRecyclerview);
        // Position 2 brings the upcoming match at the end of the strip into view.
        strip.scrollToPosition(2);
        settle();
        // Booking flips the button to 已预约, and a second click flips it back to 预约.
        clickText(strip, "预约");
        settle();
        assertNotNull(findText(strip, "已预约"));
        clickText(strip, "已预约");
        settle();
        assertNotNull(findText(strip, "预约"));

        clickText(page(), "赛程");
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The 赛程 link passes the competition id as a string extra.
        assertEquals("1", opened.getStringExtra("match.saiShiId"));

        // today's important matches: the schedule tab is told, then shown
        int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        page().findViewById(R.id.layout_todayImportMatchNum).performClick();
        settle();
        // the click's two broadcasts, in order (other screens' broadcasts may come between)
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : all.subList(before, all.size())) {
            // Only actions ending in ShowChange belong to the schedule switch; other screens'
            // broadcasts are skipped.
            if (intent.getAction().endsWith("ShowChange")) {
                sent.add(intent);
            }
        }
        assertEquals(2, sent.size());
        assertEquals("scheduleFragmentShowChange", sent.get(0).getAction());
        // The first broadcast tells the schedule fragment to change, and the second carries the
        // showTag it should show.
        assertEquals("showSaiShi", sent.get(1).getStringExtra("showTag"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_SCHEDULE).isVisible());

        // Returns to the home page so that the page's own 数据 link can be clicked; that link must
        // show the data fragment.
        main.showHomePage();
        settle();
        clickText(page(), "数据");
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DATA).isVisible());
    }

    /** The channel names of the home strip, in order. */
    private String strip() {
        StringBuilder names = new StringBuilder();
        for (ColorTransitionPagerTitleView title : findAll(root.findViewById(R.id.magic_indicator), ColorTransitionPagerTitleView.class)) {
            // No space before the first name and one before every other, so five channels give "推荐
            // NBA CBA 国际足球 中超".
            names.append(names.length() == 0 ? "" : " ").append(title.getText());
        }
        return names.toString();
    }

    @Test
    public void channelManagerBackRebuildsTheStripInTheNewOrderKeptAfterRestart() throws Exception {
        start();
        // The + button opens the channel manager. Its intent is read back and the activity is
        // built from it by hand, since the click only records the intent.
        clickText(root, "+");
        ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleMainLooperUntil(() -> findText(manager.findViewById(R.id.rv), "NBA") != null);
        clickText(manager.findViewById(R.id.rv), "NBA"); // out of the chosen ones
        idleMainLooperUntil(() -> findText(manager.findViewById(R.id.rv_un), "NBA") != null);
        clickText(manager.findViewById(R.id.rv_un), "NBA"); // back in, at the end
        idleMainLooperUntil(() -> findText(manager.findViewById(R.id.rv), "NBA") != null);
        // Leaving the manager is what makes the home strip rebuild.
        manager.findViewById(R.id.iv_title_back).performClick();
        // Waits until NBA is last before comparing the whole strip.
        idleMainLooperUntil(() -> strip().endsWith("NBA"));
        assertEquals("推荐 CBA 国际足球 中超 NBA", strip());

        // A new activity must read the saved order back.
        start();
        assertEquals("推荐 CBA 国际足球 中超 NBA", strip());
    }
}
