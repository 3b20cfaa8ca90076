/*
 * Drives the me tab against the stub server: the signed-out header, sign-in with a seeded account,
 * settings with cache clearing and logout, feedback submission, and a lottery row that a cloud
 * switch turns on and off. @Before and @After bracket every test with a signed-out account, so
 * account state does not carry from one test to the next. Robolectric only records the screens the
 * tab asks to start. The tests therefore build each screen from that recorded intent, and they
 * poll the main looper wherever the app loads data asynchronously.
 */
package com.cyralin.eastsports.business.me;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static com.cyralin.eastsports.business.login.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewActivity;
import com.cyralin.eastsports.business.cloud_control.CloudUtil;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.business.login.view.PersonalCenterActivity;
import com.cyralin.eastsports.business.me.view.FeedBackActivity;
import com.cyralin.eastsports.business.me.view.SettingActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.server.MeEndpoints;
import com.cyralin.eastsports.server.StubServer;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MeTabTest {

    @Before
    public void signedOut() throws Exception {
        AccountTestSupport.useStandIn();
    }

    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    @Test
    public void headerLogsInThenShowsTheAccountAndOpensPersonalCenter() throws Exception {
        MeTab me = MeTab.open();
        assertEquals("登录/注册", me.text(R.id.tv_login));
        assertTrue(me.view.findViewById(R.id.tv_login_instruction).isShown());
        // The header opens login while signed out and the personal center once signed in; only the
        // component class of the recorded intent is compared.
        assertEquals(LoginActivity.class.getName(), me.click(R.id.rl_login_or_register).getComponent().getClassName());

        signIn("13800000002"); // seeded: 换号达人 with 30 coins
        // Without the resume the tab keeps its signed-out header, because sign-in happened while
        // it was already open.
        me.resume();
        ImageView avatar = me.view.findViewById(R.id.iv_me);
        // The coin count and the rounded avatar arrive asynchronously, so the wait covers both
        // before any assertion reads them.
        idleMainLooperUntil(() -> "30".equals(me.text(R.id.tv_coin)) && avatar.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals("换号达人", me.text(R.id.tv_login));
        assertFalse(me.view.findViewById(R.id.tv_login_instruction).isShown());
        assertEquals("30", me.text(R.id.tv_coin));
        assertEquals("签到", me.text(R.id.tv_sign));
        assertTrue(avatar.getDrawable() instanceof RoundedBitmapDrawable);

        assertEquals(PersonalCenterActivity.class.getName(), me.click(R.id.rl_login_or_register).getComponent().getClassName());
    }

    @Test
    public void settingsShowAndClearTheCacheAndLogOut() throws Exception {
        String phone = newPhone();
        signIn(phone);
        File images = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // Puts a 3072-byte file in the image cache directory so the settings screen has a nonzero
        // size to report before clearing.
        Files.write(new File(images, "cached-picture").toPath(), new byte[3072]);
        MeTab me = MeTab.open();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, me.click(R.id.rl_setting)).setup().get();
        View screen = setting.getWindow().getDecorView();
        // The cache size text starts empty and is filled in later, so the test waits for it before
        // comparing.
        idleMainLooperUntil(() -> !text(screen, R.id.tv_cache).isEmpty());
        assertEquals("设置", text(screen, R.id.tv_title));
        assertEquals(phone, text(screen, R.id.tv_phone));
        assertNotEquals("0B", text(screen, R.id.tv_cache));

        screen.findViewById(R.id.rl_clear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清除?", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_title));
        confirm.findViewById(R.id.tv_dialog_positive).performClick();
        // Read right after the confirm click, with no wait: the size label and the directory are
        // both expected to be empty at once.
        assertEquals("0B", text(screen, R.id.tv_cache));
        assertEquals(0, images.list().length);

        screen.findViewById(R.id.rl_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        // The tab returns to its signed-out header on its own, with no resume, so the test polls
        // until that happens.
        idleMainLooperUntil(() -> "登录/注册".equals(me.text(R.id.tv_login)));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());
        assertFalse(LoginManager.getInstance().isOnline());
        assertEquals("登录/注册", me.text(R.id.tv_login));
        assertTrue(me.view.findViewById(R.id.tv_login_instruction).isShown());
        assertFalse(me.view.findViewById(R.id.layout_coin).isShown());

        // Signing in again and resuming shows the coin row once more, which checks that the row's
        // visibility follows the account each time the tab resumes.
        signIn(phone); // back in: the coin row returns
        me.resume();
        assertTrue(me.view.findViewById(R.id.layout_coin).isShown());
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        MeTab me = MeTab.open();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, me.click(R.id.rl_help_and_feedback)).setup().get();
        View screen = feedback.getWindow().getDecorView();
        // The server's feedback list outlives single tests, so the test counts it first and reads
        // the new entry at index kept.
        int kept = MeEndpoints.feedbacks().size();

        // Text made only of spaces counts as empty and gets the prompt toast.
        type(screen, R.id.edit_feedback, "   ");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edit_feedback, "比分推送能再快一点吗");
        screen.findViewById(R.id.tv_submit).performClick();
        idleMainLooperUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> sent = MeEndpoints.feedbacks();
        assertEquals(kept + 1, sent.size());
        assertEquals("比分推送能再快一点吗", sent.get(kept).get("content"));
        // The account id is empty because this test never signs in.
        assertEquals("", sent.get(kept).get("accid"));
    }

    @Test
    public void lotteryRowFollowsTheCloudSwitch() throws Exception {
        // The finally block sets the switch back to "1" even when an assertion fails, so later
        // tests start with the lottery row shown.
        try {
            MeTab me = openAfterCloudSwitch("1");
            View lottery = me.view.findViewById(R.id.rl_lottery);
            assertTrue(lottery.isShown());
            assertEquals("彩票专家", me.text(R.id.tv_lottery));
            Intent page = me.click(R.id.rl_lottery);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(StubServer.get().url("m.sports.example/lottery/index.html"), page.getStringExtra("load-url"));

            // A second app start with the switch at "0" hides the row, so each value is checked on
            // a freshly built screen.
            assertFalse(openAfterCloudSwitch("0").view.findViewById(R.id.rl_lottery).isShown());
        } finally {
            MeEndpoints.setLotteryShow("1");
        }
    }

    /** Starts the app with the lottery switch set so, and opens the me tab once the switch file is in. */
    private static MeTab openAfterCloudSwitch(String show) throws Exception {
        MeEndpoints.setLotteryShow(show);
        // Clearing the static bean before start lets the wait below tell a fresh fetch apart from
        // a value left by an earlier start.
        CloudUtil.sCloudConMyCenBean = null;
        ActivityController<MainActivity> started = MeTab.start();
        idleMainLooperUntil(() -> CloudUtil.sCloudConMyCenBean != null);
        return MeTab.open(started);
    }
}
