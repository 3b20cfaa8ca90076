/*
 * Checks the channel manager screen end to end. Channels are seeded into the home tab's cache and
 * the screen is opened. A drag and two taps then reorder channels and move them between the chosen
 * grid (rv) and the other grid (rv_un), and the back button must notify observers of the new
 * order. The screen field is replaced on each open, and names reads only the grid rows laid out at
 * that moment. For that reason settle polls the looper until the expected text appears before
 * asserting. Reopening at the end checks that the choice was written back to the cache.
 */
package com.cyralin.eastsports.business.channel;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.channel.view.activity.ChannelManagerActivity;
import com.cyralin.eastsports.business.homepage.model.bean.NewTopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.manager.NotifyMsgEntity;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChannelManagerActivityTest {

    /**
     * Set by open; every helper reads views from the most recently opened instance.
     */
    private ChannelManagerActivity screen;

    /** Opens the screen by the intent the home tab's "+" sends, and waits for both grids. */
    private void open() throws InterruptedException {
        Intent plus = new Intent(BaseApplication.getContext(), ChannelManagerActivity.class);
        screen = Robolectric.buildActivity(ChannelManagerActivity.class, plus).setup().get();
        // Waits only until the unchosen grid shows at least one name; the chosen grid is read
        // right after, without a separate wait.
        idleMainLooperUntil(() -> names(R.id.rv_un).length() > 0);
    }

    /** The channel names a grid shows, in order, joined by spaces. */
    private String names(int grid) {
        RecyclerView list = screen.findViewById(grid);
        StringBuilder names = new StringBuilder();
        // Only attached child views are read, so the string reflects the rows on screen, not the
        // adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_channel_name);
            // Names are joined by single spaces with no leading space; for example, rows NBA, CBA
            // and 英超 give "NBA CBA 英超".
            names.append(i == 0 ? "" : " ").append(name.getText());
        }
        return names.toString();
    }

    /**
     * Polls until the grid shows exactly the expected names, then asserts, so a timeout still
     * fails with both strings in the message.
     */
    private void settle(int grid, String shown) throws InterruptedException {
        idleMainLooperUntil(() -> names(grid).equals(shown));
        assertEquals(shown, names(grid));
    }

    @Test
    public void dragTapsAndBackGiveTheHomeStripTheNewOrderAndKeepIt() throws Exception {
        // the channels as the home tab caches them from the server: all, and the chosen ones
        List<NewTopicBean.DataBean.TopicBean> all = new Gson().fromJson("{data:{news:[{id:'1',name:'推荐'},"
                + "{id:'2',name:'NBA'},{id:'3',name:'CBA'},{id:'4',name:'英超'},{id:'5',name:'西甲'}]}}",
                NewTopicBean.class).getData().getNewsTopicBean();
        // Five channels are cached as all and the first four as chosen. 推荐 is among the chosen,
        // yet the chosen grid shows only NBA CBA 英超, so the first chosen entry stays off the grid.
        // It reappears at the head of the order sent on back.
        HomepageCacheUtils.saveNewsChannel(all);
        HomepageCacheUtils.saveSelectedNewsChannel(new ArrayList<>(all.subList(0, 4)));
        open();
        assertEquals("NBA CBA 英超", names(R.id.rv));
        assertEquals("西甲", names(R.id.rv_un));

        // a drag of 英超 onto NBA, as the ItemTouchHelper of the chosen grid reports it
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Index 1 because the grid's first decoration is its spacing and the helper is added after
        // it.
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(1); // after the spacing
        // The callback is a private field of ItemTouchHelper, so reflection reads mCallback to
        // call onMove directly instead of synthesizing a touch drag.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(rv,
                rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(0));
        // Moving adapter position 2 (英超) onto position 0 (NBA) shifts the others down, giving 英超
        // NBA CBA.
        settle(R.id.rv, "英超 NBA CBA");

        // a tap removes a chosen channel, a tap on the rest adds one at the end; the drag stays
        clickText(rv, "CBA");
        // A removed channel goes to the end of the unchosen grid, after 西甲.
        settle(R.id.rv_un, "西甲 CBA");
        clickText(screen.findViewById(R.id.rv_un), "西甲");
        // An added channel is appended after the dragged order, which shows the drag survived the
        // taps.
        settle(R.id.rv, "英超 NBA 西甲");
        assertEquals("CBA", names(R.id.rv_un));

        // back (the title bar's) hands the home strip the new order, headed by 推荐
        List<Object> sent = new ArrayList<>();
        // Records every message NotifyManager sends while registered; it is removed right after,
        // so no observer is left behind for later code.
        Observer home = (o, msg) -> sent.add(msg);
        NotifyManager.getNotifyManager().addObserver(home);
        screen.findViewById(R.id.iv_title_back).performClick();
        idleMainLooperUntil(() -> !sent.isEmpty());
        NotifyManager.getNotifyManager().deleteObserver(home);
        // Only the first message is checked; its data is the channel list in the new order.
        NotifyMsgEntity msg = (NotifyMsgEntity) sent.get(0);
        assertEquals(NotifyManager.TYPE_UPDATE_CHANNEL, msg.getCode());
        StringBuilder order = new StringBuilder();
        for (NewTopicBean.DataBean.TopicBean channel : (List<NewTopicBean.DataBean.TopicBean>) msg.getData()) {
            order.append(channel.getName()).append(' ');
        }
        // The trailing space comes from the loop appending one after every name, the last
        // included.
        assertEquals("推荐 英超 NBA 西甲 ", order.toString());

        // opened again (as after a restart), it shows the same choice from the cache
        open();
        assertEquals("英超 NBA 西甲", names(R.id.rv));
        assertEquals("CBA", names(R.id.rv_un));
    }
}
