/*
 * Tests the custom video players on a bare activity with simulated network state. The overlay
 * tests start a player pinned to the top of the content frame and check its size, closing, line
 * switching, sharing and that its controls do not overlap. The feed tests place a player in the
 * content frame as a list row: one checks that an automatic pause resumes at the kept position
 * while a user's pause holds, and the other that mobile data asks for confirmation before playing.
 * Playback time advances only as the main looper's clock is run forward.
 */
package fm.jiecao.jcvideoplayer_lib.customplayer;

import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import fm.jiecao.jcvideoplayer_lib.ChannelBean;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String LINE_1 = "http://video.example/live/1.m3u8";
    private static final String LINE_2 = "http://video.example/live/2.m3u8";

    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Releases any player a previous test left behind; the library keeps this state in static
        // members, so it outlives the test instance.
        JCVideoPlayer.releaseAllVideos();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        // The overlays are added to this content frame, and the lookups below search it.
        content = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    private void useWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi or mobile, so players deciding whether to
        // ask before playing see that type.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private TopStandardVideoPlayer overlay() {
        // Finds the overlay by the id the start methods give it; it returns null once the overlay
        // is removed.
        return (TopStandardVideoPlayer) content.findViewById(33799);
    }

    private static void playFor(long millis) {
        // Moves the main looper's clock forward and runs the tasks due by then; playback position
        // follows this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startTopPlaysOverTheActivityAndBackClosesIt() throws Exception {
        useWifi(true);
        AtomicInteger closed = new AtomicInteger();
        // The counter records how often the close callback runs.
        TopStandardVideoPlayer.startTop(activity, LINE_1, closed::incrementAndGet, "集锦");
        idleMainLooperUntil(() -> overlay().currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);

        TopStandardVideoPlayer player = overlay();
        assertEquals(LINE_1, player.url);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) player.getLayoutParams();
        // The overlay is 220 dp high, converted to pixels with the screen density, and is pinned
        // to the top.
        assertEquals(Math.round(220 * activity.getResources().getDisplayMetrics().density), lp.height);
        assertEquals(android.view.Gravity.TOP, lp.gravity);

        player.backButton.performClick();
        playFor(100);
        assertNull(overlay());
        assertEquals(1, closed.get());
        // Back removes the overlay, calls the close callback exactly once, and returns the player
        // to its normal state.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void liveOverlaySwitchesLinesAndShares() throws Exception {
        useWifi(true);
        ChannelBean one = new ChannelBean();
        one.setTitle("线路1");
        one.setUrl(LINE_1);
        ChannelBean two = new ChannelBean();
        two.setTitle("线路2");
        two.setUrl(LINE_2);
        AtomicInteger shared = new AtomicInteger();
        LiveVideoPlayer.startTopLive(activity, LINE_1, Arrays.asList(one, two), shared::incrementAndGet, null, LINE_1);
        idleMainLooperUntil(() -> overlay().currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // The line whose address matches the starting address is marked as selected.
        assertTrue(findText(overlay(), "线路1").isSelected());

        // Picking another line restarts playback on that line's address and moves the selection
        // mark to it.
        findText(overlay(), "线路2").performClick();
        idleMainLooperUntil(() -> overlay().currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(LINE_2, overlay().url);
        assertTrue(findText(overlay(), "线路2").isSelected());
        assertFalse(findText(overlay(), "线路1").isSelected());

        findText(overlay(), "分享").performClick();
        // The share button runs the share callback once.
        assertEquals(1, shared.get());
    }

    @Test
    public void liveLinesAndALongTitleDoNotOverlap() throws Exception {
        useWifi(true);
        ChannelBean[] lines = new ChannelBean[3];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new ChannelBean();
            lines[i].setTitle("线路" + (i + 1));
            // The second and third lines get distinct addresses by appending the index.
            lines[i].setUrl(i == 0 ? LINE_1 : LINE_2 + i);
        }
        LiveVideoPlayer.startTopLive(activity, LINE_1, Arrays.asList(lines), null, null,
                "一个很长很长的比赛标题：主队对客队的视频直播");
        idleMainLooperUntil(() -> overlay().currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);

        android.graphics.Rect title = onScreen(overlay().findViewById(fm.jiecao.jcvideoplayer_lib.R.id.jc_title));
        android.graphics.Rect start = onScreen(overlay().startButton);
        for (String text : new String[]{"线路1", "线路3", "分享"}) {
            android.graphics.Rect shown = onScreen(findText(overlay(), text));
            assertFalse(text, android.graphics.Rect.intersects(title, shown));
            // nor the centre button, at any text width
            assertTrue(text, shown.top >= start.bottom || shown.bottom <= start.top);
        }
    }

    private static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        // Builds the view's on-screen bounds from its location and its laid-out size.
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The player laid in the activity as a feed row, set up on LINE_1. */
    private <P extends JCVideoPlayer> P inFeed(P player, String title) {
        // The row is 400 pixels high and spans the full width, like a list item.
        content.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        player.setUp(LINE_1, JCVideoPlayer.SCREEN_LAYOUT_LIST, title);
        return player;
    }

    /**
     * isTuijianVisibleToUser always returns true, and title events are ignored, so the feed
     * players run as if the row were shown.
     */
    private static class Visible implements TopVideoPlayer.OnTopVideoListener, TopLivePlayer.OnTopLiveVideoListener {
        @Override
        public void showTitle() {
        }

        @Override
        public void hideTitle() {
        }

        @Override
        public boolean isTuijianVisibleToUser() {
            return true;
        }
    }

    @Test
    public void autoPausedFeedVideoResumesWhereItStoppedButUserPauseStays() throws Exception {
        useWifi(true);
        TopVideoPlayer player = inFeed(new TopVideoPlayer(activity), "头条");
        player.setOnVideoTitleListener(new Visible());

        player.startOrReplayVideo();
        idleMainLooperUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // A feed player started this way plays silently.
        assertTrue(player.isSilence);
        playFor(5000);
        player.pauseVideo();
        int kept = player.getCurrentPositionWhenPlaying();
        // After 5 seconds of looper time the paused player keeps a position of at least 5000 ms.
        assertTrue(kept >= 5000);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);

        // Three seconds pass while paused, and playback must not advance during them.
        playFor(3000);
        player.startOrReplayVideo();
        playFor(10);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        // Restarting resumes within 200 ms of the kept position instead of from the start.
        assertTrue(Math.abs(player.getCurrentPositionWhenPlaying() - kept) < 200);

        player.startButton.performClick(); // the user's own pause
        assertTrue(player.isUserPause);
        player.pauseVideo();
        player.startOrReplayVideo();
        playFor(100);
        // Once the user has paused, an automatic start leaves the player paused.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
    }

    @Test
    public void liveFeedPlayerAsksOffWifiAndPlaysOnceConfirmed() throws Exception {
        useWifi(false);
        TopLivePlayer player = inFeed(new TopLivePlayer(activity), "直播");
        player.setOnVideoTitleListener(new Visible());

        // Off Wi-Fi, a tap on the start button shows the confirmation dialog instead of starting
        // playback.
        player.startButton.performClick();
        playFor(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(fm.jiecao.jcvideoplayer_lib.R.string.tips_not_wifi),
                shadowOf(dialog).getMessage().toString());
        assertFalse(player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog closes it and starts playback.
        idleMainLooperUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertFalse(dialog.isShowing());
    }
}
