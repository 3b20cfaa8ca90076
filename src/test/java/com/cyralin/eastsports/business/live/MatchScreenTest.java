/*
 * Drives the match screen under Robolectric at a 360x640 dp size, opening it the way a match row's
 * click listener does, and checks the header, praise bar, commentary list, data tab and highlights
 * against the StubServer and MatchEndpoints stubs. Each test opens screens through open, which
 * records every controller in opened so the @After step can tear them all down and release video
 * players. Several screens can therefore be alive at once within one test. Helpers read the
 * laid-out views directly to count entries, find scores, scroll to rows and check markers. All
 * waiting goes through idleMainLooperUntil polls, so each assert runs only after the awaited view
 * state has appeared.
 */
package com.cyralin.eastsports.business.live;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.listener.MatchClickListener;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.live.view.activity.ZhiBoImagDetailActivity;
import com.cyralin.eastsports.business.live.view.fragment.ZhiBoImageDetailFragment;
import com.cyralin.eastsports.server.MatchEndpoints;
import com.cyralin.eastsports.server.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.TopStandardVideoPlayer;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchScreenTest {

    /**
     * Every controller that open builds is kept here so close can end each screen after the test.
     * JUnit makes a new instance for each test method, so the list starts empty every time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Called only for its side effect; the returned server is not kept here.
        StubServer.get();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            // Runs the lifecycle in the order pause, stop, destroy. Screens opened earlier in a
            // test stay running until this point, which is what lets a test compare two screens
            // side by side.
            controller.pause().stop().destroy();
        }
        // Stops any video player a test started, so none is still playing when the next test
        // begins.
        JCVideoPlayer.releaseAllVideos();
    }

    /** The match screen as a match row starts it (MatchClickListener: only "matchInfo"), once its match info came. */
    private View open(String matchid) throws Exception {
        // Only the match id is set. The screen has to load everything else itself, which the wait
        // at the end of this method checks.
        MatchInfoBean match = new MatchInfoBean();
        match.setMatchid(matchid);
        // A plain Activity, set up and running, acts as the caller whose startActivity the
        // listener uses. The listener is called with a null view, so only the context and bean
        // given to it matter.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new MatchClickListener(list, match).onClick(null);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the caller's shadow and used to build the real screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        // setup moves the screen through create, start and resume, so its requests are already on
        // their way when this returns.
        ActivityController<MatchLiveActivity> controller = Robolectric.buildActivity(MatchLiveActivity.class, intent).setup();
        opened.add(controller);
        View screen = controller.get().getWindow().getDecorView();
        // The match name filling in shows the match info answer has been applied. Tests that read
        // other header views rely on this wait having passed.
        idleMainLooperUntil(() -> text(screen, R.id.tv_match_name).length() > 0);
        return screen;
    }

    private static List<String> tabs(View screen) {
        List<String> tabs = new ArrayList<>();
        // Titles are read in the order findAll returns them under the indicator, so the lists
        // compared in the tests are in tab order.
        for (TextView title : findAll(screen.findViewById(R.id.magic_indicator), ColorTransitionPagerTitleView.class)) {
            tabs.add(title.getText().toString());
        }
        return tabs;
    }

    /** The score of the newest commentary entry, home first, as its row shows it. */
    private static String newestScore(View screen) {
        // Takes the first txt_score view found under the commentary list as the newest entry. If
        // no entry is laid out yet, get() throws NoSuchElementException.
        return findAll(screen.findViewById(R.id.zhiboXRecyclerView), TextView.class).stream()
                .filter(view -> view.getId() == R.id.txt_score).findFirst().get().getText().toString();
    }

    private static String guestFirst(String homeFirst) {
        // Splits on the full-width colon the rows use. For example, "52：48" becomes "48 ：52", with
        // a space before the colon.
        String[] score = homeFirst.split("：");
        return score[1] + " ：" + score[0];
    }

    /** Commentary entries in the list: its items less the list's own header and footer and the adapter's header. */
    private static int entries(RecyclerView list) {
        // Three items are not entries. With 13 adapter items this gives 10; max keeps the result
        // at 0 while fewer than three items exist.
        return Math.max(0, list.getAdapter().getItemCount() - 3);
    }

    /** Scrolls the list down until the entry with this text is laid out. */
    private static View scrollTo(RecyclerView list, String text) {
        // Each pass scrolls one position further and idles the main looper so the RecyclerView
        // lays out the new rows. The loop ends when the text is found or every adapter position
        // has been tried.
        for (int position = 0; findText(list, text) == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = findText(list, text);
        assertNotNull(text, row);
        // findText can return a view nested inside the row, so this climbs until it reaches the
        // list's direct child, which is the row itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void headerShowsTeamsScoreAndTabs() throws Exception {
        MatchEndpoints.advance(3 * 60); // past the 33:33 of the second quarter
        View nba = open("1001");
        // NBA: the guest (骑士) on the left, its score first; the commentary's newest score reaches the header
        assertEquals("骑士", text(nba, R.id.tv_home_team_name));
        assertEquals("勇士", text(nba, R.id.tv_visit_team_name));
        // The team icon and the first commentary entries can arrive after the match name that open
        // waited for, so both are awaited here.
        idleMainLooperUntil(() -> ((ImageView) nba.findViewById(R.id.icon_home_team)).getDrawable() != null
                && entries(nba.findViewById(R.id.zhiboXRecyclerView)) > 0);
        assertNotNull(((ImageView) nba.findViewById(R.id.icon_visit_team)).getDrawable());
        // The header must show the newest entry's score with the sides swapped. An entry showing
        // "60：55" must appear in the header as "55 ：60".
        assertEquals(guestFirst(newestScore(nba)), text(nba, R.id.txt_score));
        assertEquals(List.of("直播", "集锦", "资讯", "聊天", "数据"), tabs(nba));
        // the header's white texts read on its own dark background, with no match picture set
        int header = ((ColorDrawable) nba.findViewById(R.id.layout_header).getBackground()).getColor();
        // 4.5:1 is the usual minimum contrast for normal-size text. The cast also requires the
        // header background to be a plain ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, header) > 4.5);

        // A second screen opened in the same test; the first one stays alive until close.
        View cba = open("1003");
        assertEquals("广东宏远", text(cba, R.id.tv_home_team_name));
        // This match shows VS in place of a score, and its tab row has no 集锦 tab.
        assertEquals("VS", text(cba, R.id.txt_score));
        assertEquals(List.of("直播", "资讯", "聊天", "数据"), tabs(cba));
    }

    @Test
    public void praiseSendsAndTheBarShowsTheCounts() throws Exception {
        View nba = open("1001");
        // Both counts leave 0 only once the praise data has arrived. The stub's counts are read
        // after that, so the screen and the stub start from the same numbers.
        idleMainLooperUntil(() -> !"0".equals(text(nba, R.id.txt_praise_visit_num)) && !"0".equals(text(nba, R.id.txt_praise_home_num)));
        // Going by the variable names, 102 counts the guest's praises and 101 the home team's. The
        // asserts below show the views named home hold the guest's count.
        int guest = MatchEndpoints.praiseCount("1001", "102");
        int home = MatchEndpoints.praiseCount("1001", "101");
        assertEquals(String.valueOf(guest), text(nba, R.id.txt_praise_home_num));

        nba.findViewById(R.id.layout_praise_home).performClick(); // beside the guest, left
        // The left count must rise by exactly one, so a single click sends a single praise. The
        // stub's count must rise by one as well.
        idleMainLooperUntil(() -> String.valueOf(guest + 1).equals(text(nba, R.id.txt_praise_home_num)));
        assertEquals(guest + 1, MatchEndpoints.praiseCount("1001", "102"));
        // The other side's count must not change.
        assertEquals(String.valueOf(home), text(nba, R.id.txt_praise_visit_num));
        // Read by reflection from a field named home_proportion, which must hold a float. With 9
        // guest and 10 home praises before the click, it must equal 10 / (10 + 10) = 0.5.
        float left = ReflectionHelpers.getField(nba.findViewById(R.id.praiseProportionView), "home_proportion");
        assertEquals((guest + 1f) / (guest + 1 + home), left, 1e-6);
    }

    @Test
    public void commentaryLoadsGrowsPagesInAndOpensPictures() throws Exception {
        MatchEndpoints.advance(10 * 60); // more than a page (10) of entries out
        // Match 1002 is opened first and kept open, so the later score check shows each screen
        // follows only its own match.
        View other = open("1002");
        View nba = open("1001");
        RecyclerView list = nba.findViewById(R.id.zhiboXRecyclerView);
        // The first load must stop at exactly one page of 10, even though more entries are already
        // out.
        idleMainLooperUntil(() -> entries(list) == 10);

        MatchEndpoints.advance(20 * 60);
        idleMainLooperUntil(() -> entries(list) > 10); // the 4 s poll finds them
        // The count after polling is kept so that paging below is measured against it, not against
        // the first page.
        int shown = entries(list);
        assertEquals(guestFirst(newestScore(nba)), text(nba, R.id.txt_score));
        assertEquals("3 ：1", text(other, R.id.txt_score)); // another match screen keeps its own score

        // Scrolling to the last item must make the list load more, which shows as the count rising
        // above shown.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleMainLooperUntil(() -> entries(list) > shown);
        // The first entry of the match only appears once older entries are loaded, so finding it
        // proves paging reached the start.
        assertNotNull(scrollTo(list, "比赛开始，勇士首发：库里、汤普森、杜兰特、格林、麦基。"));

        // That entry's row carries a picture in img_content. The wait below covers the image load.
        ImageView picture = scrollTo(list, "格林抢断后快攻暴扣！").findViewById(R.id.img_content);
        idleMainLooperUntil(() -> picture.getDrawable() != null);
        picture.performClick();
        // The intent is read from the application's shadow rather than from the match screen's,
        // because that is where the picture click's started activity is recorded.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZhiBoImagDetailActivity.class.getName(), intent.getComponent().getClassName());
        ZhiBoImagDetailActivity detail = Robolectric.buildActivity(ZhiBoImagDetailActivity.class, intent).setup().get();
        // The detail screen holds the picture page as its first fragment, and that page keeps the
        // picture address in its imageUrl argument.
        ZhiBoImageDetailFragment page = (ZhiBoImageDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.getArguments().getString("imageUrl").contains("zhibo-1001-10"));
        ImageView big = page.getView().findViewById(R.id.img);
        idleMainLooperUntil(() -> big.getDrawable() != null);
        assertNotNull(big.getDrawable());
    }

    @Test
    public void dataTabShowsTheSectionsAndRefreshes() throws Exception {
        View nba = open("1001");
        // Switching to the 数据 tab starts that list's load; the wait below covers it.
        clickText(nba.findViewById(R.id.magic_indicator), "数据");
        RecyclerView list = nba.findViewById(R.id.dataXRecyclerView);
        idleMainLooperUntil(() -> findText(list, "得分") != null);
        // period scores, team stats, players, meetings, recent form, next matches
        for (String shown : new String[]{"第1节", "得分", "库里", "詹姆斯", "交锋", "近期胜场", "未来赛程"}) {
            // scrollTo asserts that each section exists, scrolling further down until it is laid
            // out.
            assertNotNull(shown, scrollTo(list, shown));
        }
        // The list goes back to the top so the team statistics row with 得分 is laid out before it
        // is read.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // homePoints is null unless exactly one 得分 row is laid out, so this also checks that the
        // row appears only once.
        String points = homePoints(list);
        assertNotNull(points);

        MatchEndpoints.advance(10 * 60);
        // Nothing on screen changes until this pull asks for the data again. The wait then
        // requires a points value that differs from the one before.
        pull(list);
        idleMainLooperUntil(() -> homePoints(list) != null && !points.equals(homePoints(list)));
        assertNotEquals(points, homePoints(list));
        assertEquals(0, misMarked(list)); // by number: 11 assists are more than 6

        View football = open("1002");
        clickText(football.findViewById(R.id.magic_indicator), "数据");
        RecyclerView events = football.findViewById(R.id.dataXRecyclerView);
        idleMainLooperUntil(() -> findText(events, "武磊") != null);
        // beside climbs from the player's name to the nearest parent that holds a txt_time view,
        // so this reads the minute of that player's event.
        assertEquals("12'", beside(events, "武磊", R.id.txt_time));
        for (String shown : new String[]{"冯潇霆", "交锋", "近期胜场", "未来赛程"}) {
            assertNotNull(shown, scrollTo(events, shown));
        }
        // each event row shows its player and icon on its own side only, on the first load and after a pull
        assertEquals(0, twoSided(events));
        events.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(events);
        // The refresh header text must appear right after the pull and disappear once the reload
        // has finished.
        assertNotNull(findText(events, "正在刷新..."));
        idleMainLooperUntil(() -> findText(events, "正在刷新...") == null);
        assertEquals(0, twoSided(events));
    }

    @Test
    public void highlightsPlayOnTapAndByThemselvesAfterTheMatch() throws Exception {
        // A connected Wi-Fi network is set before any screen opens; the second half of this test
        // depends on it.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View nba = open("1001");
        clickText(nba.findViewById(R.id.magic_indicator), "集锦");
        idleMainLooperUntil(() -> findText(nba, "第一节集锦：库里汤普森合砍17分") != null);
        clickText(nba, "第一节集锦：库里汤普森合砍17分");
        // A tap on the highlight's title must lead to a playing player whose address ends with
        // this match's first video id.
        idleMainLooperUntil(() -> playing(nba) != null);
        assertTrue(playing(nba).url.endsWith("id=v1001-1"));

        View over = open("1002"); // after the match, on Wi-Fi
        // There is no tap here: the player on the 1002 screen must reach the playing state by
        // itself.
        idleMainLooperUntil(() -> playing(over) != null);
        assertTrue(playing(over).url.endsWith("id=v1002-1"));
    }

    /** The top player playing over the screen, or null. */
    private static TopStandardVideoPlayer playing(View screen) {
        // Several players may exist in the view tree. Only one whose currentState is
        // CURRENT_STATE_PLAYING counts, and returning null lets the waits keep polling.
        return findAll(screen, TopStandardVideoPlayer.class).stream()
                .filter(player -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING).findFirst().orElse(null);
    }

    /** The text of view id in the row of the shown text: its nearest parent that holds that view. */
    private static String beside(View root, String text, int id) {
        View row = findText(root, text);
        // Expects the text to be shown; if findText returns null, this line throws a
        // NullPointerException.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The home team's points in the team statistics, or null unless that row is shown once. */
    private static String homePoints(View list) {
        // Only txt_fieldName views reading exactly 得分 count. The home value is read from the same
        // parent row.
        List<String> points = findAll(list, TextView.class).stream()
                .filter(view -> view.getId() == R.id.txt_fieldName && "得分".contentEquals(view.getText()))
                .map(view -> text((View) view.getParent(), R.id.txt_home_point)).collect(Collectors.toList());
        // Both zero and several matches give null, which keeps the waits polling until a single
        // row shows.
        return points.size() == 1 ? points.get(0) : null;
    }

    /** Team statistics rows whose blue marker is not beside the larger number (a % ignored). */
    private static long misMarked(View list) {
        // The marker colour for the side with the larger number. It is compared as an int with
        // each marker's ColorDrawable colour.
        int blue = Color.parseColor("#007DD4");
        return findAll(list, TextView.class).stream().filter(view -> view.getId() == R.id.txt_fieldName)
                .map(view -> (View) view.getParent()).filter(row -> {
                    // A value such as "45.5%" is parsed as 45.5, so percentage rows are compared
                    // like plain numbers.
                    double home = Double.parseDouble(text(row, R.id.txt_home_point).replace("%", ""));
                    double visit = Double.parseDouble(text(row, R.id.txt_visit_point).replace("%", ""));
                    boolean homeBlue = ((ColorDrawable) row.findViewById(R.id.txt_homeMoreTag).getBackground()).getColor() == blue;
                    boolean visitBlue = ((ColorDrawable) row.findViewById(R.id.txt_visitMoreTag).getBackground()).getColor() == blue;
                    // A row counts if either marker disagrees with a strict comparison. For 11
                    // against 6, only the home marker may be blue; on a tie, neither may be.
                    return homeBlue != home > visit || visitBlue != visit > home;
                }).count();
    }

    /** Football event rows that show a player or an icon on both sides. */
    private static long twoSided(View list) {
        // Each row is reached from its img_home icon, two parents up, so this relies on that
        // nesting in the row layout.
        return findAll(list, ImageView.class).stream().filter(icon -> icon.getId() == R.id.img_home)
                .map(icon -> (View) icon.getParent().getParent())
                .filter(row -> shows(row, R.id.txt_home_discrible, R.id.img_home) && shows(row, R.id.txt_visit_discrible, R.id.img_visit)).count();
    }

    private static boolean shows(View row, int text, int icon) {
        return text(row, text).length() > 0 || ((ImageView) row.findViewById(icon)).getDrawable() != null;
    }

    /** A finger pulling the list down from its top. */
    private static void pull(RecyclerView list) {
        // All three events share one down time. The finger moves from y 10 to y 400 at x 100,
        // which is a 390 px pull down from near the top.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // The up event ends the gesture, so the list can act on the pull as a whole.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
