/*
 * Tests the login screen against StubServer, with a new LoginActivity opened for every test. It
 * covers five flows. The first is an SMS code login, with its saved user, login notification and
 * logged device IMEI. The second is rejection of a malformed number and of a wrong code. The third
 * is a social login for an account the server knows, and the fourth is one the server does not
 * know, which goes through BindPhoneActivity first. The last is the agreement link opening in
 * WebViewActivity. Social profiles are injected through UMShareAPI.setPlatformInfo and cleared
 * after each test along with the signed-in user.
 */
package com.cyralin.eastsports.business.login.view;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.getCode;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static com.cyralin.eastsports.business.login.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.login.bean.UserBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.manager.NotifyMsgEntity;
import com.cyralin.eastsports.server.UserEndpoints;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.FileUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;
    private View screen;

    @Before
    public void open() throws Exception {
        AccountTestSupport.useStandIn();
        // Opened after useStandIn, so every test begins on a fresh screen with nobody signed in.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen = login.getWindow().getDecorView();
    }

    @After
    public void forgetProfilesAndSignOut() {
        // Clears every platform, not just the ones a test set, so an injected profile cannot leak
        // into the next test.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setPlatformInfo(platform, null);
        }
        AccountTestSupport.signOut();
    }

    @Test
    public void smsCodeLogsInSavesUserAndReturnsOk() throws Exception {
        String phone = newPhone();
        List<Object> told = new ArrayList<>();
        // Records the argument of every notification, so the test can check the last one after the
        // login.
        Observer observer = (observable, arg) -> told.add(arg);
        NotifyManager.getNotifyManager().addObserver(observer);
        // Entry count before the login, so the entry this login adds sits at index logs.
        int logs = UserEndpoints.loginLogs().size();
        try {
            type(screen, R.id.edit_account, phone);
            getCode(screen);
            assertTrue(text(screen, R.id.tv_get_code).endsWith("秒后重试"));
            type(screen, R.id.edit_pass, UserEndpoints.code(phone, "1"));
            screen.findViewById(R.id.tv_login).performClick();
            // Both conditions are awaited; the screen finishing does not show that the server has
            // already written its login log.
            idleMainLooperUntil(() -> login.isFinishing() && UserEndpoints.loginLogs().size() > logs);
        } finally {
            NotifyManager.getNotifyManager().deleteObserver(observer);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("login_success", false));
        LoginManager manager = LoginManager.getInstance();
        assertTrue(manager.isOnline());
        assertEquals(phone, manager.getPhone());
        // A new account's name is its masked phone number.
        assertEquals(DeviceUtil.hidePhone(phone), manager.getName());
        assertFalse(manager.getToken().isEmpty());
        assertTrue(manager.getHeadpic().startsWith(System.getProperty("api.server")));
        assertEquals("0", manager.getCoin());
        // Reads the user object persisted in the file cache, to check that the login was saved as
        // well as kept in memory.
        UserBean saved = (UserBean) FileUtil.getObjectFromCache(BaseApplication.getContext(), "login", "data_user");
        assertEquals(manager.getAccid(), saved.getAccid());
        // Only the last notification is checked, since other notifications may come before the
        // login one.
        assertEquals(NotifyManager.TYPE_LOGIN, ((NotifyMsgEntity) told.get(told.size() - 1)).getCode());
        // Assumes no other login writes a log entry between the count and this read.
        Map<String, String> log = UserEndpoints.loginLogs().get(logs);
        assertEquals(DeviceUtil.getIMEI(BaseApplication.getContext()), log.get("imei"));
    }

    @Test
    public void malformedPhoneAndWrongCodeStayLoggedOut() throws Exception {
        // Ten digits, one short of a valid number.
        type(screen, R.id.edit_account, "1381234567");
        screen.findViewById(R.id.tv_get_code).performClick();
        idleMainLooperUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号码不合法,请重新填写", ShadowToast.getTextOfLatestToast());
        // No code exists on the server for the rejected number, showing the screen refused it
        // before asking for one.
        assertNull(UserEndpoints.code("1381234567", "1"));

        String phone = newPhone();
        type(screen, R.id.edit_account, phone);
        getCode(screen);
        // Picks a code guaranteed to differ from the issued one: if 000000 was issued, 111111 is
        // typed instead.
        String wrong = UserEndpoints.code(phone, "1").equals("000000") ? "111111" : "000000";
        type(screen, R.id.edit_pass, wrong);
        screen.findViewById(R.id.tv_login).performClick();
        idleMainLooperUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isOnline());
        assertFalse(login.isFinishing());
    }

    @Test
    public void knownQqAccountLogsIn() throws Exception {
        // The server is expected to already know this QQ uid, so login completes at once under
        // that account's own id and name. The QQ profile name is kept only as the linked QQ name.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.QQ, profile("qq-openid-100001", "看球的QQ"));
        screen.findViewById(R.id.layout_login_qq).performClick();
        idleMainLooperUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        LoginManager manager = LoginManager.getInstance();
        assertEquals("100001", manager.getAccid());
        assertEquals("老球迷", manager.getName());
        assertEquals("看球的QQ", manager.getQQ().getName());
    }

    @Test
    public void unknownWeiboAccountBindsAPhoneAndLogsIn() throws Exception {
        String phone = newPhone();
        // The uid is built from a fresh phone so the server cannot know it, which forces the
        // bind-phone step.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.SINA, profile("weibo-" + phone, "微博球迷"));
        screen.findViewById(R.id.layout_login_weibo).performClick();
        idleMainLooperUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toBind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), toBind.intent.getComponent().getClassName());
        // Still signed out, because an unknown social account logs in only after a phone is bound.
        assertFalse(LoginManager.getInstance().isOnline());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind.intent).setup().get();
        View bindScreen = bind.getWindow().getDecorView();
        type(bindScreen, R.id.edit_phoneNum, phone);
        getCode(bindScreen);
        type(bindScreen, R.id.edit_identifyingCode, UserEndpoints.code(phone, "3"));
        bindScreen.findViewById(R.id.tv_login).performClick();
        idleMainLooperUntil(bind::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        LoginManager manager = LoginManager.getInstance();
        assertEquals(phone, manager.getPhone());
        assertEquals("微博球迷", manager.getName());
        assertEquals("微博球迷", manager.getSina().getName());
        // The login screen finishes only once the bind screen's OK result reaches it.
        shadowOf(login).receiveResult(toBind.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void userAgreementOpensInWebView() {
        TextView protocol = screen.findViewById(R.id.tv_user_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The first clickable span is taken to be the agreement link; the next assertion checks
        // its text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(protocol);

        Intent next = shadowOf(login).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("http://m.sportsapp.example/useragreement.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("用户协议", text(web.getWindow().getDecorView(), R.id.tv_title));
    }

    /**
     * Minimal social profile with a fixed gender and an empty icon URL, so no image is fetched for
     * the icon.
     */
    private static Map<String, String> profile(String uid, String name) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", name);
        profile.put("gender", "男");
        profile.put("iconurl", "");
        return profile;
    }
}
