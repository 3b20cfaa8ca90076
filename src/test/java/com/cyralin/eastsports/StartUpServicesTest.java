package com.cyralin.eastsports;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.server.StartUpEndpoints.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.ad.util.RetreatAdManager;
import com.cyralin.eastsports.business.ad.view.AdDetailActivity;
import com.cyralin.eastsports.business.splash.view.SplashActivity;
import com.cyralin.eastsports.server.StartUpEndpoints;
import com.cyralin.eastsports.server.StubServer;
import com.cyralin.eastsports.utils.ActivityStackManager;
import com.cyralin.eastsports.widget.UpgradeDialog;
import com.cyralin.eastsports.wxapi.WXEntryActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start-up services, from the splash (or where each starts) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpServicesTest {

    private static final String INSTALL_LOG = "applog.example/dfsportsapplog/install";
    private static final String ONLINE_LOG = "applog.example/dfsportsapplog/online";
    private static final String PUSH_LOG = "applog.example/dfsportsapplog/push";

    @Before
    public void standIn() throws Exception {
        StubServer.get();
        ActivityStackManager.getInstance().getStack().clear(); // screens earlier tests left open
    }

    @After
    public void reset() {
        StartUpEndpoints.reset();
    }

    @Test
    public void splashShowsTheAdForItsShowtimeReportsTheViewThenOpensMain() throws Exception {
        StartUpEndpoints.addAd("a1", 1, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        idleMainLooperUntil(skip::isShown);
        assertEquals("跳过 1", skip.getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.iv_splash_ad)).getDrawable());

        idleMainLooperUntil(() -> splash.isFinishing() && adReports("a1").size() == 3);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // shown (server report 99), in view (server report 1 and the client's request of the show address)
        assertEquals(Arrays.asList("gd1", "gd99", "show"), adReports("a1"));
    }

    @Test
    public void tappedAdOpensItsPageWhoseBackWalksTheHistoryThenOpensMain() throws Exception {
        StartUpEndpoints.addAd("a2", 5, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleMainLooperUntil(() -> splash.findViewById(R.id.tv_skip).isShown());
        splash.findViewById(R.id.iv_splash_ad).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("from_splash", open.getStringExtra("ad_from"));
        assertTrue(splash.isFinishing());
        List<String> clicked = Arrays.asList("click", "gd2"); // the click: the client's request, server report 2
        idleMainLooperUntil(() -> adReports("a2").containsAll(clicked));
        assertTrue(adReports("a2").containsAll(clicked));

        AdDetailActivity page = Robolectric.buildActivity(AdDetailActivity.class, open).setup().get();
        String url = open.getStringExtra("newsDetailUrl");
        assertEquals(url, ((TextView) page.findViewById(R.id.et_url)).getText().toString());
        WebView web = TestSupport.findAll(page.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String next = url.replace("step=1", "step=2"); // the page's link, followed
        web.loadUrl(next);
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(next);
        page.findViewById(R.id.tv_right).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl()); // reload: the ad's own address

        pressBack(page);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFromBackgroundAfterAMinuteShowsTheRetreatAdThenReturns() throws Exception {
        Field kept = RetreatAdManager.class.getDeclaredField("instance"); // holds an earlier test's application
        kept.setAccessible(true);
        kept.set(null, null);
        StartUpEndpoints.addAd("r1", 1, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idleMainLooperUntil(splash.get()::isFinishing);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy();
        main.pause().stop();
        BaseApplication.lastBackgroundTime -= 61_000; // left a minute ago (the app reads the wall clock)
        main.start();

        Intent retreat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), retreat.getComponent().getClassName());
        assertEquals("launch.ad", retreat.getStringExtra("retreatad.tag"));
        SplashActivity ad = Robolectric.buildActivity(SplashActivity.class, retreat).setup().get();
        idleMainLooperUntil(() -> ad.findViewById(R.id.tv_skip).isShown());
        idleMainLooperUntil(ad::isFinishing);
        assertNull(shadowOf(ad).getNextStartedActivity()); // back to the screen it covered
    }

    @Test
    public void firstStartSendsTheInstallLogEveryStartTheOnlineLog() throws Exception {
        int installs = received(INSTALL_LOG).size();
        int onlines = received(ONLINE_LOG).size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleMainLooperUntil(() -> received(ONLINE_LOG).size() == onlines + 1 && received(INSTALL_LOG).size() == installs + 1);
        String[] install = received(INSTALL_LOG).get(installs).get("param").split("\t");
        assertEquals("1.0", install[4]);
        assertEquals("0", install[11]); // coverinstall: a new install

        Robolectric.buildActivity(SplashActivity.class).setup();
        idleMainLooperUntil(() -> received(ONLINE_LOG).size() == onlines + 2);
        assertEquals(installs + 1, received(INSTALL_LOG).size());
    }

    /** The newest update dialog shown other than not (the live tab's player may ask about mobile data meanwhile). */
    private static UpgradeDialog shownUpgrade(UpgradeDialog not) {
        return (UpgradeDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog && d != not)
                .reduce((first, second) -> second).orElse(null);
    }

    @Test
    public void newerVersionShowsTheDialogLaterClosesUpdateDownloadsAndInstalls() throws Exception {
        StartUpEndpoints.setLatestVersion(2, "1.1", "新增开屏广告", "修复已知问题");
        Robolectric.buildActivity(MainActivity.class).setup();
        idleMainLooperUntil(() -> shownUpgrade(null) != null);
        UpgradeDialog later = shownUpgrade(null);
        later.findViewById(R.id.tv_later).performClick();
        assertFalse(later.isShowing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMainLooperUntil(() -> shownUpgrade(later) != null);
        UpgradeDialog dialog = shownUpgrade(later);
        assertEquals("v1.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_update)).getAdapter().getItemCount());
        dialog.findViewById(R.id.tv_update).performClick();
        assertFalse(dialog.isShowing());
        idleMainLooperUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = main.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(StartUpEndpoints.updatePackage("1.1"), in.readAllBytes());
        }
    }

    @Test
    public void pushClickOpensTheArticleOverMainAndSendsThePushLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://m.sports.example/a/p1.html?ispush=1&pushts=1700000000&pushlabel=top";
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity", article.getComponent().getClassName());
        assertEquals(url, article.getStringExtra("newsDetailUrl"));
        assertEquals("1", article.getStringExtra("isPush"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName()); // beneath it
        idleMainLooperUntil(() -> pushLog(url) != null);
        assertEquals(Arrays.asList(url, "jpush", "1", "1700000000", "top"), Arrays.asList(pushLog(url)).subList(11, 16));

        String url2 = "http://m.sports.example/a/p2.html?ispush=1";
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage("all", "{\"url\":\"" + url2 + "\"}", true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url2, shadowOf(app).getNextStartedActivity().getStringExtra("newsDetailUrl"));
        idleMainLooperUntil(() -> pushLog(url2) != null);
        assertEquals("mipush", pushLog(url2)[12]);
    }

    @Test
    public void shareCallbackScreensCloseAfterHandingOnTheResult() {
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WBShareActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(weibo, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /** The ad's reports so far, sorted: gd + reqtype for the ad server's, show/inview/click for the client's. */
    private static List<String> adReports(String id) {
        List<String> reports = new ArrayList<>();
        for (String kind : new String[]{"gd", "show", "inview", "click"}) {
            for (Map<String, String> report : received("ad-api.example/rep/" + kind)) {
                if (id.equals(report.get("id")) || id.equals(report.get("adv_id"))) {
                    reports.add("gd".equals(kind) ? "gd" + report.get("reqtype") : kind);
                }
            }
        }
        Collections.sort(reports);
        return reports;
    }

    /** The fields of the push log sent for url, or null. */
    private static String[] pushLog(String url) {
        for (Map<String, String> log : received(PUSH_LOG)) {
            String[] fields = log.get("param").split("\t");
            if (url.equals(fields[11])) {
                return fields;
            }
        }
        return null;
    }

    private static void pressBack(AdDetailActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
