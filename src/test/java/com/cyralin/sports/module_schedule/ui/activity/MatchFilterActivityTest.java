/*
 * Tests the match filter screen for a match type against the stub server. The screen lists the
 * day's competitions under initial-letter headers, and a bottom label shows how many matches are
 * selected. Taps toggle competitions or apply select-all, select-none and the level and lottery
 * filters. Confirming posts one event carrying the choice, and the next screen opened for that
 * type starts from it. A failed load shows an error row whose tap loads again. The helpers open
 * the screen through its start method, tap text, and read the label and grid rows.
 */
package com.cyralin.sports.module_schedule.ui.activity;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.cloud_control.CloudUtil;
import com.cyralin.eastsports.server.MatchFilterEndpoints;
import com.cyralin.eastsports.server.StubServer;
import com.cyralin.sports.module_base.config.LeagueConfig;
import com.cyralin.sports.module_schedule.event.MatchFilterEvent;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h960dp")
public class MatchFilterActivityTest {

    @Before
    public void standIn() throws Exception {
        StubServer.get();
    }

    @Test
    public void showsTheDaysCompetitionsUnderTheirInitialsAndCountsTheSelected() throws Exception {
        CloudUtil.getCloudProperty(); // as the app's start does: the lottery tab's switch
        // Cloud properties load asynchronously; the lottery tab checked below shows only after
        // this flag is on.
        idleMainLooperUntil(() -> LeagueConfig.isEnabled("meizhilian"));
        View screen = open("1");
        idleMainLooperUntil(() -> "已选12场".equals(label(screen)));
        assertEquals("已选12场", label(screen));
        assertTrue(screen.findViewById(R.id.tv_lottery).isShown());
        RecyclerView grid = screen.findViewById(R.id.rv_match);
        // The rows come in display order: each initial-letter header is followed by its
        // competitions, so Y carries three of them.
        assertEquals(Arrays.asList("A", "澳超", "D", "德甲", "H", "荷乙", "R", "日职联", "X", "西甲",
                "Y", "英超", "意甲", "英冠", "Z", "中超"), names(grid));
        // A header spans the whole grid row while a competition takes only one cell.
        assertTrue(findText(grid, "Y").getWidth() > 3 * findText(grid, "英超").getWidth());

        tap(screen, "英超");
        assertFalse(findText(grid, "英超").isSelected());
        // Deselecting one competition drops the count from 12 to 10, so it held two matches.
        assertEquals("已选10场", label(screen));
        tap(screen, "全不选");
        assertEquals("已选0场", label(screen));
        tap(screen, "全选");
        assertEquals("已选12场", label(screen));

        tap(screen, "一级");
        // The level filter removes the A and H groups and their competitions, leaving 9 matches
        // selected.
        assertEquals(Arrays.asList("D", "德甲", "R", "日职联", "X", "西甲", "Y", "英超", "意甲", "Z", "中超"), names(grid));
        assertEquals("已选9场", label(screen));
        tap(screen, "彩票");
        // The lottery filter drops the Z group and brings in a competition the level filter had
        // hidden, leaving 7 matches.
        assertEquals(Arrays.asList("D", "德甲", "R", "日职联", "X", "西甲", "Y", "英超", "意甲", "英冠"), names(grid));
        assertEquals("已选7场", label(screen));
    }

    @Test
    public void confirmPostsTheChoiceAndTheFilterOpensWithItNextTime() throws Exception {
        View screen = open("3");
        idleMainLooperUntil(() -> "已选8场".equals(label(screen)));
        tap(screen, "全不选");
        tap(screen, "确定");
        // With nothing selected, confirm shows a toast instead of posting the choice.
        assertEquals("请选择赛事!", ShadowToast.getTextOfLatestToast());
        tap(screen, "全选");
        tap(screen, "西甲");
        tap(screen, "中超");
        Received received = new Received();
        // The subscriber is registered only around this confirm tap, so exactly the events from
        // this tap are counted.
        EventBus.getDefault().register(received);
        try {
            tap(screen, "确定");
        } finally {
            EventBus.getDefault().unregister(received);
        }
        assertEquals(1, received.events.size());
        MatchFilterEvent event = received.events.get(0);
        assertEquals(LocalDate.now().toString(), event.matchDate);
        assertEquals("", event.lotteryFlag);
        assertEquals("3", event.matchType);
        // The chosen competitions' ids are joined by commas with no spaces.
        assertEquals("40,7,33,5,41", event.matchIds);

        View again = open("3");
        // Reopening the same match type starts from the confirmed choice of 5 matches, not from
        // everything selected.
        idleMainLooperUntil(() -> "已选5场".equals(label(again)));
        assertEquals("已选5场", label(again));
        assertFalse(findText(again, "西甲").isSelected());
        assertTrue(findText(again, "英超").isSelected());
        tap(again, "全选"); // the bottom bar starts from the kept choice, not from all chosen
        assertEquals("已选8场", label(again));
    }

    @Test
    public void aFailedLoadShowsTheErrorStateWhoseRetryLoadsAgain() throws Exception {
        MatchFilterEndpoints.failNext(1);
        // The first load fails, so the screen shows the error row and hides the grid.
        View screen = open("2");
        idleMainLooperUntil(() -> findText(screen, "加载失败，点击重试") != null);
        assertFalse(screen.findViewById(R.id.rv_match).isShown());

        tap(screen, "加载失败，点击重试");
        // The retry tap loads again, and the grid fills with this type's competitions.
        idleMainLooperUntil(() -> "已选4场".equals(label(screen)));
        assertNull(findText(screen, "加载失败，点击重试"));
        assertEquals(Arrays.asList("F", "法甲", "Y", "英超", "意甲", "英冠"), names(screen.findViewById(R.id.rv_match)));
    }

    /** Collects the match filter events posted. */
    public static class Received {
        final List<MatchFilterEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MatchFilterEvent event) {
            events.add(event);
        }
    }

    /** Starts the filter for the match type as a caller does; its screen. */
    private static View open(String matchType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Start records its intent on the caller's shadow, and the filter is then built from that
        // intent, so the extras that start sets reach it.
        MatchFilterActivity.start(caller, matchType);
        return Robolectric.buildActivity(MatchFilterActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
    }

    /** Taps the shown text and lets the tap's work run. */
    private static void tap(View screen, String text) {
        clickText(screen, text);
        // Running the looper's pending work lets assertions read the label right after a tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(View screen) {
        return ((TextView) screen.findViewById(R.id.tv_number)).getText().toString();
    }

    /** The grid's rows as shown: group titles and competitions. */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // The rows are read in the order findAll returns the grid's text views, which the
        // assertions treat as screen order.
        for (TextView row : findAll(grid, TextView.class)) {
            names.add(row.getText().toString());
        }
        return names;
    }
}
