/*
 * Tests the personal centre for an account signed in through the login screen with a fresh number
 * before every test. It checks the masked number and name, the round head picture and the unbound
 * social rows. It then binds WeChat through an injected UMShareAPI profile and checks that the row
 * locks. A second test renames the account through ChangeUserNameActivity, checking both the
 * server's nickname and the name shown once the result is delivered. The After hook clears the
 * WeChat profile and signs out.
 */
package com.cyralin.eastsports.business.login.view;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static com.cyralin.eastsports.business.login.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.server.UserEndpoints;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    private String phone;
    private PersonalCenterActivity center;
    private View screen;

    @Before
    public void signInAndOpen() throws Exception {
        AccountTestSupport.useStandIn();
        phone = newPhone();
        signIn(phone);
        // Opened only after signIn, so the centre reads the signed-in user when it is created.
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        screen = center.getWindow().getDecorView();
    }

    @After
    public void forgetProfileAndSignOut() {
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, null);
        AccountTestSupport.signOut();
    }

    @Test
    public void showsAccountAndBindsWechat() throws Exception {
        // A new account's name is its masked number, so the name and phone rows show the same
        // text.
        assertEquals(DeviceUtil.hidePhone(phone), text(screen, R.id.txt_userName));
        assertEquals(DeviceUtil.hidePhone(phone), text(screen, R.id.tv_phone_num));
        ImageView head = screen.findViewById(R.id.iv_head);
        // The head picture loads asynchronously; until it arrives the view may hold a different
        // drawable.
        idleMainLooperUntil(() -> head.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(head.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals("未绑定", text(screen, R.id.tv_wecaht));

        Map<String, String> profile = new HashMap<>();
        // The uid is unique per phone, so binding never meets a WeChat account already bound in
        // another test.
        profile.put("uid", "wx-" + phone);
        profile.put("name", "微信球迷");
        profile.put("iconurl", "");
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN, profile);
        View wechatRow = screen.findViewById(R.id.layout_bind_wechat);
        wechatRow.performClick();
        // Binding completes asynchronously, and the row's label switching to the profile name
        // marks the end.
        idleMainLooperUntil(() -> "微信球迷".equals(text(screen, R.id.tv_wecaht)));

        assertEquals("微信球迷", text(screen, R.id.tv_wecaht));
        // Once bound, the arrow is hidden and the row stops taking clicks, so WeChat cannot be
        // bound twice.
        assertEquals(View.GONE, screen.findViewById(R.id.img_rightArrow2).getVisibility());
        assertFalse(wechatRow.isClickable());
        // Only the WeChat row changed; the QQ row still shows the unbound text.
        assertEquals("未绑定", text(screen, R.id.tv_qq));
    }

    @Test
    public void newNicknameIsSavedAndShownBack() throws Exception {
        screen.findViewById(R.id.layout_changeUsername).performClick();
        // The rename screen is started for a result, and the intent is kept so that result can be
        // returned to it.
        ShadowActivity.IntentForResult toRename = shadowOf(center).getNextStartedActivityForResult();
        ChangeUserNameActivity rename = Robolectric.buildActivity(ChangeUserNameActivity.class, toRename.intent).setup().get();
        View renameScreen = rename.getWindow().getDecorView();
        type(renameScreen, R.id.edit_userName, "绿茵小将");
        renameScreen.findViewById(R.id.txt_ok).performClick();
        idleMainLooperUntil(rename::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        // The new nickname is checked on the server, not only on screen.
        assertEquals("绿茵小将", UserEndpoints.nickname(phone));
        // The centre shows the new name only after the rename result is delivered to it.
        shadowOf(center).receiveResult(toRename.intent, Activity.RESULT_OK, null);
        assertEquals("绿茵小将", text(screen, R.id.txt_userName));
    }
}
