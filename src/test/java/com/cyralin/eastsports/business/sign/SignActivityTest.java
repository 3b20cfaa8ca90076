/*
 * Checks the daily sign-in flow for a newly registered account, from the Me tab's sign entry
 * through the sign screen and back. The test waits for the screen's day table and task list to
 * load, signs once, and then checks the toast, the counters, the button and the coin total on the
 * Me tab. A second sign screen built from the same intent tries again and must end in the same
 * state. It then follows the rules link and resumes the Me tab. Each test signs in through the
 * account helpers and signs out again afterwards.
 */
package com.cyralin.eastsports.business.sign;

import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.WebViewActivity;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.me.MeTab;
import com.cyralin.eastsports.business.sign.view.SignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SignActivityTest {

    @Before
    public void standIn() throws Exception {
        // Runs before every test so each one starts from the same account setup; the signOut
        // method after each test undoes the sign-in, so later tests start signed out.
        AccountTestSupport.useStandIn();
    }

    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    @Test
    public void signPaysTheDaysCoinsOnceADay() throws Exception {
        signIn(newPhone());
        MeTab me = MeTab.open();
        Intent toSign = me.click(R.id.layout_to_sign);
        // The screen is built from the intent that tapping the Me tab's sign entry produced, so
        // the extras that entry sets are part of what is tested.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, toSign).setup().get();
        View screen = sign.getWindow().getDecorView();
        RecyclerView days = screen.findViewById(R.id.dayIntegralRecyclerView);
        RecyclerView tasks = screen.findViewById(R.id.taskRecyclerview);
        // Both lists fill from the server, so the counters are checked only once the task list and
        // the day table show data.
        idleMainLooperUntil(() -> findText(tasks, "首次签到") != null && findText(days, "50") != null);
        // A fresh phone number starts with no signed days and no coins.
        assertEquals("0", text(screen, R.id.txt_signDays));
        assertEquals("0", text(screen, R.id.txt_integral));
        for (String task : new String[]{"阅读资讯", "分享资讯", "观看视频", "直播间聊天", "新手任务"}) {
            assertNotNull(task, findText(tasks, task));
        }
        // The first day is not yet signed, is worth 5 coins, and the seventh row carries the
        // seventh-day label.
        assertFalse(days.getChildAt(0).findViewById(R.id.img_hasSignedTag).isShown());
        assertEquals("5", text(days.getChildAt(0), R.id.txt_integral));
        assertEquals("第7天", text(days.getChildAt(6), R.id.txt_dayTime));

        View button = screen.findViewById(R.id.btn_sign);
        button.performClick();
        // day 1 of the table (5) and the first-sign-in bonus (20), counted up on screen
        idleMainLooperUntil(() -> "25".equals(text(screen, R.id.txt_integral)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(screen, R.id.txt_signDays));
        assertEquals("已签到", text(screen, R.id.btn_sign));
        assertFalse(button.isEnabled());
        assertTrue(days.getChildAt(0).findViewById(R.id.img_hasSignedTag).isShown());
        assertFalse(days.getChildAt(1).findViewById(R.id.img_hasSignedTag).isShown());
        // The Me tab was opened before signing and was not reopened, yet it shows the new total of
        // 25.
        assertEquals("25", me.text(R.id.tv_coin));

        // a screen opened before its data came still offers the button: the server refuses
        SignActivity again = Robolectric.buildActivity(SignActivity.class, toSign).setup().get();
        again.findViewById(R.id.btn_sign).performClick();
        idleMainLooperUntil(() -> "今天已经签过到了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("今天已经签过到了，明天再来吧", ShadowToast.getTextOfLatestToast());
        View againScreen = again.getWindow().getDecorView();
        // After the refusal the second screen shows the first screen's state: 25 coins, one day
        // and a disabled button, so signing again paid nothing.
        idleMainLooperUntil(() -> "25".equals(text(againScreen, R.id.txt_integral)));
        assertEquals("1", text(againScreen, R.id.txt_signDays));
        assertFalse(againScreen.findViewById(R.id.btn_sign).isEnabled());

        screen.findViewById(R.id.txt_signRule).performClick();
        // The rules link starts the web view activity and passes the page address in the
        // "load-url" extra.
        Intent rules = shadowOf(sign).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://m.app.example/sign_in_rule.html", rules.getStringExtra("load-url"));

        // Resuming the Me tab refreshes it, and its sign label then changes to the signed text.
        me.resume();
        idleMainLooperUntil(() -> "已签到".equals(me.text(R.id.tv_sign)));
        assertEquals("已签到", me.text(R.id.tv_sign));
    }
}
