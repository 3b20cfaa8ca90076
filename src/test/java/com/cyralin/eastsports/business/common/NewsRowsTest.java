/*
 * Checks that tapping an article row in a tag's list marks the row as read and opens the web
 * article page with the row's data. Before each test, StubServer.get() is called so the server
 * that answers the app's requests is in place. tagList opens RelatedNewsActivity with the extras a
 * tag link sends, then polls until rows have arrived and been laid out. tagList is public and
 * static so the other screen tests can reuse it to reach an article row.
 */
package com.cyralin.eastsports.business.common;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;
import com.cyralin.eastsports.server.StubServer;
import com.cyralin.eastsports.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsRowsTest {

    @Before
    public void standIn() throws Exception {
        // Called only for its side effect; the returned instance is not kept.
        StubServer.get();
    }

    /** A tag's list as the article page's tags open it, shown once its rows arrive. */
    public static RelatedNewsActivity tagList(boolean video, String tagId, String tagName) throws Exception {
        // isVideo, typeCode and topicName are the extras the list reads: the kind of list, the tag
        // id and the title shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedNewsActivity.class)
                .putExtra("isVideo", video).putExtra("typeCode", tagId).putExtra("topicName", tagName);
        RelatedNewsActivity list = Robolectric.buildActivity(RelatedNewsActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.newsdetail);
        // The layout check matters because rows are found by their text, and that only works once
        // the new items have views bound and laid out.
        idleMainLooperUntil(() -> rows.getAdapter().getItemCount() > 2 && !rows.isLayoutRequested()); // header, title row, items, footer
        return list;
    }

    @Test
    public void tappedRowIsMarkedReadThenOpensTheArticle() throws Exception {
        RelatedNewsActivity list = tagList(false, "3001", "勇士");
        View screen = list.getWindow().getDecorView();
        TextView title = findText(screen, "库里三分雨，勇士主场逆转火箭");
        // #333333 is the unread title colour; it must change once the row is tapped.
        assertEquals(Color.parseColor("#333333"), title.getCurrentTextColor());

        clickText(screen, "库里三分雨，勇士主场逆转火箭");
        // Robolectric only records the started activity rather than launching it, so the intent is
        // read here and checked later.
        Intent article = shadowOf(list).getNextStartedActivity();
        // The colour change can land after the click returns, and the row may be rebound, so the
        // title is looked up afresh on each poll.
        idleMainLooperUntil(() -> findText(screen, "库里三分雨，勇士主场逆转火箭").getCurrentTextColor() != Color.parseColor("#333333"));

        Bundle extras = article.getExtras();
        assertEquals(NewsDetailH5Activity.class.getName(), article.getComponent().getClassName());
        String url = extras.getString("newsDetailUrl");
        // The article URL points at the local server on any port, and the same URL must be stored
        // as the read record under news_record.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/m\\.sportsnews\\.example/a/n\\d+\\.html"));
        assertEquals(url, CacheUtils.getString("news_record", ""));
        assertEquals(Color.parseColor("#989ba4"), findText(screen, "库里三分雨，勇士主场逆转火箭").getCurrentTextColor());
        // idx and pgnum are both 1 because the tapped row is the first item of the first page.
        assertEquals(1, extras.getInt("idx"));
        assertEquals(1, extras.getInt("pgnum"));
        assertEquals("库里三分雨，勇士主场逆转火箭", extras.getString("news_title"));
        assertEquals("篮球周刊", extras.getString("news_desc"));
        assertTrue(extras.getString("news_img").contains("img.example/logo"));
    }
}
