/*
 * Robolectric tests of MainActivity's live tab against MatchEndpoints on the shared StubServer.
 * openLiveTab() starts the activity with the TAG_LIVE extra and waits for a 直播中 row. page()
 * reaches each day's LiveProgrammesFragment through the pager adapter, and programmes() reads a
 * page's list by reflection. today() picks one of today's programmes by live state, mobile-play
 * flag and whether it has replacement clips. setUp() undoes any clock offset that earlier tests
 * left on the server, and restoreClock() puts that offset back, so tests that advance time always
 * start from the same point.
 */
package com.cyralin.eastsports.business.live;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.live.adapter.MatchLiveViewPageAdapter;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.business.live.model.bean.LiveTopicBean;
import com.cyralin.eastsports.business.live.model.helper.BookLiveHelper;
import com.cyralin.eastsports.business.live.view.fragment.LiveProgrammesFragment;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.server.MatchEndpoints;
import com.cyralin.eastsports.server.StubServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveTabTest {

    /**
     * A controller, so that a test can hand the running activity a new intent.
     */
    private ActivityController<MainActivity> main;
    private View root;
    /**
     * The top player, looked up once per openLiveTab() and reused by later assertions.
     */
    private JCVideoPlayer player;
    /**
     * Whole seconds by which the server clock was ahead when setUp ran.
     */
    private long moved;

    @Before
    public void setUp() throws Exception {
        StubServer.get();
        // the stand-in's clock as it started (a playable programme on air), whatever other tests moved it by
        moved = (MatchEndpoints.now() - System.currentTimeMillis()) / 1000;
        MatchEndpoints.advance(-moved);
        // Releases all videos so that no player from an earlier test is still playing.
        JCVideoPlayer.releaseAllVideos();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void restoreClock() {
        MatchEndpoints.advance(moved);
    }

    /** MainActivity as the "showLive" extra opens it, once today's live programme is in its row. */
    private void openLiveTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_LIVE, true)).setup();
        root = main.get().findViewById(R.id.fl_content);
        // Looked up before the wait, so the same player view is used for the whole test.
        player = root.findViewById(R.id.videoplayer);
        idleMainLooperUntil(() -> findText(root, "直播中") != null);
    }

    private LiveProgrammesFragment page(int index) {
        // The tests use page(1) for yesterday and page(2) for today, in the order the day titles
        // are checked.
        return (LiveProgrammesFragment) ((MatchLiveViewPageAdapter) ((ViewPager) root.findViewById(R.id.viewPager))
                .getAdapter()).getItem(index);
    }

    /** The programmes a day's page lists. */
    @SuppressWarnings("unchecked")
    private static List<LiveBean.DataBean> programmes(LiveProgrammesFragment page) {
        try {
            // Reads the private programmes field; if the field is renamed, this throws an
            // IllegalStateException.
            Field field = LiveProgrammesFragment.class.getDeclaredField("programmes");
            field.setAccessible(true);
            return (List<LiveBean.DataBean>) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * As the status labels show, livestat 0 is not started, 1 is live and 2 is over. replacements
     * true asks for a non-empty replace_live list. The last match wins, and the result is null
     * when nothing matches.
     */
    private LiveBean.DataBean today(int livestat, int disablePlay, boolean replacements) throws Exception {
        LiveBean.DataBean found = null;
        for (LiveBean.DataBean programme : programmes(page(2))) {
            if (programme.getLivestat() == livestat && programme.getDisablePlay() == disablePlay
                    && programme.getReplace_live().isEmpty() != replacements) {
                found = programme;
            }
        }
        return found;
    }

    /** Today's list, scrolled to the row of a programme. */
    private RecyclerView showRow(LiveBean.DataBean programme) throws Exception {
        RecyclerView list = page(2).getView().findViewById(R.id.programmeXRecyclerView);
        // List positions are one past the programme index, so programme i is scrolled to position
        // i + 1.
        list.scrollToPosition(programmes(page(2)).indexOf(programme) + 1);
        idleMainLooperUntil(() -> findText(list, programme.getTitle()) != null);
        return list;
    }

    /** The status the row of a programme reads. */
    private String status(LiveBean.DataBean programme) throws Exception {
        // Reads the status from the parent of the title TextView, so the title and the status must
        // share that parent.
        View row = (View) findText(showRow(programme), programme.getTitle()).getParent();
        return ((TextView) row.findViewById(R.id.txt_live_status)).getText().toString();
    }

    private void tap(LiveBean.DataBean programme) throws Exception {
        clickText(showRow(programme), programme.getTitle());
    }

    @Test
    public void fiveDaysOfProgrammesTodaysLivePlaysAndTheListFollowsTheClock() throws Exception {
        openLiveTab();
        for (int day = LiveTopicBean.TOPIC_THE_DAY_BEFORE_YESTERDAY; day <= LiveTopicBean.TOPIC_THE_DAY_AFTER_TOMORROW; day++) {
            assertNotNull(findText(root, LiveTopicBean.getTitle(day)));
        }
        // Today's title is matched with its leading space, exactly as the strip shows it.
        assertNotNull(findText(root, " 今天"));
        LiveBean.DataBean live = today(1, 0, false);
        int index = programmes(page(2)).indexOf(live);
        // The programme after the live one must read as not started.
        LiveBean.DataBean next = programmes(page(2)).get(index + 1);
        assertEquals("回看", status(today(2, 0, false)));
        assertEquals("直播中", status(live));
        assertEquals("未开始", status(next));
        // yesterday's page lists its own day, all past
        assertFalse(programmes(page(1)).isEmpty());
        for (LiveBean.DataBean programme : programmes(page(1))) {
            assertEquals(2, programme.getLivestat());
            // Every programme of yesterday must be over and must start before today's live
            // programme.
            assertTrue(programme.getDateTime() < live.getDateTime());
        }

        // the live programme plays in the top player as a live stream
        idleMainLooperUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // A live programme plays its playUrl as it is, with no time window added.
        assertEquals(live.getPlayUrl(), player.url);
        assertTrue(root.findViewById(R.id.txt_livePlaying).isShown());

        // once it has ended, today's list (its timer's fetch, run now) shows it as a replay and the next one live
        long seconds = (live.getEndTime() - live.getDateTime()) / 1000 + 60;
        MatchEndpoints.advance(seconds);
        try {
            page(2).initData();
            idleMainLooperUntil(() -> programmes(page(2)).get(index).getLivestat() == 2);
        } finally {
            // Undone in finally even when the wait fails, so that restoreClock's arithmetic stays
            // right.
            MatchEndpoints.advance(-seconds);
        }
        assertEquals("回看", status(programmes(page(2)).get(index)));
        assertEquals("直播中", status(programmes(page(2)).get(index + 1)));

        // back asks MainActivity for the home tab
        root.findViewById(R.id.iv_back).performClick();
        RadioGroup bar = main.get().findViewById(R.id.rg_bottom_bar);
        assertEquals(main.get().getString(R.string.tab_home), ((RadioButton) bar.findViewById(bar.getCheckedRadioButtonId())).getText());
    }

    @Test
    public void tappedProgrammesPlayAndReplacementsRotate() throws Exception {
        openLiveTab();
        LiveBean.DataBean replay = today(2, 0, false);
        tap(replay);
        idleMainLooperUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // A replay plays its playUrl bounded by wsStart and wsEnd in seconds; a dateTime of
        // 3,600,000 ms gives wsStart=3600.
        String window = replay.getPlayUrl() + "?wsStart=" + replay.getDateTime() / 1000 + "&wsEnd=" + replay.getEndTime() / 1000;
        assertEquals(window, player.url);
        assertEquals("播放中", status(replay));
        // The windowed address must also be answered with 200 by the server itself.
        assertEquals(200, ((HttpURLConnection) new URL(window).openConnection()).getResponseCode());

        LiveBean.DataBean live = today(1, 0, false);
        tap(live);
        idleMainLooperUntil(() -> live.getPlayUrl().equals(player.url));
        assertEquals("直播中", status(live));

        // no mobile rights and nothing to play instead: a toast, the player keeps the live stream
        LiveBean.DataBean blocked = today(2, 1, false);
        tap(blocked);
        idleMainLooperUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该节目暂不支持播放", ShadowToast.getTextOfLatestToast());
        // The player keeps the live stream it had before the blocked tap.
        assertEquals(live.getPlayUrl(), player.url);

        // one with replacements: the banner names the first, which plays after it; each end moves on
        LiveBean.DataBean replaced = today(2, 1, true);
        List<LiveBean.ReLiveBean> clips = replaced.getReplace_live();
        tap(replaced);
        // The banner shows as soon as the tap is handled, before the first clip starts.
        assertTrue(root.findViewById(R.id.linear_view).isShown());
        idleMainLooperUntil(() -> clips.get(0).getUrl().equals(player.url)
                && player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // Each onAutoCompletion moves on to the next clip and wraps around: with three clips the
        // loop expects clips 1, 2 and then 0.
        for (int i = 1; i <= clips.size(); i++) {
            player.onAutoCompletion();
            idleMainLooperUntil(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
            assertEquals(clips.get(i % clips.size()).getUrl(), player.url);
        }
    }

    @Test
    public void bookedProgrammeNotifiesAtItsStartAndOpensTheLiveTab() throws Exception {
        openLiveTab();
        LiveBean.DataBean upcoming = today(0, 0, false);
        Context app = RuntimeEnvironment.getApplication();
        BookLiveHelper.bookLive(main.get(), upcoming);
        assertTrue(BookLiveHelper.hasBookedLive(app, upcoming));
        // Booking must leave a receiver registered for ACTION_BOOKED_STATE_CHANGED.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BookLiveHelper.ACTION_BOOKED_STATE_CHANGED)).isEmpty());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.get()
                .getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm is set for the programme's start time.
        assertEquals(upcoming.getDateTime(), alarm.triggerAtTime);

        // the alarm goes off: a notification, and the booking is gone
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the tag bookLive with id 0, and the booking is cleared.
        idleMainLooperUntil(() -> shadowOf(notifications).getNotification("bookLive", 0) != null);
        assertFalse(BookLiveHelper.hasBookedLive(app, upcoming));

        // tapped while another tab shows, it brings the live tab back
        main.get().showTab(MainActivity.TAG_DATA);
        PendingIntent open = shadowOf(notifications).getNotification("bookLive", 0).contentIntent;
        // Delivers the notification's saved intent as a new intent while the data tab shows; the
        // bottom bar must then be back on the live tab.
        main.newIntent(shadowOf(open).getSavedIntent());
        RadioGroup bar = main.get().findViewById(R.id.rg_bottom_bar);
        assertEquals(main.get().getString(R.string.tab_live), ((RadioButton) bar.findViewById(bar.getCheckedRadioButtonId())).getText());
    }

    /** The kind of row a chat message is drawn in (ChatRightViewHolder for one's own). */
    private String chatRow(String text) {
        RecyclerView chat = root.findViewById(R.id.rv_chat);
        // Gives the simple class name of the view holder that holds the text; tests compare it to
        // tell one's own messages from others'.
        return chat.findContainingViewHolder(findText(chat, text)).getClass().getSimpleName();
    }

    @Test
    public void programmeChatShowsHistorySendsAfterLoginAndReceivesOthers() throws Exception {
        AccountTestSupport.useStandIn();
        // A second account is signed in only to take its accid and token, then signed out, so that
        // messages can be sent as another user through the app's own LiveService.
        signIn(newPhone());
        Map<String, String> other = new HashMap<>();
        other.put("accid", LoginManager.getInstance().getAccid());
        other.put("token", LoginManager.getInstance().getToken());
        AccountTestSupport.signOut();
        LiveService chat = ServiceGenerator.createServicer(LiveService.class);
        try {
            openLiveTab();
            LiveBean.DataBean live = today(1, 0, false);
            // The chat room is the live programme's id.
            other.put("room", String.valueOf(live.getId()));
            for (String text : new String[]{"新闻开始了", "主持人好", "今天嘉宾是谁", "这个话题有意思", "下一个节目是什么", "有回放吗"}) {
                other.put("text", text);
                // execute() sends each message synchronously, so all six are on the server before
                // the tap.
                chat.sendChatMsg(other).execute();
            }
            // the chat follows the programme tapped: its room's history
            tap(live);
            idleMainLooperUntil(() -> findText(root, "有回放吗") != null);
            assertEquals("ChatLfetViewHolder", chatRow("有回放吗"));
            RecyclerView list = root.findViewById(R.id.rv_chat);
            // Counted on the first activity; the reopened chat must show the same history exactly
            // once.
            int rows = list.getAdapter().getItemCount();

            // opened again on the programme on air, the chat shows that history once
            openLiveTab();
            RecyclerView reopened = root.findViewById(R.id.rv_chat);
            idleMainLooperUntil(() -> findText(reopened, "有回放吗") != null);
            EditText input = root.findViewById(R.id.edit_chat);
            input.setText("大家好");
            // Sending while signed out opens LoginActivity instead of sending. The test signs in
            // and answers that activity with RESULT_OK.
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            Intent login = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            signIn(newPhone());
            shadowOf(main.get()).receiveResult(login, Activity.RESULT_OK, new Intent());
            // one's own message, sent while reading back, brings no new-message hint
            reopened.scrollToPosition(0);
            input.setText("大家好");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            // Only the message sent after signing in is added, so the count grows by exactly one.
            idleMainLooperUntil(() -> reopened.getAdapter().getItemCount() == rows + 1);
            View hint = root.findViewById(R.id.tv_new_msg);
            assertFalse(hint.isShown());

            other.put("text", "今天有什么新闻");
            chat.sendChatMsg(other).execute();
            // Another user's message, arriving while the chat is scrolled back, must show the
            // tv_new_msg hint, and tapping the hint shows the newest message.
            idleMainLooperUntil(hint::isShown);
            hint.performClick();
            idleMainLooperUntil(() -> findText(root, "今天有什么新闻") != null);
            assertEquals("ChatRightViewHolder", chatRow("大家好"));
            assertEquals("ChatLfetViewHolder", chatRow("今天有什么新闻"));
            // The history plus the user's own message plus the other user's message.
            assertEquals(rows + 2, reopened.getAdapter().getItemCount());
        } finally {
            // Signs out even when an assertion fails, so that no account carries into the next
            // test.
            AccountTestSupport.signOut();
        }
    }
}
