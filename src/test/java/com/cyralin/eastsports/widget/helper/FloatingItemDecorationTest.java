/*
 * Checks which group title the floating decoration draws at the top of a scrolled list. The test
 * builds a twelve-row list of fixed-height rows, gives the decoration group start keys, and
 * scrolls so that the top row sits inside the middle group. It then draws the list onto a canvas
 * that records only the text drawn inside the title band. Exactly one title must appear there, and
 * it must be that group's title.
 */
package com.cyralin.eastsports.widget.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.TestSupport;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FloatingItemDecorationTest {

    /** Keys as MatchFragment and MatchTypeFragment build them: the first row of each group, counted from 1. */
    @Test
    public void theTitleOnTopIsTheGroupOfTheTopRowNotTheNextOne() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView rv = new XRecyclerView(activity, null);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        FloatingItemDecoration decoration = new FloatingItemDecoration(activity, 0xffeeeeee, 1, 1);
        // The title band is 30 pixels high, and the canvas filter below uses the same band.
        decoration.setmTitleHeight(30);
        rv.addItemDecoration(decoration);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                // Fixed 100-pixel rows make the scroll position and offset set exactly which row
                // is on top.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 12;
            }
        });
        // Keys mark rows 1, 4 and 9, so A covers rows 1 to 3, B rows 4 to 8 and C rows 9 to 12.
        Map<Integer, String> keys = new HashMap<>();
        keys.put(1, "A");
        keys.put(4, "B");
        keys.put(9, "C");
        decoration.setKeys(keys);
        activity.setContentView(rv);
        // the top row is the second row of group B; C's title is on screen further down
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(5, -20);
        // The condition is never true, so the call lets the pending layout and scroll run before
        // the list is drawn.
        TestSupport.idleMainLooperUntil(() -> false);

        final List<String> onTop = new ArrayList<>();
        // Only text with a baseline inside the top 30-pixel band is recorded, so titles drawn
        // further down, such as C's, are ignored.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (y > 0 && y < 30) {
                    onTop.add(text);
                }
            }
        });
        List<String> expected = new ArrayList<>();
        expected.add("B");
        // Comparing against a one-item list also fails if the top title is drawn twice or together
        // with another title.
        assertEquals(expected, onTop);
    }
}
