/*
 * Helpers shared by the account screen tests. They connect the app to StubServer with nobody
 * signed in, hand out phone numbers not used before, and drive the login screen. Driving the login
 * screen means typing a number, asking for a code, entering the code that UserEndpoints issued and
 * tapping login. signIn is built from type and getCode. Every helper that waits does so by idling
 * the main looper until a condition holds, so results that arrive asynchronously are in place
 * before the next step reads them.
 */
package com.cyralin.eastsports.business.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.server.StubServer;
import com.cyralin.eastsports.server.UserEndpoints;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For the account screens' tests: the stand-in, fresh phone numbers, signing in on the login screen. */
public final class AccountTestSupport {

    /**
     * One counter for every test in the JVM. Its random start, from 0 to 49,999,999, makes it
     * unlikely that numbers from separate runs against the same server clash. incrementAndGet
     * keeps the numbers unique within a run, even across threads.
     */
    private static final AtomicInteger sPhones = new AtomicInteger(new Random().nextInt(50_000_000));

    private AccountTestSupport() {
    }

    /** Points the app at this sandbox's stand-in and signs out. */
    public static void useStandIn() throws Exception {
        // Only the side effects of get() matter here; the returned instance is discarded.
        StubServer.get();
        LoginManager.getInstance().loginOut(null);
    }

    /** Leaves the app signed out for the tests that follow. */
    public static void signOut() {
        LoginManager.getInstance().loginOut(null);
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        // %08d pads the counter to eight digits, so a counter of 12345 gives "13900012345", an
        // 11-digit number. A start below 50,000,000 leaves more than 50 million numbers before the
        // counter outgrows eight digits.
        return String.format("139%08d", sPhones.incrementAndGet());
    }

    /**
     * The cast needs the id to name an EditText; any other view type throws ClassCastException.
     */
    public static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(View screen, int id) {
        // Also reads EditText fields, because EditText extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Asks for the code and waits for the countdown that its arrival starts. */
    public static void getCode(View screen) throws InterruptedException {
        TextView getCode = screen.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The button turning disabled is taken as the sign that the code arrived and the countdown
        // started. Reading the code from UserEndpoints before this point could find none issued
        // yet.
        TestSupport.idleMainLooperUntil(() -> !getCode.isEnabled());
    }

    /** Signs the account of this phone in (made if new) through the login screen. */
    public static void signIn(String phone) throws Exception {
        signIn(phone, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Signs in on the login screen that this intent opens; gives it back, finished with its result. */
    public static LoginActivity signIn(String phone, Intent intent) throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are typed into.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.edit_account, phone);
        getCode(screen);
        // The code is read back from UserEndpoints for this phone rather than typed as a constant,
        // so the server's own code check has to pass.
        type(screen, R.id.edit_pass, UserEndpoints.code(phone, "1"));
        screen.findViewById(R.id.tv_login).performClick();
        TestSupport.idleMainLooperUntil(login::isFinishing);
        // Finishing alone is not proof of success; this check fails the test if the screen closed
        // without signing this phone in.
        assertEquals(phone, LoginManager.getInstance().getPhone());
        return login;
    }
}
