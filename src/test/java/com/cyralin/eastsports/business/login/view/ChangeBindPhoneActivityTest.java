/*
 * Tests the screen that changes an account's bound phone, against StubServer. The first test signs
 * in a fresh number, verifies it with a code, then binds a second fresh number through the same
 * input fields. It checks the OK result, the new number in LoginManager, and the account's move on
 * the server. The second test signs in a fixed number whose changes are used up, and checks that
 * input is hidden and the screen closes on a timer. The Before hook starts every test signed out,
 * and the After hook signs out again.
 */
package com.cyralin.eastsports.business.login.view;

import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.getCode;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static com.cyralin.eastsports.business.login.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.server.UserEndpoints;
import com.cyralin.eastsports.utils.DeviceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeBindPhoneActivityTest {

    @Before
    public void useStandIn() throws Exception {
        AccountTestSupport.useStandIn();
    }

    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    @Test
    public void verifiedOldPhoneIsChangedToTheNewOne() throws Exception {
        String oldPhone = newPhone();
        signIn(oldPhone);
        ChangeBindPhoneActivity change = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
        View screen = change.getWindow().getDecorView();
        // The remaining count comes from the server asynchronously, so the label stays empty until
        // the answer arrives; comparing before that would fail.
        idleMainLooperUntil(() -> !text(screen, R.id.tv_times).isEmpty());
        assertEquals("您还有3次更换手机号的机会", text(screen, R.id.tv_times));
        assertEquals("当前绑定的手机号：" + DeviceUtil.hidePhone(oldPhone), text(screen, R.id.tv_current_phone));

        // The old number must be typed again and verified by code before a new one is accepted.
        type(screen, R.id.edit_account, oldPhone);
        getCode(screen);
        type(screen, R.id.edit_pass, UserEndpoints.code(oldPhone, "4"));
        screen.findViewById(R.id.tv_ok).performClick();
        // The label that showed the masked current number switches to a confirmation once
        // verification succeeds. Waiting on it marks the start of the second step.
        idleMainLooperUntil(() -> text(screen, R.id.tv_current_phone).equals("验证成功，请绑定新手机号"));
        assertEquals("验证成功，请绑定新手机号", text(screen, R.id.tv_current_phone));

        String newPhone = newPhone();
        type(screen, R.id.edit_account, newPhone);
        getCode(screen);
        type(screen, R.id.edit_pass, UserEndpoints.code(newPhone, "4"));
        screen.findViewById(R.id.tv_ok).performClick();
        // Finishing marks the end of the change; the checks below are about both the app state and
        // the server state.
        idleMainLooperUntil(change::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals(newPhone, LoginManager.getInstance().getPhone());
        // These are checked on the server through UserEndpoints, not only through LoginManager, so
        // a change that only updated the app would fail.
        assertNull(UserEndpoints.nickname(oldPhone));
        assertEquals(oldPhone, UserEndpoints.nickname(newPhone));
    }

    @Test
    public void noChangesLeftClosesAfterThreeSeconds() throws Exception {
        // A fixed number instead of newPhone, so the server must already hold this account with no
        // changes left. newPhone numbers all start with 139, so they never collide with it.
        signIn("13800000002");
        ChangeBindPhoneActivity change = Robolectric.buildActivity(ChangeBindPhoneActivity.class).setup().get();
        View screen = change.getWindow().getDecorView();
        idleMainLooperUntil(() -> text(screen, R.id.tv_current_phone).equals("更换手机号的次数已用完"));
        assertEquals(View.GONE, screen.findViewById(R.id.layout_input).getVisibility());

        // Idling 2500 ms leaves the screen open, and idling 600 ms more, 3100 ms in all, closes
        // it. This brackets the delayed close between 2.5 and 3.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(change.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(change.isFinishing());
    }
}
