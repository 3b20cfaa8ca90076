/*
 * Drives Robolectric's paused main looper and walks view trees for the UI tests.
 * idleMainLooperUntil alternates real sleeps, which give background threads time to post their
 * results, with advances of the looper's clock, so callers wait on a condition rather than a fixed
 * delay. findAll and findText share one recursive collector. findText narrows it to visible views
 * on the pages a ViewPager currently shows, and clickText builds on findText by walking up to a
 * clickable ancestor.
 */
package com.cyralin.eastsports;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Lets work that arrives from OkHttp's threads run on the paused main looper, and finds views. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper (its clock included, so layout frames and delays happen) until done. */
    public static void idleMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // The ten-second cap keeps a condition that never holds from hanging the test; the loop
        // then just returns, and the caller's own assertion reports the failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // The real sleep lets other threads post their work. idleFor then runs what they
            // posted and moves the looper clock by the same step, so delayed messages fire too.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A final 50 ms of looper time runs follow-up work the condition does not wait for, such
        // as the layout pass after an adapter change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Every view of the type under root, in tree order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, false, found);
        return found;
    }

    /** The first shown TextView under root whose text is exactly text, on the pages that pagers show now; or null. */
    public static TextView findText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, TextView.class, true, found);
        for (TextView view : found) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Clicks the shown text as a finger would: its nearest clickable view, itself or a parent. */
    public static void clickText(View root, String text) {
        // The text must be shown under root and have a clickable view on its parent chain, or this
        // walk cannot end on a view to click.
        View view = findText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static <T extends View> void collect(View view, Class<T> type, boolean currentPagesOnly, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // In a ViewPager, the page on screen is the child whose left edge equals the
                // pager's horizontal scroll. For example, with 360-pixel pages and scrollX 360,
                // only the child at left 360 is searched. Other containers always recurse into
                // every child.
                if (!currentPagesOnly || !(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    collect(child, type, currentPagesOnly, found);
                }
            }
        }
    }
}
