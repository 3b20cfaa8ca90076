package com.cyralin.eastsports.business.live;

import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchScreenTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        StubServer.get();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The match screen as a match row starts it (MatchClickListener: only "matchInfo"), once its match info came. */
    private View open(String matchid) throws Exception {
        MatchInfoBean match = new MatchInfoBean();
        match.setMatchid(matchid);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new MatchClickListener(list, match).onClick(null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<MatchLiveActivity> controller = Robolectric.buildActivity(MatchLiveActivity.class, intent).setup();
        opened.add(controller);
        View screen = controller.get().getWindow().getDecorView();
        idleMainLooperUntil(() -> text(screen, R.id.tv_match_name).length() > 0);
        return screen;
    }

    private static List<String> tabs(View screen) {
        List<String> tabs = new ArrayList<>();
        for (TextView title : findAll(screen.findViewById(R.id.magic_indicator), ColorTransitionPagerTitleView.class)) {
            tabs.add(title.getText().toString());
        }
        return tabs;
    }

    /** The score of the newest commentary entry, home first, as its row shows it. */
    private static String newestScore(View screen) {
        return findAll(screen.findViewById(R.id.zhiboXRecyclerView), TextView.class).stream()
                .filter(view -> view.getId() == R.id.txt_score).findFirst().get().getText().toString();
    }

    private static String guestFirst(String homeFirst) {
        String[] score = homeFirst.split("：");
        return score[1] + " ：" + score[0];
    }

    /** Commentary entries in the list: its items less the list's own header and footer and the adapter's header. */
    private static int entries(RecyclerView list) {
        return Math.max(0, list.getAdapter().getItemCount() - 3);
    }

    /** Scrolls the list down until the entry with this text is laid out. */
    private static View scrollTo(RecyclerView list, String text) {
        for (int position = 0; findText(list, text) == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = findText(list, text);
        assertNotNull(text, row);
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
        idleMainLooperUntil(() -> ((ImageView) nba.findViewById(R.id.icon_home_team)).getDrawable() != null
                && entries(nba.findViewById(R.id.zhiboXRecyclerView)) > 0);
        assertNotNull(((ImageView) nba.findViewById(R.id.icon_visit_team)).getDrawable());
        assertEquals(guestFirst(newestScore(nba)), text(nba, R.id.txt_score));
        assertEquals(List.of("直播", "集锦", "资讯", "聊天", "数据"), tabs(nba));

        View cba = open("1003");
        assertEquals("广东宏远", text(cba, R.id.tv_home_team_name));
        assertEquals("VS", text(cba, R.id.txt_score));
        assertEquals(List.of("直播", "资讯", "聊天", "数据"), tabs(cba));
    }

    @Test
    public void praiseSendsAndTheBarShowsTheCounts() throws Exception {
        View nba = open("1001");
        idleMainLooperUntil(() -> !"0".equals(text(nba, R.id.txt_praise_visit_num)) && !"0".equals(text(nba, R.id.txt_praise_home_num)));
        int guest = MatchEndpoints.praiseCount("1001", "102");
        int home = MatchEndpoints.praiseCount("1001", "101");
        assertEquals(String.valueOf(guest), text(nba, R.id.txt_praise_home_num));

        nba.findViewById(R.id.layout_praise_home).performClick(); // beside the guest, left
        idleMainLooperUntil(() -> String.valueOf(guest + 1).equals(text(nba, R.id.txt_praise_home_num)));
        assertEquals(guest + 1, MatchEndpoints.praiseCount("1001", "102"));
        assertEquals(String.valueOf(home), text(nba, R.id.txt_praise_visit_num));
        float left = ReflectionHelpers.getField(nba.findViewById(R.id.praiseProportionView), "home_proportion");
        assertEquals((guest + 1f) / (guest + 1 + home), left, 1e-6);
    }

    @Test
    public void commentaryLoadsGrowsPagesInAndOpensPictures() throws Exception {
        MatchEndpoints.advance(10 * 60); // more than a page (10) of entries out
        View other = open("1002");
        View nba = open("1001");
        RecyclerView list = nba.findViewById(R.id.zhiboXRecyclerView);
        idleMainLooperUntil(() -> entries(list) == 10);

        MatchEndpoints.advance(20 * 60);
        idleMainLooperUntil(() -> entries(list) > 10); // the 4 s poll finds them
        int shown = entries(list);
        assertEquals(guestFirst(newestScore(nba)), text(nba, R.id.txt_score));
        assertEquals("3 ：1", text(other, R.id.txt_score)); // another match screen keeps its own score

        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idleMainLooperUntil(() -> entries(list) > shown);
        assertNotNull(scrollTo(list, "比赛开始，勇士首发：库里、汤普森、杜兰特、格林、麦基。"));

        ImageView picture = scrollTo(list, "格林抢断后快攻暴扣！").findViewById(R.id.img_content);
        idleMainLooperUntil(() -> picture.getDrawable() != null);
        picture.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZhiBoImagDetailActivity.class.getName(), intent.getComponent().getClassName());
        ZhiBoImagDetailActivity detail = Robolectric.buildActivity(ZhiBoImagDetailActivity.class, intent).setup().get();
        ZhiBoImageDetailFragment page = (ZhiBoImageDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page.getArguments().getString("imageUrl").contains("zhibo-1001-10"));
        ImageView big = page.getView().findViewById(R.id.img);
        idleMainLooperUntil(() -> big.getDrawable() != null);
        assertNotNull(big.getDrawable());
    }
}
