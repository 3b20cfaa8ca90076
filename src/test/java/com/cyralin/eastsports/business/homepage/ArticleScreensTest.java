/*
 * Robolectric tests that reach each article screen the way a user does and check what the screen
 * then does. A test usually builds a tag list, taps a row and builds the next activity from the
 * intent that tap started. It then drives the page's web view through its shadow: progress
 * callbacks, JavaScript bridges and URL overrides. Finally it checks the intents, toasts, cookies
 * and loaded HTML that result. The signed-in account, cookies, toasts and the static image list on
 * NewsImagDetailActivity outlive a single test, so the account is reset around every test. Results
 * that arrive only after queued main-thread work are awaited with idleMainLooperUntil before they
 * are asserted.
 */
package com.cyralin.eastsports.business.homepage;

import static com.cyralin.eastsports.TestSupport.clickText;
import static com.cyralin.eastsports.TestSupport.findAll;
import static com.cyralin.eastsports.TestSupport.findText;
import static com.cyralin.eastsports.TestSupport.idleMainLooperUntil;
import static com.cyralin.eastsports.business.common.NewsRowsTest.tagList;
import static com.cyralin.eastsports.business.login.AccountTestSupport.newPhone;
import static com.cyralin.eastsports.business.login.AccountTestSupport.signIn;
import static com.cyralin.eastsports.business.login.AccountTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.WebViewWithCookieActivity;
import com.cyralin.eastsports.business.homepage.javascript.MatchJavaScript;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.Html5NewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.live.view.activity.MatchLiveActivity;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.business.news.view.NewsDetailActivity;
import com.cyralin.eastsports.business.news.view.NewsImageActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.view.CustomWebView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;
import com.cyralin.eastsports.business.homepage.view.activity.VideoLiveDetailActivity;
import com.cyralin.eastsports.business.login.AccountTestSupport;
import com.cyralin.eastsports.server.NewsEndpoints;
import com.cyralin.eastsports.server.StubServer;

import java.time.Duration;
import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The fixed 360x640 dp qualifiers keep the same rows laid out on every run, which matters where a
 * test looks up a view holder by adapter position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ArticleScreensTest {

    /**
     * Runs before every test so each one starts from the same account setup in AccountTestSupport;
     * a test that needs a signed-in user calls signIn itself.
     */
    @Before
    public void standIn() throws Exception {
        AccountTestSupport.useStandIn();
    }

    /**
     * LoginManager keeps the account across tests in one process, so without this a later
     * anonymous test would still see the previous user.
     */
    @After
    public void signOut() {
        AccountTestSupport.signOut();
    }

    /** The intent of a tap on this article's row in the list of a tag that it carries. */
    static Intent tapArticle(String tagId, String tagName, String topic) throws Exception {
        // The false argument asks for the article list; the video test passes true to get video
        // rows.
        RelatedNewsActivity list = tagList(false, tagId, tagName);
        // Robolectric records the started activity instead of launching it, so the tap alone
        // builds no page.
        clickText(list.getWindow().getDecorView(), topic);
        // Pops the intent the tap queued, so the caller can build the article page from exactly
        // those extras.
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * The article screens hold one CustomWebView; get(0) throws if it has not been added yet,
     * which is why the native-page test waits for a non-empty list first.
     */
    private static CustomWebView webOf(Activity page) {
        return findAll(page.getWindow().getDecorView(), CustomWebView.class).get(0);
    }

    @Test
    public void articlePageLoadsSignedInReportsTheReadSharesFollowsLinksAndClosesAll() throws Exception {
        // Signing in before the page is built matters, because the cookies asserted below are set
        // from the account when the page loads.
        signIn(newPhone());
        // MainActivity is kept alive only to show later that closing finishes the article pages
        // and not the screen below them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent open = tapArticle("3001", "勇士", "库里三分雨，勇士主场逆转火箭");
        NewsDetailH5Activity page = Robolectric.buildActivity(NewsDetailH5Activity.class, open).setup().get();
        CustomWebView web = webOf(page);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page appends its own query to the tapped URL: a qid, ishot=0, recommendtype, then
        // the row's list index and page number. Here the row is the first on page 1, so the values
        // are idx=1 and pgnum=1.
        assertTrue(url, url.startsWith(open.getStringExtra("newsDetailUrl") + "?qid=dfspadnull&ishot=0&recommendtype="));
        assertTrue(url, url.contains("&idx=1&pgnum=1&"));
        // Cookies are looked up for the exact loaded URL. They must therefore be set for its host,
        // and they carry the signed-in accid and the source tag.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("hcaccid=" + LoginManager.getInstance().getAccid()) && cookies.contains("hcsource=WXTY_ANDROID"));
        // Two bridges are registered on the web view: NewsDetail for article data and android for
        // match and login calls; the next test calls both directly.
        assertTrue(shadowOf(web).getJavascriptInterface("NewsDetail") instanceof NewsDetailJavaScript);
        assertTrue(shadowOf(web).getJavascriptInterface("android") instanceof MatchJavaScript);

        // the page finished loading: the read task is paid, the page's scripts are run
        int toasts = ShadowToast.shownToastCount();
        // Progress 100 counts as the page having finished. The chrome client then pays the read
        // task and evaluates the page script. The toast count taken just before means only a new
        // toast ends the wait.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idleMainLooperUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The coin toast uses a custom view, so the paid amount is read from its tv_coin view
        // rather than from the toast text.
        assertEquals("10", text(ShadowToast.getLatestToast().getView(), R.id.tv_coin));
        // The evaluated script calls into window.NewsDetail, the bridge checked above.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.NewsDetail.getWebContent"));

        page.findViewById(R.id.layout_share).performClick();
        // The popup is fetched from the application's shadow, since that is where Robolectric
        // records shown popups.
        PopupWindow share = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(share instanceof UMSharePopupWindow && share.isShowing());
        share.getContentView().findViewById(R.id.share_wechat).performClick();
        // The share result arrives asynchronously, so the test waits for the success toast rather
        // than asserting right after the click.
        idleMainLooperUntil(() -> ShadowToast.showedToast("分享成功"));
        assertTrue(ShadowToast.showedToast("分享成功"));

        // a link to the news host opens it as another article page; others open in the cookie web page
        WebViewClient links = shadowOf(web).getWebViewClient();
        // A true result means the web view does not load the link itself; the page instead starts
        // a new NewsDetailH5Activity for it.
        assertTrue(links.shouldOverrideUrlLoading(web, "http://m.sportsnews.example/a/n3.html"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailH5Activity.class.getName(), next.getComponent().getClassName());
        NewsDetailH5Activity nextPage = Robolectric.buildActivity(NewsDetailH5Activity.class, next).setup().get();
        // The followed link gets the same appended query as the first page. Here recommendtype is
        // empty, and the trailing qid shows the query goes on past pgnum.
        assertTrue(shadowOf(webOf(nextPage)).getLastLoadedUrl().startsWith("http://m.sportsnews.example/a/n3.html?qid=dfspadnull&ishot=0&recommendtype=&idx=1&pgnum=1&qid"));
        // A link to any other host opens WebViewWithCookieActivity for a result, with the URL in
        // the load-url extra and request code 100.
        links.shouldOverrideUrlLoading(web, "http://video.example/page.html");
        ShadowActivity.IntentForResult outside = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebViewWithCookieActivity.class.getName(), outside.intent.getComponent().getClassName());
        assertEquals("http://video.example/page.html", outside.intent.getStringExtra("load-url"));
        assertEquals(100, outside.requestCode);

        // 关闭 leaves the main screen only
        page.findViewById(R.id.tv_close).performClick();
        // tv_close finishes every article page in the stack, including the one opened from a link,
        // while MainActivity beneath them keeps running.
        assertTrue(page.isFinishing() && nextPage.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pageBridgesOpenTheGalleryRelatedNewsTheMatchAndLogin() throws Exception {
        // No sign-in here, so the page starts anonymous and the login bridge later has something
        // to change.
        NewsDetailH5Activity page = Robolectric.buildActivity(NewsDetailH5Activity.class,
                tapArticle("3001", "勇士", "库里三分雨，勇士主场逆转火箭")).setup().get();
        CustomWebView web = webOf(page);
        // The bridges are taken from the shadow and called directly, as the page's own scripts
        // would call them.
        NewsDetailJavaScript newsDetail = (NewsDetailJavaScript) shadowOf(web).getJavascriptInterface("NewsDetail");
        MatchJavaScript android = (MatchJavaScript) shadowOf(web).getJavascriptInterface("android");

        // the page's figures, as its getImageInfo script hands them over; then a tap on the second
        StringBuilder figures = new StringBuilder();
        // Rebuilds the figure data from the loaded article HTML in the shape getImageInfo expects.
        // Each figure gives its caption, src, data-width and data-height joined by #_#, and each
        // figure ends with @_@.
        for (Element figure : Jsoup.connect(shadowOf(web).getLastLoadedUrl()).get().select("#content figure")) {
            figures.append(figure.select(".noclick p").text()).append("#_#").append(figure.select("img").attr("src"))
                    .append("#_#").append(figure.select("img").attr("data-width")).append("#_#")
                    .append(figure.select("img").attr("data-height")).append("@_@");
        }
        newsDetail.getImageInfo(figures.toString());
        // The index is zero-based: "1" opens the second of the three images, so the counter reads
        // 2/3.
        newsDetail.showImageGallery("1");
        NewsImagDetailActivity gallery = Robolectric.buildActivity(NewsImagDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("2/3", text(gallery.getWindow().getDecorView(), R.id.img_info));
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(2, false); // swiped to the third
        // setCurrentItem(2) selects the third page without animation, and the counter follows the
        // pager to 3/3.
        assertEquals("3/3", text(gallery.getWindow().getDecorView(), R.id.img_info));
        // The gallery closes itself when this layout is slid down.
        View slide = gallery.findViewById(R.id.sildingFinishLayout);
        // Sends eight events from y=100 to 800: DOWN at 100, MOVE from 200 to 700, UP at 800. All
        // share event time 0, so the move reads as a fast swipe.
        for (int y = 100; y <= 800; y += 100) { // a quick swipe down
            slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 100 ? MotionEvent.ACTION_DOWN : y == 800 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Idling one second lets the slide's scroller run out; computeScroll then applies the last
        // frame, and that frame finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        slide.computeScroll(); // the frame that ends the slide down
        assertTrue(gallery.isFinishing());

        // Opens the tag's related list, passing the tag id as typeCode and its name as topicName.
        newsDetail.toRelatedNews("3014", "季后赛");
        Intent related = shadowOf(page).getNextStartedActivity();
        assertEquals(RelatedNewsActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("3014", related.getStringExtra("typeCode"));
        assertEquals("季后赛", related.getStringExtra("topicName"));

        // The match bridge opens MatchLiveActivity with the given id in the matchID extra.
        android.getmatchIdToApp("nba20190301");
        Intent match = shadowOf(page).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("nba20190301", match.getStringExtra("matchID"));

        // login from the page, then the page reloads with the user's cookies
        android.nativeUserLogin();
        // The login bridge starts LoginActivity for a result. Robolectric does not deliver that
        // result, so it is handed back below with receiveResult.
        ShadowActivity.IntentForResult forLogin = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        // Completes the sign-in inside the LoginActivity that the bridge started, so its result
        // code and intent are the ones the page receives.
        LoginActivity login = signIn(newPhone(), forLogin.intent);
        // Returning the login result makes the page reload exactly once, now with the new
        // account's accid in its cookies.
        shadowOf(page).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        String cookies = CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl());
        assertTrue(cookies, cookies.contains("hcaccid=" + LoginManager.getInstance().getAccid()));
    }

    @Test
    public void nativeArticlePageFetchesRewritesAndShowsHotNewsAndTheWebPageOpens() throws Exception {
        Intent open = tapArticle("3001", "勇士", "库里三分雨，勇士主场逆转火箭");
        // The list's intent is reused with only its target class changed, so the native page gets
        // the same extras the H5 page would.
        PrimaryNewsDetailActivity page = Robolectric.buildActivity(PrimaryNewsDetailActivity.class,
                new Intent(open).setClass(RuntimeEnvironment.getApplication(), PrimaryNewsDetailActivity.class)).setup().get();
        // The web view is added and filled only after the article is fetched, so the test waits
        // for both before reading the loaded data.
        idleMainLooperUntil(() -> !findAll(page.getWindow().getDecorView(), CustomWebView.class).isEmpty()
                && shadowOf(webOf(page)).getLastLoadDataWithBaseURL() != null);
        CustomWebView web = webOf(page);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // The native page loads rewritten HTML with loadDataWithBaseURL. Its base is the article
        // URL plus a remark query naming the page.
        assertTrue(loaded.baseUrl, loaded.baseUrl.startsWith(open.getStringExtra("newsDetailUrl") + "?remark=primaryNewsDetailActivity"));
        Document html = Jsoup.parse(loaded.data);
        assertEquals("库里三分雨，勇士主场逆转火箭", html.select("#title").text());
        // The rewrite drops the crumbs block and points the jQuery script at the bundled asset. It
        // also marks each image with gifsrc, and those same three images fill
        // NewsImagDetailActivity.imags for the gallery.
        assertTrue(html.select("div.crumbs").isEmpty());
        assertEquals("file:///android_asset/jquery-1.12.4.js", html.head().select("script[src]").attr("src"));
        assertEquals(3, html.select("img[gifsrc]").size());
        assertEquals(3, NewsImagDetailActivity.imags.size());

        // Finishing the load starts the hot-news fetch; the wait ends once a hot item's title is
        // drawn on screen.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        View screen = page.getWindow().getDecorView();
        idleMainLooperUntil(() -> findText(screen, "哈登连续第三十场得分超过三十") != null);
        assertNotNull(findText(screen, "哈登连续第三十场得分超过三十")); // the article's channel, under it

        // Html5NewsDetailActivity loads the article URL directly with a softname query instead of
        // fetching and rewriting it.
        Html5NewsDetailActivity web5 = Robolectric.buildActivity(Html5NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Html5NewsDetailActivity.class).putExtra("newsDetailUrl", open.getStringExtra("newsDetailUrl"))).setup().get();
        assertEquals(open.getStringExtra("newsDetailUrl") + "?softname=DFTYAPP",
                shadowOf((WebView) web5.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void nativeArticlePageThatCannotBeFetchedOffersRetry() throws Exception {
        // An article URL that cannot be fetched, so the page must fall back to its no-network
        // layout.
        String gone = StubServer.get().url("m.sportsnews.example/a/n9999.html");
        PrimaryNewsDetailActivity page = Robolectric.buildActivity(PrimaryNewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrimaryNewsDetailActivity.class).putExtra("newsDetailUrl", gone)).setup().get();
        View retry = page.findViewById(R.id.layout_no_network);
        // The failure arrives asynchronously. Once the retry layout shows, the news list must be
        // gone.
        idleMainLooperUntil(retry::isShown);
        assertTrue(retry.isShown());
        assertEquals(View.GONE, page.findViewById(R.id.newsdetail).getVisibility());
    }

    @Test
    public void videoPagePlaysAtTopListsRelatedVideosAndPlaysTheNextWhenOneEnds() throws Exception {
        // Sets the active network to connected Wi-Fi before any page is built, so network checks
        // during setup and playback see a connection.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // true asks for the video list; the row at adapter position 2 is the video the test opens.
        RelatedNewsActivity videos = tagList(true, "3001", "勇士");
        ((RecyclerView) videos.findViewById(R.id.newsdetail)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(videos).getNextStartedActivity();
        // The video row hands over its whole NewsBean.DataBean, so the test can compare the
        // player's URL with the bean's video link.
        NewsBean.DataBean video = (NewsBean.DataBean) open.getSerializableExtra("NewsDataBean");
        assertEquals("库里最后两分钟集锦", video.getTopic());

        PrimaryVideoNewsDetailActivity page = Robolectric.buildActivity(PrimaryVideoNewsDetailActivity.class, open).setup().get();
        RecyclerView list = page.findViewById(R.id.newsdetail);
        // Waits for more than three rows and at least two bound players: the top player plus a
        // related video.
        idleMainLooperUntil(() -> list.getAdapter().getItemCount() > 3 && findAll(list, JCVideoPlayerStandard.class).size() > 1);
        List<JCVideoPlayerStandard> players = findAll(list, JCVideoPlayerStandard.class);
        JCVideoPlayerStandard top = players.get(0);
        // The top player starts by itself; the test waits for the playing state and then checks it
        // plays the tapped video's link.
        idleMainLooperUntil(() -> top.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(video.getVideo_link(), top.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, top.currentState);
        assertNotNull(findText(list, "集锦")); // its tags
        JCVideoPlayerStandard next = players.get(1);
        // The next player must hold a different video file served by the local test server.
        assertTrue(next.url, next.url.matches("http://127\\.0\\.0\\.1:\\d+/m\\.sportsnews\\.example/video/v\\d+\\.mp4") && !next.url.equals(top.url));

        // onAutoCompletion is what the player calls at the end of playback; the page answers by
        // starting the next related video.
        top.onAutoCompletion(); // the top video reached its end
        idleMainLooperUntil(() -> next.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, next.currentState);
    }

    @Test
    public void videoLivePageShowsItsUrlAndReloadsIt() throws Exception {
        // The published item's URL serves as the page's newsDetailUrl, and later as the address a
        // reload must return to.
        String url = NewsEndpoints.publish("zuqiu", "赛后发布会");
        VideoLiveDetailActivity page = Robolectric.buildActivity(VideoLiveDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoLiveDetailActivity.class).putExtra("newsDetailUrl", url)).setup().get();
        View screen = page.getWindow().getDecorView();
        assertEquals(url, text(screen, R.id.et_url));
        WebView web = findAll(screen, WebView.class).get(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // After loading, the web view is shown and the loading view hidden.
        assertTrue(web.isShown() && !screen.findViewById(R.id.loading_view).isShown());
        // The web view moves to another URL; tv_right must reload the page's original URL, not the
        // current one.
        web.loadUrl(url.replace("/video/", "/a/"));
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newsDetailPageResolvesItsArticleAndItsGalleryOutlivesARotation() throws Exception {
        // Only the URL is kept from the tap. NewsDetailActivity.start builds its own intent,
        // called from a bare activity.
        String url = tapArticle("3001", "勇士", "库里三分雨，勇士主场逆转火箭").getStringExtra("newsDetailUrl");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailActivity.start(list, url);
        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        idleMainLooperUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The base URL is the article itself, so relative links and images in the loaded data
        // resolve against it.
        assertEquals(url, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl); // relative links resolve against the article

        // This is the news package's NewsDetailJavaScript, a different class from the homepage
        // bridge with the same simple name.
        com.cyralin.eastsports.business.news.model.NewsDetailJavaScript newsDetail =
                (com.cyralin.eastsports.business.news.model.NewsDetailJavaScript) shadowOf(web).getJavascriptInterface("NewsDetail");
        // Two images in the #_# and @_@ format, each with a blank caption and a 1x1 size. Index 1
        // then opens the second, so the counter reads 2/2.
        newsDetail.getImageInfo(" #_#" + url + "/1.jpg#_#1#_#1@_@ #_#" + url + "/2.jpg#_#1#_#1@_@");
        newsDetail.showImageGallery("1");
        ActivityController<NewsImageActivity> gallery = Robolectric.buildActivity(NewsImageActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        assertEquals("2/2", text(gallery.get().getWindow().getDecorView(), R.id.tv_info));
        // recreate destroys and rebuilds the gallery as a rotation would; 2/2 afterwards shows
        // that both the position and the image list survive.
        gallery.recreate();
        assertEquals("2/2", text(gallery.get().getWindow().getDecorView(), R.id.tv_info));
    }

    @Test
    public void relatedNewsPagesOlderItemsOnScroll() throws Exception {
        // Three more items are published under tag 3014, so the feed runs past its first page.
        for (int i = 1; i <= 3; i++) {
            NewsEndpoints.publish("nba", "季后赛第" + i + "场前瞻", "3014");
        }
        RelatedNewsActivity related = tagList(false, "3014", "季后赛");
        View screen = related.getWindow().getDecorView();
        assertEquals("季后赛", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.newsdetail);
        // Page 1 fills nine adapter rows before any scroll.
        assertEquals(9, list.getAdapter().getItemCount()); // page 1: the six newest, under the header and title rows

        // Scrolls to the last row and reports the idle state by hand. That state change is what
        // asks for the next page, and scrollToPosition alone does not send it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // the older page brings the last item (a two-picture row, which binds no text)
        idleMainLooperUntil(() -> list.getAdapter().getItemCount() == 10);
        // After the older page arrives there are ten rows; row 8 is scrolled into view so it has a
        // view holder to click.
        list.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent article = shadowOf(related).getNextStartedActivity();
        // idx 7 and pgnum 2 come from the row's place in the paged feed, not from its adapter
        // position 8.
        assertEquals(7, article.getIntExtra("idx", 0));
        assertEquals(2, article.getIntExtra("pgnum", 0));
        assertEquals("猛龙加时险胜凯尔特人", article.getStringExtra("news_title"));
    }
}
