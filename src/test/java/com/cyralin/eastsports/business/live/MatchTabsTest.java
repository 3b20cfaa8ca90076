/*
 * Robolectric tests for the match screen. Each one opens the screen through MatchClickListener
 * with just a match id, then works one feature: the preview fragment's highlights and news, the
 * news tab and preview page, chat, video-live lines, booking alarms or sharing. open waits until
 * the screen has added its fragments. loaded then reads the MatchInfoBean the screen handed its
 * first fragment, and assertions compare the URLs that pages load and share against that bean. The
 * @After hook releases every video player and signs out, since both outlive a test.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.listener.MatchClickListener;
import com.cyralin.eastsports.business.common.listener.MatchStateListener;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.VideoLiveDetailActivity;
import com.cyralin.eastsports.business.live.LiveRedirectUtil;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.live.view.activity.MatchLookForwardActivity;
import com.cyralin.eastsports.business.live.view.fragment.NewLookforwardFragment;
import com.cyralin.eastsports.server.StubServer;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.TimeUtils;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopStandardVideoPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The match screen's preview, news and chat tabs, video sources, booking and share, opened as MatchClickListener does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchTabsTest {

    /**
     * Runs before every test so each one starts from the same account setup in AccountTestSupport.
     */
    @Before
    public void standIn() throws Exception {
        AccountTestSupport.useStandIn();
    }

    @After
    public void leave() {
        // Stops any player a video test started, so the next test does not begin with one still
        // playing.
        JCVideoPlayer.releaseAllVideos();
        AccountTestSupport.signOut();
    }

    /** Opens the match screen as MatchClickListener does (only the "matchInfo" extra) and waits for its tabs. */
    private static MatchLiveActivity open(String matchid) throws Exception {
        // A plain activity is the caller, so its next started intent is exactly the one
        // MatchClickListener builds.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchInfoBean match = new MatchInfoBean();
        match.setMatchid(matchid);
        new MatchClickListener(caller, match).onClick(null);
        MatchLiveActivity screen = Robolectric.buildActivity(MatchLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The screen adds its fragments only after it has loaded the match, so a non-empty list
        // means loaded() can read the full bean.
        idleMainLooperUntil(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        return screen;
    }

    /** The match info the screen loaded, as it hands it to its tabs. */
    private static MatchInfoBean loaded(MatchLiveActivity screen) {
        // The first fragment's matchInfo argument holds what the screen fetched, such as the
        // preview and live URLs, and the tests compare pages against it.
        return (MatchInfoBean) screen.getSupportFragmentManager().getFragments().get(0).getArguments().getSerializable("matchInfo");
    }

    /**
     * The decor view is searched so that text lookups also reach the tab bar and toolbar, not just
     * the content.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void previewListsHighlightsAndRelatedNewsThatOpenTheirPages() throws Exception {
        MatchLiveActivity screen = open("1001");
        // topic 8 is not among getDefaultTopics: the page joins the screen as initViewPager would add it
        Fragment preview = new NewLookforwardFragment();
        Bundle args = new Bundle();
        args.putSerializable("matchInfo", loaded(screen));
        preview.setArguments(args);
        // The fragment gets the same matchInfo argument the screen gives its own tabs. commitNow
        // adds it synchronously, so getView is non-null on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview).commitNow();
        View page = preview.getView();
        // Waits for both a highlight and a related article, since they are drawn from separate
        // data.
        idleMainLooperUntil(() -> findText(page, "第一节集锦：库里汤普森合砍17分") != null && findText(page, "詹姆斯：我们要在客场拿下勇士") != null);

        clickText(page, "第一节集锦：库里汤普森合砍17分");
        // A highlight opens VideoLiveDetailActivity on its play URL, and a related article opens
        // NewsDetailH5Activity on the article URL.
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoLiveDetailActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("newsDetailUrl").contains("play.mp4?id=v1001-1"));

        clickText(page, "詹姆斯：我们要在客场拿下勇士");
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailH5Activity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("newsDetailUrl").endsWith("sports.portal.example/a/n180003.html"));
    }

    @Test
    public void newsTabFindsTheTeamsNewsAndOpensThePreviewPageToShare() throws Exception {
        MatchLiveActivity screen = open("1003");
        // Tabs are selected by their label text; 资讯 is the news tab.
        clickText(root(screen), "资讯");
        idleMainLooperUntil(() -> findText(root(screen), "前瞻：广东主场迎辽宁，争夺榜首") != null);
        clickText(root(screen), "前瞻：广东主场迎辽宁，争夺榜首");
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://sports.portal.example/a/n180009.html", article.getStringExtra("newsDetailUrl"));

        // The preview card opens MatchLookForwardActivity, which loads the preview HTML with the
        // match's preview URL as its base.
        clickText(root(screen), "前瞻：广东宏远vs辽宁本钢");
        MatchLookForwardActivity preview = Robolectric.buildActivity(MatchLookForwardActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView web = preview.findViewById(R.id.webView);
        idleMainLooperUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("广东宏远vs辽宁本钢将于"));
        assertEquals(loaded(screen).getQianzhan().getUrl(), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // Once the HTML is loaded, the web view shows and the loading view is hidden.
        assertTrue(web.isShown() && !preview.findViewById(R.id.loading_view).isShown());

        preview.findViewById(R.id.layout_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof UMSharePopupWindow && share.isShowing());
        // The popup must share the preview page's URL, read through sharedPage.
        assertEquals(loaded(screen).getQianzhan().getUrl(), sharedPage(share));

        // The news tab must still list this match's single item when the cards above the news are
        // absent.
        MatchLiveActivity running = open("1004"); // no preview or report card, and one news item
        clickText(root(running), "资讯");
        idleMainLooperUntil(() -> findText(root(running), "短道速滑世界杯：武大靖1000米冲金") != null);
        assertNotNull(findText(root(running), "短道速滑世界杯：武大靖1000米冲金"));
    }

    @Test
    public void chatPagesHistorySendsAfterLoginAndReceivesOthers() throws Exception {
        // A second account signs in only to lend its accid and token, then signs out; its
        // credentials later send a message as another user.
        signIn(newPhone());
        Map<String, String> other = new HashMap<>();
        other.put("accid", LoginManager.getInstance().getAccid());
        other.put("token", LoginManager.getInstance().getToken());
        AccountTestSupport.signOut();

        // Opened while signed out, so the first send below has to go through login.
        MatchLiveActivity screen = open("1001");
        clickText(root(screen), "聊天");
        idleMainLooperUntil(() -> findText(root(screen), "第二节替补要顶住") != null);
        // Only the newest history page shows at first; the oldest message appears only after the
        // pull further down.
        assertNull(findText(root(screen), "占个沙发等开赛"));
        RecyclerView list = screen.findViewById(R.id.rv_chat);
        // settled at the newest, where one's own message scrolls into view
        idleMainLooperUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);

        EditText input = screen.findViewById(R.id.edit_chat);
        input.setText("库里加油");
        // Sending while signed out starts LoginActivity instead of posting the message.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn(newPhone());
        // Robolectric does not return results by itself, so RESULT_OK is delivered by hand. The
        // text is set again before the retry rather than relying on the field keeping it.
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        input.setText("库里加油");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleMainLooperUntil(() -> findText(root(screen), "库里加油") != null);
        assertNotNull(findText(root(screen), "库里加油"));

        other.put("room", "1001");
        other.put("text", "骑士不会输");
        // The message goes straight through the LiveService API under the other account, and the
        // open screen must then show it with no action from the user.
        ServiceGenerator.createServicer(LiveService.class).sendChatMsg(other).execute();
        idleMainLooperUntil(() -> findText(root(screen), "骑士不会输") != null);
        assertNotNull(findText(root(screen), "骑士不会输"));

        // Scrolling to the top shows the oldest loaded message; the pull there asks for the page
        // before it.
        list.scrollToPosition(0);
        idleMainLooperUntil(() -> findText(root(screen), "首发名单出来了吗") != null);
        pull(list);
        idleMainLooperUntil(() -> findText(root(screen), "占个沙发等开赛") != null);
        assertNotNull(findText(root(screen), "占个沙发等开赛"));
    }

    @Test
    public void videoLiveOpensTheLinesAndPlaysTheChosenOneOnTop() throws Exception {
        MatchLiveActivity screen = open("1001");
        // Reports a connected Wi-Fi network before the video tab is opened, since playback is
        // checked below.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        clickText(root(screen), "视频直播");
        idleMainLooperUntil(() -> findText(root(screen), "CCTV5") != null);
        assertTrue(screen.findViewById(R.id.layout_videoSource).isShown());
        clickText(root(screen), "CCTV5");
        // The top player is added only after a line is chosen and its address resolved, so the
        // test waits for a view with that id.
        idleMainLooperUntil(() -> screen.findViewById(33799) != null);
        TopStandardVideoPlayer top = screen.findViewById(33799);
        idleMainLooperUntil(() -> top.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertTrue(top.url, top.url.contains("stream-api.example/live/play.m3u8?channel=cctv5&line=1"));
        // Once a line plays, the line chooser is hidden. The player lists both definitions, with
        // the one played marked selected.
        assertFalse(screen.findViewById(R.id.layout_videoSource).isShown());
        assertNotNull(findText(top, "CCTV5 标清"));
        assertTrue(findText(top, "CCTV5 高清").isSelected()); // the line played, through its redirect

        // a line that answers at once, with no redirect, is played at its own address
        String direct = StubServer.get().url("stream-api.example/live/play.m3u8?channel=cctv5&line=1");
        // getRedirectM3U8 answers through a callback, so a one-element array lets the lambda store
        // the URL; the wait ends once it is set.
        String[] resolved = new String[1];
        LiveRedirectUtil.getRedirectM3U8(direct, url -> resolved[0] = url);
        idleMainLooperUntil(() -> resolved[0] != null);
        assertEquals(direct, resolved[0]);
    }

    @Test
    public void bookingStoresTheMatchAndItsAlarmWhoseNotificationOpensTheMatch() throws Exception {
        MatchLiveActivity screen = open("1003");
        MatchInfoBean match = loaded(screen);
        AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
        View button = new View(screen);
        // Each click on MatchStateListener flips the booking. This first click books the match and
        // schedules an alarm at its start time.
        new MatchStateListener(screen, match, null).onClick(button);
        assertTrue(BookHelper.hasBookedMatch(match));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(TimeUtils.getLongTime(match.getStarttime()), alarm.triggerAtTime);

        // Sending the alarm's PendingIntent acts as the alarm firing. A notification is posted
        // whose intent opens match 1003, and the booking is cleared.
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        idleMainLooperUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("广东宏远 vs 辽宁本钢 即将开始", shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("1003", opens.getStringExtra("matchID"));
        assertFalse(BookHelper.hasBookedMatch(match));

        // Two more clicks book and then cancel, leaving nothing booked, no alarm scheduled and the
        // cancel toast last.
        new MatchStateListener(screen, match, null).onClick(button);
        new MatchStateListener(screen, match, null).onClick(button);
        assertFalse(BookHelper.hasBookedMatch(match));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());

        // two matches booked: each has its own alarm, which brings that match only
        MatchInfoBean later = loaded(open("1006"));
        // Both matches are booked from the same screen. Only the listener's match decides which
        // alarm is set, so two separate alarms exist.
        new MatchStateListener(screen, match, null).onClick(button);
        new MatchStateListener(screen, later, null).onClick(button);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // Firing this alarm must clear 1003's booking only, leaving 1006 still booked.
        shadowOf(alarms).getNextScheduledAlarm().operation.send(); // the earlier one, 1003's
        idleMainLooperUntil(() -> !BookHelper.hasBookedMatch(match));
        assertFalse(BookHelper.hasBookedMatch(match));
        assertTrue(BookHelper.hasBookedMatch(later));
    }

    @Test
    public void shareOpensThePopupWithTheMatchPage() throws Exception {
        MatchLiveActivity screen = open("1001");
        screen.findViewById(R.id.layout_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof UMSharePopupWindow && share.isShowing());
        // The match screen shares the match's live URL.
        assertEquals(loaded(screen).getLiveurl(), sharedPage(share));
        // The success toast arrives asynchronously after the WeChat share, so the test waits for
        // it.
        share.getContentView().findViewById(R.id.share_wechat).performClick();
        idleMainLooperUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private static String sharedPage(PopupWindow popup) throws Exception {
        // mWeb is a private field, so reflection reads the UMWeb the popup will share, and toUrl
        // gives its address.
        Field web = UMSharePopupWindow.class.getDeclaredField("mWeb");
        web.setAccessible(true);
        return ((UMWeb) web.get(popup)).toUrl();
    }

    /** A finger pulls the list down from its top. */
    private static void pull(View list) {
        // Three events share one timestamp: DOWN at y=100, MOVE to 400 and UP at 800. They go to
        // the list's onTouchEvent directly, so its own pull handling runs without touch dispatch.
        long now = SystemClock.uptimeMillis();
        float[] ys = {100, 400, 800};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0));
        }
    }
}
