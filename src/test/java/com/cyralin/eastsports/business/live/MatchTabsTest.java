package com.cyralin.eastsports.business.live;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.common.listener.MatchClickListener;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.retrofit.ServiceGenerator;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The match screen's chat tab, opened as MatchClickListener does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchTabsTest {

    @Before
    public void standIn() throws Exception {
        AccountTestSupport.useStandIn();
    }

    @After
    public void leave() {
        JCVideoPlayer.releaseAllVideos();
        AccountTestSupport.signOut();
    }

    /** Opens the match screen as MatchClickListener does (only the "matchInfo" extra) and waits for its tabs. */
    private static MatchLiveActivity open(String matchid) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchInfoBean match = new MatchInfoBean();
        match.setMatchid(matchid);
        new MatchClickListener(caller, match).onClick(null);
        MatchLiveActivity screen = Robolectric.buildActivity(MatchLiveActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idleMainLooperUntil(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        return screen;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void chatPagesHistorySendsAfterLoginAndReceivesOthers() throws Exception {
        signIn(newPhone());
        Map<String, String> other = new HashMap<>();
        other.put("accid", LoginManager.getInstance().getAccid());
        other.put("token", LoginManager.getInstance().getToken());
        AccountTestSupport.signOut();

        MatchLiveActivity screen = open("1001");
        clickText(root(screen), "聊天");
        idleMainLooperUntil(() -> findText(root(screen), "第二节替补要顶住") != null);
        assertNull(findText(root(screen), "占个沙发等开赛"));

        EditText input = screen.findViewById(R.id.edit_chat);
        input.setText("库里加油");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        signIn(newPhone());
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        input.setText("库里加油");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idleMainLooperUntil(() -> findText(root(screen), "库里加油") != null);
        assertNotNull(findText(root(screen), "库里加油"));

        other.put("room", "1001");
        other.put("text", "骑士不会输");
        ServiceGenerator.createServicer(LiveService.class).sendChatMsg(other).execute();
        idleMainLooperUntil(() -> findText(root(screen), "骑士不会输") != null);
        assertNotNull(findText(root(screen), "骑士不会输"));

        RecyclerView list = screen.findViewById(R.id.rv_chat);
        list.scrollToPosition(0);
        idleMainLooperUntil(() -> findText(root(screen), "首发名单出来了吗") != null);
        pull(list);
        idleMainLooperUntil(() -> findText(root(screen), "占个沙发等开赛") != null);
        assertNotNull(findText(root(screen), "占个沙发等开赛"));
    }

    /** A finger pulls the list down from its top. */
    private static void pull(View list) {
        long now = SystemClock.uptimeMillis();
        float[] ys = {100, 400, 800};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0));
        }
    }
}
