package com.cyralin.eastsports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyralin.eastsports.business.splash.view.SplashActivity;
import com.cyralin.eastsports.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in, points the app at it, launches the
 * launcher activity, follows it to the screen it opens, lets the main looper settle and saves a
 * screenshot to target/run/. Kept out of the plain test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in at " + StubServer.get().baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleMainLooperUntil(activity::isFinishing); // the splash ad, if the stand-in has one
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            next = shadowOf(activity).getNextStartedActivity();
        }
        long settled = System.currentTimeMillis() + 3000;
        TestSupport.idleMainLooperUntil(() -> System.currentTimeMillis() > settled);

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/run", activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("showing " + activity.getClass().getName() + ", screenshot " + out.getAbsolutePath());
    }
}
