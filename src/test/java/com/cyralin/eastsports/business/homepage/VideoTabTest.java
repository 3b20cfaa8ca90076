/*
 * Robolectric tests of MainActivity's video tab. openVideoTab() builds the activity, reports wifi,
 * switches the bottom bar to 视频 and keeps that fragment's view as root. list() and players() then
 * find the shown channel's XRecyclerView and the JCVideoPlayerStandard players of its rows. The
 * tests drive paging, pull-to-refresh and retry through NewsEndpoints, check how row videos play
 * and stop, open the video and related pages, and check coins and play logs for a signed-in user.
 * Each test is prepared through AccountTestSupport and ends by releasing every video and signing
 * out, so neither carries into the next test.
 */
package com.cyralin.eastsports.business.homepage;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.server.NewsEndpoints;
import com.cyralin.eastsports.server.StartUpEndpoints;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoTabTest {

    /**
     * Kept as a controller rather than just the activity so that a test can drive the lifecycle,
     * as the playback test does with pause().
     */
    private ActivityController<MainActivity> controller;
    /**
     * Root view of the video fragment, replaced by each openVideoTab().
     */
    private View root;

    @Before
    public void standIn() throws Exception {
        AccountTestSupport.useStandIn();
    }

    @After
    public void stopVideosAndSignOut() {
        // Stops every video still playing, so that no player state reaches the next test.
        JCVideoPlayer.releaseAllVideos();
        AccountTestSupport.signOut();
    }

    /** Starts the app's main screen on wifi and opens the video tab. */
    private void openVideoTab() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ConnectivityManager network = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi is reported after setup() but before the video tab is opened.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        clickText(controller.get().findViewById(R.id.rg_bottom_bar), "视频");
        // Runs the tab switch's fragment transaction at once, so that the fragment and its view
        // can be looked up on the next line.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // Throws if the fragment under TAG_VIDEO is missing, which makes a failed tab switch
        // surface here.
        root = controller.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_VIDEO).getView();
    }

    /** The list of the channel page shown now. */
    private XRecyclerView list() {
        for (XRecyclerView list : findAll(root, XRecyclerView.class)) {
            // Two channel pages exist at once, the shown one and its neighbour, and isShown picks
            // the visible one. The result is null before any page is shown.
            if (list.isShown()) {
                return list;
            }
        }
        return null;
    }

    /** The players of the rows laid out now, top first. */
    private List<JCVideoPlayerStandard> players() {
        // Only rows laid out now have players, so index 0 is the topmost visible row and index 1
        // the one below it.
        return findAll(list(), JCVideoPlayerStandard.class);
    }

    /** Waits for the first videos of the channel page shown and the one beside it (a page's answer stops what plays). */
    private void waitForBothPages() throws InterruptedException {
        idleMainLooperUntil(() -> {
            List<XRecyclerView> pages = findAll(root, XRecyclerView.class);
            // Requires exactly two lists, each with more than three items. Until then a late
            // answer could stop the video that a test has just started.
            return pages.size() == 2 && pages.stream().allMatch(page -> page.getAdapter().getItemCount() > 3);
        });
    }

    private static void touch(View view, int action, float y) {
        // Calls onTouchEvent directly instead of dispatching, with x fixed at 100 and both the
        // down time and the event time set to now.
        view.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void channelsListVideosPageByPageRefreshAndRetry() throws Exception {
        openVideoTab();
        idleMainLooperUntil(() -> findText(root, "库里最后两分钟集锦") != null);
        for (String channel : new String[]{"精选", "篮球", "足球"}) {
            assertNotNull(channel, findText(root, channel));
        }
        XRecyclerView list = list();
        // Paging and refresh are checked against this count, so the number of items served for the
        // first page does not matter.
        int firstPage = list.getAdapter().getItemCount();

        list.scrollToPosition(firstPage - 1);
        // A condition that is already true serves only to let pending main-looper work, such as
        // layout, run.
        idleMainLooperUntil(() -> true);
        // Reported by hand because scrollToPosition gives no scroll-state callback; the idle
        // report at the end triggers the next page, which adds six items.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleMainLooperUntil(() -> list.getAdapter().getItemCount() == firstPage + 6);
        assertEquals(firstPage + 6, list.getAdapter().getItemCount());

        NewsEndpoints.publish("zuqiu", "刚刚上传的进球");
        list.scrollToPosition(0);
        idleMainLooperUntil(() -> true);
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 500);
        // A drag from y 100 to 500 at the top refreshes, and the one new upload makes firstPage +
        // 7.
        touch(list, MotionEvent.ACTION_UP, 500);
        idleMainLooperUntil(() -> findText(root, "刚刚上传的进球") != null);
        assertEquals(firstPage + 7, list.getAdapter().getItemCount());

        // the channels are kept: with the server down they still show, and the page offers a retry
        String server = System.getProperty("api.server");
        // Port 0 binds any free port. The socket closes at once, so that port refuses connections
        // and every API call of the next openVideoTab() fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            openVideoTab();
            idleMainLooperUntil(() -> root.findViewById(R.id.layout_no_network) != null
                    && root.findViewById(R.id.layout_no_network).isShown());
        } finally {
            // The property is restored before the retry click, so the retry reaches the working
            // server and finds the upload published above.
            System.setProperty("api.server", server);
        }
        // The channel titles still show while the server is down, because they are kept from the
        // earlier load.
        assertNotNull(findText(root, "足球"));
        assertTrue(root.findViewById(R.id.layout_no_network).isShown());
        // The retry is started by clicking loading_view, which must load the page again.
        root.findViewById(R.id.loading_view).performClick();
        idleMainLooperUntil(() -> findText(root, "刚刚上传的进球") != null);
        assertNotNull(findText(root, "刚刚上传的进球"));
    }

    @Test
    public void aVideoPlaysInItsRowAnotherStopsItAndLeavingStopsIt() throws Exception {
        openVideoTab();
        waitForBothPages();
        JCVideoPlayerStandard first = players().get(0);
        JCVideoPlayerStandard second = players().get(1);
        // Clicking startButton is how a row's video is started, as a user would.
        first.startButton.performClick();
        idleMainLooperUntil(() -> first.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, first.currentState);

        second.startButton.performClick();
        idleMainLooperUntil(() -> second.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // Starting the second video returns the first to NORMAL, not to PAUSE.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, first.currentState);

        // leaving the tab, then the app, stops it
        clickText(controller.get().findViewById(R.id.rg_bottom_bar), "数据");
        idleMainLooperUntil(() -> second.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING);
        // Leaving the tab resets the video to NORMAL rather than pausing it.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, second.currentState);

        clickText(controller.get().findViewById(R.id.rg_bottom_bar), "视频");
        second.startButton.performClick();
        idleMainLooperUntil(() -> second.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // pause() runs the activity's onPause, which must reset the playing video as well.
        controller.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, second.currentState);
    }

    @Test
    public void titleOpensTheVideoPageAndATagItsRelatedVideos() throws Exception {
        openVideoTab();
        idleMainLooperUntil(() -> findText(root, "库里最后两分钟集锦") != null);
        clickText(root, "库里最后两分钟集锦");
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PrimaryVideoNewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // Built from the captured intent so that the video page loads its related list; the wait
        // below only needs more than two items, since other tests may add videos.
        View detail = Robolectric.buildActivity(PrimaryVideoNewsDetailActivity.class, page).setup().get().getWindow().getDecorView();
        // the related videos of its channel load under it (other tests may have published newer ones)
        idleMainLooperUntil(() -> findAll(detail, RecyclerView.class).stream()
                .anyMatch(list -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));

        // Clicking the 集锦 tag must open RelatedNewsActivity with isVideo set, and that page's
        // title bar shows the tag.
        clickText(root, "集锦");
        Intent related = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RelatedNewsActivity.class.getName(), related.getComponent().getClassName());
        assertTrue(related.getBooleanExtra("isVideo", false));
        View videos = Robolectric.buildActivity(RelatedNewsActivity.class, related).setup().get().getWindow().getDecorView();
        idleMainLooperUntil(() -> findText(videos, "萨拉赫两球全纪录") != null);
        assertNotNull(findText(videos, "萨拉赫两球全纪录"));
        assertEquals("集锦", ((TextView) videos.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void watchingEarnsCoinsAndEachPlaySendsItsLog() throws Exception {
        signIn(newPhone());
        openVideoTab();
        waitForBothPages();
        JCVideoPlayerStandard first = players().get(0);
        // Toasts already shown are counted, so that the wait below only reacts to a new one.
        int shown = ShadowToast.shownToastCount();
        first.startButton.performClick();
        idleMainLooperUntil(() -> first.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // Eleven seconds of looper time pass while the video plays, which lets the watch reward
        // come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        idleMainLooperUntil(() -> ShadowToast.shownToastCount() > shown);
        // The reward toast's tv_coin field must read 10.
        assertEquals("10", text(ShadowToast.getLatestToast().getView(), R.id.tv_coin));

        // the play log's fields, tab-joined in Base64: ... newstype, videotype, os, idx, browser_type, url, ...
        List<Map<String, String>> logs = StartUpEndpoints.received("collector-c.example/dfsportsapplog/videoact");
        // Takes the last log received, decodes its param with the MIME Base64 decoder (which
        // tolerates line breaks) as UTF-8, and splits it on tabs. Counting the fields listed above
        // from newstype at 4 gives videotype 5, os 6, idx 7, browser_type 8 and url 9.
        String[] play = new String(Base64.getMimeDecoder().decode(logs.get(logs.size() - 1).get("param")), StandardCharsets.UTF_8).split("\t");
        assertEquals("shipin", play[4]);
        assertEquals("0", play[7]);
        assertEquals(first.url, play[9]);
    }
}
