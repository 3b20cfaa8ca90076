/*
 * Builds a made-up news and video feed. register seeds both pools from news.json oldest first, so
 * the shared counter lastNumber gives newer items larger numbers across both pools, and add routes
 * a page (and for a video a small byte file) for each item. The handlers, publish and failNext all
 * synchronize on NewsEndpoints.class, so the pools and the failing set change under one lock. feed
 * and related choose items with select, by channel id or code, else by tag or match id, and page
 * then takes up to six of them by key. A failing channel code is removed when it is used, so only
 * one load fails.
 */
package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * News and videos of app-api.example/wxsports_phone: the news and video channels
 * (GetSportsPhoneField), the carousel (lunbopic), the news and video pools of a channel, tag or match
 * (newspool, videopool), the lists under an article or a video (detailnews, detailvideo), and what the
 * items link to: article pages under m.sportsnews.example/a/, video pages and files under
 * m.sportsnews.example/video/, pictures from img.example/logo. news.example/lottery/app/newspool
 * (the news-list module's) lists the same news as newspool. Items are seeded from data/news.json,
 * dated their "minutes" before the server started; publish adds a newer one, publishHeadline one that
 * heads the carousel. The carousel holds articles and videos; the news channel marked all (推荐) lists
 * the videos among the articles. failNext makes a channel's next newspool load fail.
 * Paging: an item's key is its number (its rowkey without the letter), newer items have larger ones.
 * pgnum below 0 is a pull-down: it brings the items newer than newkey (the newest page when newkey is
 * empty); else the page older than startkey (the newest page when startkey is empty). Every answer's
 * newkey and endkey are the newest and the oldest key the client then holds.
 */
public final class NewsEndpoints {

    private static final int PAGE_SIZE = 6;
    private static final int LUNBO_SIZE = 4;
    private static final int RELATED_LINKS = 3;
    private static final String API = "app-api.example/wxsports_phone/";
    private static final String ARTICLE_PATH = "m.sportsnews.example/a/";
    private static final String VIDEO_PATH = "m.sportsnews.example/video/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final Pool NEWS = new Pool(false);
    private static final Pool VIDEOS = new Pool(true);
    /** tag id -> name */
    private static final Map<String, String> tags = new LinkedHashMap<>();
    /** codes of the channels whose next newspool load fails */
    private static final Set<String> failing = new HashSet<>();
    private static StubServer server;
    private static int lastNumber;

    private NewsEndpoints() {
    }

    /** One kind of item with its channels, items newest first. */
    private static final class Pool {
        final boolean video;
        final List<JsonObject> channels = new ArrayList<>();
        final List<Item> items = new ArrayList<>();

        Pool(boolean video) {
            this.video = video;
        }

        /** The channel whose id is typecode, else the one whose code is type, else null. */
        JsonObject channel(String type, String typecode) {
            for (String[] keyValue : new String[][]{{"id", typecode}, {"code", type}}) {
                for (JsonObject channel : channels) {
                    if (channel.get(keyValue[0]).getAsString().equals(keyValue[1])) {
                        return channel;
                    }
                }
            }
            return null;
        }
    }

    private static final class Item {
        final int number;
        final Pool pool;
        final JsonObject channel;
        final JsonObject seed;
        final LocalDateTime time;

        Item(int number, Pool pool, JsonObject channel, JsonObject seed, LocalDateTime time) {
            this.number = number;
            this.pool = pool;
            this.channel = channel;
            this.seed = seed;
            this.time = time;
        }

        String rowkey() {
            return (pool.video ? "v" : "n") + number;
        }

        String path() {
            return (pool.video ? VIDEO_PATH : ARTICLE_PATH) + rowkey() + ".html";
        }

        String videoPath() {
            return VIDEO_PATH + rowkey() + ".mp4";
        }

        String text(String key, String fallback) {
            return seed.has(key) ? seed.get(key).getAsString() : fallback;
        }

        List<String> tagIds() {
            List<String> ids = new ArrayList<>();
            if (seed.has("tags")) {
                for (JsonElement id : seed.getAsJsonArray("tags")) {
                    ids.add(id.getAsString());
                }
            }
            return ids;
        }

        int images() {
            return pool.video ? 1 : seed.has("images") ? seed.get("images").getAsInt() : 1;
        }
    }

    static void register(StubServer stub) {
        synchronized (NewsEndpoints.class) {
            server = stub;
            seed();
        }
        stub.route(API + "GetSportsPhoneField", request -> channels());
        stub.route(API + "lunbopic", request -> lunbo());
        stub.route(API + "newspool", request -> feed(NEWS, request));
        stub.route(API + "videopool", request -> feed(VIDEOS, request));
        stub.route(API + "detailnews", request -> related(NEWS, request));
        stub.route(API + "detailvideo", request -> related(VIDEOS, request));
        // the news-list module's pool: the same news, by channel code (type), paged the same way
        stub.route("news.example/lottery/app/newspool", request -> feed(NEWS, request));
    }

    /**
     * Adds an item newer than all others to the channel with this code (a news or a video channel),
     * with these tags, and serves its page; returns the page's URL, which the item carries.
     */
    public static synchronized String publish(String channelCode, String topic, String... tagIds) {
        JsonObject seed = new JsonObject();
        seed.addProperty("channel", channelCode);
        seed.addProperty("topic", topic);
        seed.addProperty("source", "体育快讯");
        JsonArray paragraphs = new JsonArray();
        paragraphs.add(topic);
        seed.add("paragraphs", paragraphs);
        JsonArray tagArray = new JsonArray();
        for (String id : tagIds) {
            tagArray.add(id);
        }
        seed.add("tags", tagArray);
        Pool pool = NEWS.channel(channelCode, "") != null ? NEWS : VIDEOS;
        return server.url(add(pool, seed, LocalDateTime.now()).path());
    }

    /**
     * Publishes as publish does, and the item heads the carousel (lunbopic): an article shows there,
     * a video plays there.
     */
    public static synchronized String publishHeadline(String channelCode, String topic) {
        String url = publish(channelCode, topic);
        (NEWS.channel(channelCode, "") != null ? NEWS : VIDEOS).items.get(0).seed.addProperty("lunbo", true);
        return url;
    }

    /** The next newspool load of the channel with this code fails with a server error. */
    public static synchronized void failNext(String channelCode) {
        failing.add(channelCode);
    }

    private static void seed() {
        JsonObject data = JsonParser.parseString(StubServer.data("news.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> tag : data.getAsJsonObject("tags").entrySet()) {
            tags.put(tag.getKey(), tag.getValue().getAsString());
        }
        LocalDateTime start = LocalDateTime.now();
        for (Pool pool : new Pool[]{NEWS, VIDEOS}) {
            String kind = pool.video ? "video" : "news";
            for (JsonElement channel : data.getAsJsonArray(kind + "_channels")) {
                pool.channels.add(channel.getAsJsonObject());
            }
            List<JsonObject> seeds = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray(kind)) {
                seeds.add(item.getAsJsonObject());
            }
            // oldest first, so that numbers grow with the time
            seeds.sort(Comparator.comparingInt((JsonObject s) -> -s.get("minutes").getAsInt()));
            for (JsonObject seed : seeds) {
                add(pool, seed, start.minusMinutes(seed.get("minutes").getAsInt()));
            }
        }
    }

    private static Item add(Pool pool, JsonObject seed, LocalDateTime time) {
        JsonObject channel = pool.channel(seed.get("channel").getAsString(), "");
        if (channel == null) {
            throw new IllegalArgumentException("no channel " + seed.get("channel"));
        }
        Item item = new Item(++lastNumber, pool, channel, seed, time);
        pool.items.add(0, item);
        server.route(item.path(), request -> html(item));
        if (pool.video) {
            server.route(item.videoPath(), request -> videoFile(item));
        }
        return item;
    }

    // 频道列表: the news channels (推荐 first) and the video channels, each with its icon
    private static synchronized JsonObject channels() throws Exception {
        JsonObject data = new JsonObject();
        for (Pool pool : new Pool[]{NEWS, VIDEOS}) {
            JsonArray list = new JsonArray();
            for (JsonObject channel : pool.channels) {
                JsonObject topic = new JsonObject();
                for (String key : new String[]{"id", "name", "code"}) {
                    topic.add(key, channel.get(key));
                }
                topic.addProperty("imgurl", image(channel.get("code").getAsString(), 64, 64));
                list.add(topic);
            }
            data.add(pool.video ? "video" : "news", list);
        }
        return StubServer.envelope(0, "ok", data);
    }

    // 资讯轮播: the newest articles and videos marked for the carousel
    private static synchronized JsonObject lunbo() throws Exception {
        JsonArray data = new JsonArray();
        for (Item item : everything()) {
            if (data.size() < LUNBO_SIZE && item.seed.has("lunbo") && item.seed.get("lunbo").getAsBoolean()) {
                data.add(row(item));
            }
        }
        return StubServer.envelope(0, "ok", data);
    }

    // 资讯/视频列表: a channel's items (all of them for a channel marked "all"), else a tag's or a match's
    private static synchronized Object feed(Pool pool, StubServer.Request request) throws Exception {
        if (!pool.video && failing.remove(request.param("type", ""))) {
            return StubServer.Reply.refuse(500, "news pool down");
        }
        return page(select(pool, request.param("type", ""), request.param("typecode", "")), request);
    }

    // 详情页下的推荐: the other items of the article's channel, or of the channel or tag typecode names
    private static synchronized JsonObject related(Pool pool, StubServer.Request request) throws Exception {
        String url = request.param("url", "");
        int query = url.indexOf('?');
        String address = query < 0 ? url : url.substring(0, query);
        Item article = null;
        for (Item item : pool.items) {
            if (server.url(item.path()).equals(address)) {
                article = item;
            }
        }
        String typecode = request.param("typecode", "");
        String type = !typecode.isEmpty() || article == null ? "" : article.channel.get("code").getAsString();
        List<Item> items = select(pool, type, typecode);
        items.remove(article);
        return page(items, request);
    }

    private static List<Item> select(Pool pool, String type, String typecode) {
        JsonObject channel = pool.channel(type, typecode);
        boolean all = channel != null && channel.has("all") && channel.get("all").getAsBoolean();
        List<Item> selected = new ArrayList<>();
        // the news pool's channel for all (推荐) lists the videos among the articles
        for (Item item : all && !pool.video ? everything() : pool.items) {
            boolean wanted = channel != null ? all || item.channel == channel
                    : !typecode.isEmpty() && (item.tagIds().contains(typecode) || typecode.equals(item.text("matchid", "")));
            if (wanted) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The articles and videos, newest first (numbers grow with the time across both). */
    private static List<Item> everything() {
        List<Item> items = new ArrayList<>(NEWS.items);
        items.addAll(VIDEOS.items);
        items.sort(Comparator.comparingInt((Item item) -> -item.number));
        return items;
    }

    private static JsonObject page(List<Item> items, StubServer.Request request) throws Exception {
        int newest = key(request.param("newkey"));
        int oldest = key(request.param("startkey"));
        boolean pullDown = request.intParam("pgnum", 1) < 0;
        JsonArray data = new JsonArray();
        int newKey = newest;
        int endKey = oldest;
        for (Item item : items) {
            boolean wanted = pullDown ? item.number > newest : oldest == 0 || item.number < oldest;
            if (wanted && data.size() < PAGE_SIZE) {
                data.add(row(item));
                newKey = Math.max(newKey, item.number);
                endKey = endKey == 0 ? item.number : Math.min(endKey, item.number);
            }
        }
        JsonObject json = StubServer.envelope(0, "ok", data);
        json.addProperty("newkey", newKey == 0 ? "" : String.valueOf(newKey));
        json.addProperty("endkey", endKey == 0 ? "" : String.valueOf(endKey));
        return json;
    }

    private static int key(String key) {
        try {
            return Integer.parseInt(key.replaceAll("\\D", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An item as NewsBean.DataBean reads it. */
    private static JsonObject row(Item item) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("rowkey", item.rowkey());
        row.addProperty("topic", item.text("topic", ""));
        row.addProperty("source", item.text("source", item.text("author", "")));
        row.addProperty("date", item.time.format(TIME));
        row.addProperty("url", server.url(item.path()));
        row.add("dfurl", row.get("url"));
        row.addProperty("tplv001id", item.channel.get("id").getAsString());
        row.addProperty("tplv001py", item.channel.get("code").getAsString());
        StringBuilder showtags = new StringBuilder();
        StringBuilder showtagsid = new StringBuilder();
        for (String id : item.tagIds()) {
            showtags.append(id).append('_').append(tags.get(id)).append(',');
            showtagsid.append(id).append(',');
        }
        row.addProperty("showtags", showtags.toString());
        row.addProperty("showtagsid", showtagsid.toString());
        row.addProperty("imgsnum", String.valueOf(item.images()));
        row.add("miniimg", images(item, 228, 152));
        JsonArray carousel = new JsonArray();
        carousel.add(images(item, 640, 360).get(0));
        row.add("lbimg", carousel);
        row.addProperty("bigpic", item.text("bigpic", "0"));
        row.addProperty("ishot", item.text("ishot", "0"));
        if (item.seed.has("matchid")) {
            row.addProperty("matchid", item.text("matchid", ""));
        }
        row.addProperty("isvideo", item.pool.video ? "1" : "0");
        row.addProperty("newstype", item.pool.video ? "video" : "news");
        if (item.pool.video) {
            row.addProperty("video_link", server.url(item.videoPath()));
            row.addProperty("videoalltime", Integer.parseInt(item.text("seconds", "60")) * 1000);
            row.addProperty("dfhname", item.text("author", ""));
            row.addProperty("dfhheadsrc", image(item.text("author", ""), 64, 64));
        }
        return row;
    }

    /** The item's pictures at one size, as NewsBean.ImageBean reads them. */
    private static JsonArray images(Item item, int width, int height) throws Exception {
        JsonArray images = new JsonArray();
        for (int i = 1; i <= item.images(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("src", image(item.rowkey() + "-" + i, width, height));
            image.addProperty("imgwidth", width);
            image.addProperty("imgheight", height);
            image.addProperty("imgname", item.text("topic", ""));
            image.addProperty("idx", i);
            images.add(image);
        }
        return images;
    }

    private static String image(String name, int width, int height) throws Exception {
        return server.url("img.example/logo?name=" + URLEncoder.encode(name, "UTF-8") + "&w=" + width + "&h=" + height);
    }

    /**
     * The item's page: title (#title), source and time, the text in #content as p.section.txt with a
     * figure (img with data-width/data-height, caption in .noclick p) after each paragraph, or the
     * video; tags that open the related news (NewsDetail.toRelatedNews), the match link
     * (android.getmatchIdToApp), the login link (android.nativeUserLogin) and links to the channel's
     * other items. The script in the head holds the meta lines PrimaryNewsDetailActivity reads.
     */
    private static synchronized String html(Item item) throws Exception {
        String topic = esc(item.text("topic", ""));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(topic).append("</title>\n<script>var _isOriginal_=\"0\";\r\nvar _yiji_=\"")
                .append(item.channel.get("code").getAsString()).append("\";\r\nvar _erji_=\"\";\r\nvar _newstype_=\"")
                .append(item.pool.video ? "video" : "news").append("\";\r\n</script>\n</head><body>\n")
                .append("<div class=\"crumbs\">").append(esc(item.channel.get("name").getAsString())).append("</div>\n")
                .append("<h1 id=\"title\">").append(topic).append("</h1>\n")
                .append("<div class=\"article-src-time\"><span class=\"src\">").append(esc(item.text("source", item.text("author", ""))))
                .append("</span> <span class=\"time\">").append(item.time.format(TIME)).append("</span></div>\n")
                .append("<div id=\"content\">\n");
        JsonArray images = images(item, 600, 400);
        if (item.pool.video) {
            html.append("<video src=\"").append(esc(server.url(item.videoPath()))).append("\" poster=\"")
                    .append(esc(images.get(0).getAsJsonObject().get("src").getAsString())).append("\" controls></video>\n");
        }
        JsonArray paragraphs = item.seed.has("paragraphs") ? item.seed.getAsJsonArray("paragraphs") : new JsonArray();
        for (int i = 0; i < Math.max(paragraphs.size(), images.size()); i++) {
            if (i < paragraphs.size()) {
                html.append("<p class=\"section txt\">").append(esc(paragraphs.get(i).getAsString())).append("</p>\n");
            }
            if (!item.pool.video && i < images.size()) {
                JsonObject image = images.get(i).getAsJsonObject();
                html.append("<figure><img src=\"").append(esc(image.get("src").getAsString())).append("\" alt=\"").append(topic)
                        .append("\" data-width=\"600\" data-height=\"400\"><div class=\"noclick\"><p>").append(topic)
                        .append(" (").append(i + 1).append('/').append(images.size()).append(")</p></div></figure>\n");
            }
        }
        html.append("</div>\n<div class=\"article-tag clearfix\">");
        for (String id : item.tagIds()) {
            html.append("<a href=\"javascript:void(0);\" onclick=\"window.NewsDetail.toRelatedNews('").append(esc(id))
                    .append("','").append(esc(tags.get(id))).append("')\">").append(esc(tags.get(id))).append("</a>");
        }
        html.append("</div>\n");
        if (item.seed.has("matchid")) {
            html.append("<a class=\"match\" href=\"javascript:void(0);\" onclick=\"window.android.getmatchIdToApp('")
                    .append(esc(item.text("matchid", ""))).append("')\">进入比赛</a>\n");
        }
        // signed in, the app's cookie hcnick names the user; else a link asks the app for a login
        html.append("<div class=\"comment\"><span id=\"user\"></span><a id=\"login\" href=\"javascript:void(0);\"")
                .append(" onclick=\"window.android.nativeUserLogin()\">登录后参与评论</a></div>\n")
                .append("<script>var nick=document.cookie.match(/hcnick=([^;]+)/);if(nick){")
                .append("document.getElementById('user').innerText=decodeURIComponent(nick[1]);")
                .append("document.getElementById('login').style.display='none';}</script>\n")
                .append("<div class=\"related\">");
        int links = 0;
        for (Item other : item.pool.items) {
            if (other != item && other.channel == item.channel && links++ < RELATED_LINKS) {
                html.append("<a href=\"").append(esc(server.url(other.path()))).append("\">")
                        .append(esc(other.text("topic", ""))).append("</a>\n");
            }
        }
        return html.append("</div>\n</body></html>\n").toString();
    }

    /** A few bytes that start like an mp4 file (its ftyp box), then the item's rowkey in a free box. */
    private static byte[] videoFile(Item item) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        byte[] ftyp = "\0\0\0\u0018ftypmp42\0\0\0\0isommp42".getBytes(StandardCharsets.US_ASCII);
        byte[] key = item.rowkey().getBytes(StandardCharsets.US_ASCII);
        file.write(ftyp, 0, ftyp.length);
        file.write(new byte[]{0, 0, 0, (byte) (8 + key.length)}, 0, 4);
        byte[] free = "free".getBytes(StandardCharsets.US_ASCII);
        file.write(free, 0, free.length);
        file.write(key, 0, key.length);
        return file.toByteArray();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
