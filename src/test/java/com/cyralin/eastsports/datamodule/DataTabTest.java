/*
 * Tests the data tab of the main activity against the stub server. Each test opens the tab, waits
 * for server text to appear, and then reads league tabs, ranking rows, group titles and statistics
 * columns through the view tree. The helper cell finds a row by its team or player name and reads
 * one column from it. The last test points the app at a port with no listener to show the
 * no-network state, restores the address, and retries.
 */
package com.cyralin.eastsports.datamodule;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.server.StubServer;
import com.cyralin.eastsports.widget.NoScrollViewPager;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DataTabTest {

    /**
     * The data tab fragment's view; openDataTab sets it, so every test must call that before any
     * lookup.
     */
    private View root;

    @Before
    public void startServer() throws Exception {
        // Makes sure the stub server is up before the tab sends its first request.
        StubServer.get();
    }

    private void openDataTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(MainActivity.TAG_DATA);
        // Runs the fragment transaction now, so the fragment is attached and has a view before it
        // is looked up by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        root = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DATA).getView();
    }

    /** The text of column id in the shown row whose team/player column reads name. */
    private String cell(String name, int id) {
        // The name's text view and the column must share the same parent row; if the name is not
        // shown, findText gives null and this line throws.
        View row = (View) findText(root, name).getParent();
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void leaguesLoadAndChosenLeagueShowsStandings() throws Exception {
        openDataTab();
        idleMainLooperUntil(() -> findText(root, "勇士") != null);

        // the tab strip holds the server's leagues; the first one (NBA) shows its ranking
        for (String league : new String[]{"NBA", "CBA", "英超", "欧冠"}) {
            assertNotNull(league, findText(root, league));
        }
        // The first league tab is selected on open, so its ranking shows without a tap.
        assertEquals("1", cell("勇士", R.id.tv_rank));
        assertEquals("76.9%", cell("勇士", R.id.tv_win_chance));
        assertEquals("5.5", cell("火箭", R.id.tv_shengcha));

        // Choosing another league tab loads that league's standings in place of the first one.
        clickText(root, "英超");
        idleMainLooperUntil(() -> findText(root, "利物浦") != null);
        // level on points, Manchester City ahead on goal difference
        assertEquals("1", cell("曼城", R.id.tv_rank));
        assertEquals("2", cell("利物浦", R.id.tv_rank));
        assertEquals("65", cell("利物浦", R.id.tv_shengcha));
        assertEquals("20/5/1", cell("利物浦", R.id.tv_score_defeat));
    }

    @Test
    public void groupedStandingsShowEachGroupUnderItsTitle() throws Exception {
        openDataTab();
        idleMainLooperUntil(() -> findText(root, "欧冠") != null);
        clickText(root, "欧冠");
        // Waiting for the second group's title means the grouped list has been built; the first
        // group's title is then checked as well.
        idleMainLooperUntil(() -> findText(root, "B组排名") != null);

        assertNotNull(findText(root, "A组排名"));
        // Ranks start again in each group, so two teams can both be first.
        assertEquals("1", cell("马德里竞技", R.id.tv_rank));
        assertEquals("1", cell("巴塞罗那", R.id.tv_rank));
        assertEquals("10/2", cell("多特蒙德", R.id.tv_score_jinshiqiu));
    }

    @Test
    public void statisticsShowTheChosenCategory() throws Exception {
        openDataTab();
        idleMainLooperUntil(() -> findText(root, "英超") != null);
        clickText(root, "英超");
        idleMainLooperUntil(() -> findText(root, "统计") != null);

        clickText(root, "统计");
        idleMainLooperUntil(() -> findText(root, "萨拉赫") != null);
        assertNotNull(findText(root, "射手榜"));
        assertEquals("17", cell("萨拉赫", R.id.tv_score));

        clickText(root, "助攻");
        idleMainLooperUntil(() -> findText(root, "阿扎尔") != null);
        assertEquals("1", cell("阿扎尔", R.id.tv_rank));
        assertEquals("10", cell("阿扎尔", R.id.tv_score));
    }

    @Test
    public void basketballStatisticsReadPerGameAndRateColumns() throws Exception {
        openDataTab();
        // NBA is the first league and is already selected, so its statistics page is reached
        // without choosing a league.
        idleMainLooperUntil(() -> findText(root, "统计") != null);
        clickText(root, "统计");
        idleMainLooperUntil(() -> findText(root, "哈登") != null);
        assertEquals("36.1", cell("哈登", R.id.tv_score));

        clickText(root, "命中率");
        idleMainLooperUntil(() -> findText(root, "戈贝尔") != null);
        assertEquals("1", cell("戈贝尔", R.id.tv_rank));
        assertEquals("0.669", cell("戈贝尔", R.id.tv_score));
    }

    @Test
    public void comingBackToALeagueShowsItsOwnPagesOnce() throws Exception {
        openDataTab();
        idleMainLooperUntil(() -> findText(root, "欧冠") != null);
        clickText(root, "欧冠");
        idleMainLooperUntil(() -> findText(root, "A组排名") != null);
        clickText(root, "NBA");
        idleMainLooperUntil(() -> findText(root, "勇士") != null);

        // the NBA page keeps its two pages (排行, 统计), not a second copy of them
        for (NoScrollViewPager pager : findAll(root, NoScrollViewPager.class)) {
            // Pagers of leagues shown earlier can stay in the tree while hidden, so only the
            // visible pager with this id is counted.
            if (pager.isShown() && pager.getId() == R.id.viewPager) {
                assertEquals(2, pager.getAdapter().getCount());
            }
        }
        assertEquals("1", cell("勇士", R.id.tv_rank));
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        String server = System.getProperty("api.server");
        // A server socket on port 0 gets a free port and is closed again, so connections to that
        // port are refused and the load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        View noNetwork;
        try {
            openDataTab();
            noNetwork = root.findViewById(R.id.layout_no_network);
            idleMainLooperUntil(noNetwork::isShown);
        } finally {
            // The real address is restored even if waiting fails, so the retry below and later
            // tests reach the stub server again.
            System.setProperty("api.server", server);
        }
        assertTrue(noNetwork.isShown());
        assertNull(findText(root, "NBA"));

        // Tapping the loading view retries, and this time the request goes to the restored
        // address.
        root.findViewById(R.id.loading_view).performClick();
        idleMainLooperUntil(() -> findText(root, "勇士") != null);
        assertNotNull(findText(root, "NBA"));
        assertTrue(findAll(root, RecyclerView.class).size() > 0);
    }
}
