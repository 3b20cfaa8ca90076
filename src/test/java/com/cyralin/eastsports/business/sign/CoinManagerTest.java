/*
 * Checks the coin rewards that CoinManager pays for reading articles and for watching video, up to
 * a daily limit. Each reward shows a toast whose custom view holds the coin amount and a
 * description, and nextCoinToast waits for the toast count to rise past a count taken before the
 * trigger. Checking that no reward was paid means waiting one real second and then checking that
 * the toast count has not moved. At the end, the me tab's coin total adds up every reward paid.
 */
package com.cyralin.eastsports.business.sign;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.me.MeTab;
import com.cyralin.eastsports.business.sign.manager.CoinManager;

import java.time.Duration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {

    @Before
    public void standIn() throws Exception {
        AccountTestSupport.useStandIn();
        // Releases any player left from an earlier test, since the video player keeps state in
        // static fields.
        JCVideoPlayer.releaseAllVideos();
    }

    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    /** Waits for the coin toast that follows toasts shown so far, and gives its coins and words. */
    private static String nextCoinToast(int shown) throws InterruptedException {
        // The caller reads shown before triggering the reward, so a toast from an earlier reward
        // cannot satisfy this wait.
        idleMainLooperUntil(() -> ShadowToast.shownToastCount() > shown);
        return text(ShadowToast.getLatestToast().getView(), R.id.tv_coin) + " "
                + text(ShadowToast.getLatestToast().getView(), R.id.tv_desc);
    }

    @Test
    public void readingAndWatchingPayWhileTheDailyCountLasts() throws Exception {
        signIn(newPhone());
        MeTab me = MeTab.open();
        // an article page reports each article read to its end; five a day are paid
        for (int i = 0; i < 5; i++) {
            int shown = ShadowToast.shownToastCount();
            CoinManager.getInstance().reportTaskForCoin(CoinManager.TYPE_READ_NEWS);
            assertEquals("10 阅读资讯奖励", nextCoinToast(shown));
        }
        int shown = ShadowToast.shownToastCount();
        // The sixth read is over the limit; one real second passes with no new toast.
        CoinManager.getInstance().reportTaskForCoin(CoinManager.TYPE_READ_NEWS);
        long settled = System.currentTimeMillis() + 1000;
        idleMainLooperUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(shown, ShadowToast.shownToastCount());

        // a video watched for ten seconds on end is paid once
        ConnectivityManager network = (ConnectivityManager) me.main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the player an active connected Wi-Fi network before playback starts.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JCVideoPlayerStandard player = new JCVideoPlayerStandard(me.main);
        ((ViewGroup) me.main.findViewById(R.id.fl_content)).addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        player.setUp("http://video.example/vod/1.mp4", JCVideoPlayer.SCREEN_LAYOUT_LIST, "集锦");
        // The reward watch is attached before play is pressed.
        CoinManager.getInstance().watchVideoCoin(player);
        player.startButton.performClick();
        idleMainLooperUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        shown = ShadowToast.shownToastCount();
        // Advances the looper clock 12 seconds, past the ten seconds of play the reward needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("10 观看视频奖励", nextCoinToast(shown));
        // Another 12 seconds of play brings no second toast, so the count ends at shown + 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        long played = System.currentTimeMillis() + 1000;
        idleMainLooperUntil(() -> System.currentTimeMillis() > played);
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        me.resume();
        // 60 coins comes from five reads at 10 each plus one video at 10; the tab shows it after a
        // resume.
        idleMainLooperUntil(() -> "60".equals(me.text(R.id.tv_coin)));
        assertEquals("60", me.text(R.id.tv_coin));
    }
}
