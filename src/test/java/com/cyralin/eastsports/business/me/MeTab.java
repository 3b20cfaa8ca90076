/*
 * Wraps a Robolectric-built main screen so tests can work with its me tab. start() runs the
 * activity through setup(). open() taps the bottom-bar entry with the me tab's label and drains
 * the main looper. It then keeps the tagged fragment's root view, which text() and click() search
 * by id. click() returns the next activity the screen recorded as started, and resume() replays a
 * pause and resume on the same controller.
 */
package com.cyralin.eastsports.business.me;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's main screen with its me tab opened through the bottom bar, for the me tab's tests. */
public final class MeTab {

    public final ActivityController<MainActivity> controller;
    public final MainActivity main;
    public final View view;

    private MeTab(ActivityController<MainActivity> controller) {
        this.controller = controller;
        main = controller.get();
        TestSupport.clickText(main.findViewById(R.id.rg_bottom_bar), "我的");
        // Runs the queued tab switch so the fragment is attached before the tag lookup; without it
        // the lookup may find no fragment and getView() fails.
        shadowOf(Looper.getMainLooper()).idle();
        view = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_ME).getView();
    }

    /** Starts the app's main screen. */
    public static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the me tab of a started main screen. */
    public static MeTab open(ActivityController<MainActivity> started) {
        return new MeTab(started);
    }

    public static MeTab open() {
        // Builds a new activity on every call, so tests that need to reuse one screen call start()
        // and open(started) themselves.
        return open(start());
    }

    /** Clicks the view and returns the screen it started, if any. */
    public Intent click(int id) {
        view.findViewById(id).performClick();
        // Yields null when the click started nothing; each call removes the intent it returns, so
        // a second call does not see it again.
        return shadowOf(main).getNextStartedActivity();
    }

    public String text(int id) {
        // The id must name a TextView inside the tab, or the cast or the lookup fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Back from another screen: the tab resumes. */
    public void resume() {
        // Reuses the controller from open(), so the same tab runs its resume callbacks again after
        // sign-in changes made while it was open.
        controller.pause().resume();
    }
}
