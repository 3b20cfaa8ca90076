package com.cyralin.eastsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyralin.eastsports.business.splash.view.SplashActivity;
import com.cyralin.eastsports.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWithBottomBar() throws Exception {
        StubServer.get(); // no splash ad in its store: the splash waits for one, then goes on
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleMainLooperUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View bottomBar = main.findViewById(R.id.rg_bottom_bar);
        assertTrue(bottomBar.isShown());
    }

    @Test
    public void aRestoredMainActivityShowsOneTab() throws Exception {
        StubServer.get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().showTab(MainActivity.TAG_LIVE);
        controller.recreate(); // a rotation: the tabs' fragments come back, the live tab shown
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            shown += tab.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
