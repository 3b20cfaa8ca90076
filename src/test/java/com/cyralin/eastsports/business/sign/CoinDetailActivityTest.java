/*
 * Checks the coin log screen reached from the me tab through the sign screen. The log loads newest
 * first and pages older entries on load-more until the end footer shows. A failed first load
 * offers a retry, and an account with no entries ends on the no-data label. rows() turns each
 * laid-out entry child into one line of time, task, coins and balance, and scrollToEnd sets off
 * load-more; both use the list field the first test sets.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.me.MeTab;
import com.cyralin.eastsports.business.sign.view.CoinDetailActivity;
import com.cyralin.eastsports.business.sign.view.SignActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CoinDetailActivityTest {

    /**
     * Set by the test before rows() or scrollToEnd() run; the helpers read it without a null
     * check.
     */
    private RecyclerView list;

    @Before
    public void standIn() throws Exception {
        AccountTestSupport.useStandIn();
    }

    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    /** The rows the list shows, top to bottom, as time name coins balance. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only children that are laid out are read, so this covers the rows currently on screen
        // and not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Header and footer children have no task name view and are skipped.
            if (row.findViewById(R.id.txt_taskName) != null) {
                rows.add(text(row, R.id.txt_createTime) + " " + text(row, R.id.txt_taskName) + " "
                        + text(row, R.id.txt_taskScore) + " " + text(row, R.id.txt_currentScore));
            }
        }
        return rows;
    }

    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Unlike the schedule test's helper, this one does not drain the looper; the waits in the
        // test cover the load that follows.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void logPagesNewestFirstUntilNoMore() throws Exception {
        signIn("13800000001"); // seeded with 12 log entries, 120 coins
        MeTab me = MeTab.open();
        // Each screen is built from the intent its parent recorded: me tab to sign screen to coin
        // log.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, me.click(R.id.layout_to_sign)).setup().get();
        sign.findViewById(R.id.txt_integralDetail).performClick();
        CoinDetailActivity detail = Robolectric.buildActivity(CoinDetailActivity.class,
                shadowOf(sign).getNextStartedActivity()).setup().get();
        list = detail.findViewById(R.id.integralXRecyclerview);
        idleMainLooperUntil(() -> findText(list, "2019-03-03 22:15") != null);
        // The newest two entries come first; the balance column is a running total, for example
        // 115 + 5 = 120.
        assertEquals(Arrays.asList("2019-03-03 22:15 直播间聊天 +5 120", "2019-03-03 12:40 阅读资讯 +10 115"),
                rows().subList(0, 2));
        // The oldest entries stay off the first page until load-more.
        assertNull(findText(list, "2019-03-01 08:02"));

        scrollToEnd();
        idleMainLooperUntil(() -> findText(list, "2019-03-01 08:02") != null);
        // The second load-more reaches the end, shown by the footer text 没有更多了.
        scrollToEnd();
        idleMainLooperUntil(() -> findText(list, "没有更多了") != null);
        List<String> rows = rows();
        // The oldest three close the list with the running balance 5, then 5 + 20 = 25, then 25 +
        // 10 = 35.
        assertEquals(Arrays.asList("2019-03-01 09:15 阅读资讯 +10 35", "2019-03-01 08:02 首次签到 +20 25",
                "2019-03-01 08:02 签到 +5 5"), rows.subList(rows.size() - 3, rows.size()));
        // The adapter holds the 12 seeded entries plus three items that are not entries.
        assertEquals(12, list.getAdapter().getItemCount() - 3);
    }

    @Test
    public void failedLoadOffersRetryAndAnEmptyLogSaysNoData() throws Exception {
        // A fresh phone number has no log entries, which the empty-state check below depends on.
        signIn(newPhone());
        String server = System.getProperty("api.server");
        CoinDetailActivity detail;
        View noNetwork;
        // The closed-port trick makes the first load fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            detail = Robolectric.buildActivity(CoinDetailActivity.class).setup().get();
            noNetwork = detail.findViewById(R.id.layout_no_network);
            idleMainLooperUntil(noNetwork::isShown);
        } finally {
            // The address is restored before the retry, so the retry reaches the server.
            System.setProperty("api.server", server);
        }
        assertTrue(noNetwork.isShown());
        assertFalse(detail.findViewById(R.id.txt_noData).isShown());

        // Clicking the loading view retries; the empty log then shows the no-data label and hides
        // the loading view.
        detail.findViewById(R.id.loadingView).performClick();
        View noData = detail.findViewById(R.id.txt_noData);
        idleMainLooperUntil(noData::isShown);
        assertTrue(noData.isShown());
        assertFalse(detail.findViewById(R.id.loadingView).isShown());
    }
}
