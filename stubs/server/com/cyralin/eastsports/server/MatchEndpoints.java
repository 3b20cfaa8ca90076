/*
 * All state is static: the parsed stores, the seeding minute, a clock offset, praise counts and
 * chat rooms, mostly guarded by the class lock. Match answers compare now(), the wall clock plus
 * the offset, with match starts fixed at seeding: out() decides which events and videos exist, so
 * scores, commentary keys, box scores scaled by progress and reports grow with the clock, and chat
 * messages are filtered by timestamp likewise. Matchid requests are answered through match() under
 * the lock. Per-match pages, articles and competition logos are routed once at registration;
 * chatSend takes the UserEndpoints lock before this one.
 */
package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The match screen's endpoints, computed from the match store of data/matches.json and the news of
 * data/match_news.json: match info, praise per match and team, the text commentary (entry n has key
 * 2n; only the entries whose minute has come are out, so a running match's commentary grows as time
 * passes), the data tab by flag, highlights and replays, related and searched news, preview and
 * report pages, the live stream lines with their signed cctv5 redirects, the schedule tab's lists of
 * the same matches (competitions, matches by competition and time window, a month's counts), and the
 * chat rooms (history at the URL the app names, send and new messages on chat-api.example). Match
 * times are minutes from the moment the store is seeded; advance() moves the stand-in's clock on.
 */
public final class MatchEndpoints {

    /** the salt LiveRedirectUtil signs a cctv5 line with */
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private static final long SIGN_WINDOW_SECONDS = 300;
    private static final int CHAT_PAGE = 10;
    private static final int CHAT_PAGE_MAX = 50;
    private static final int CHAT_TEXT_MAX = 100;
    private static final String PREVIEW = "m.sports.example/match/qianzhan/";
    private static final String REPORT = "m.sports.example/match/zhanbao/";
    private static final String LIVE_PAGE = "m.sports.example/live/index.html";
    private static final String ARTICLE = "sports.portal.example/a/";
    private static final String VIDEO = "video.example/play.mp4";
    private static final String STREAM_REDIRECT = "stream-api.example/live/redirect";
    private static final String STREAM_PLAY = "stream-api.example/live/play.m3u8";
    private static final String STREAM_SEGMENT = "stream-api.example/live/segment.ts";
    private static final String HEAD = "user-api.example/u/head/default.png";
    private static final List<String> BOX_STATS = Arrays.asList("minutes", "fgm", "fga", "tpm", "tpa", "ftm", "fta",
            "off", "def", "ass", "ste", "blo", "turn", "fouls", "plusMinus");

    private static StubServer server;
    private static JsonObject store;
    private static JsonArray news;
    /** when the store was seeded, on a whole minute; match starts count from here */
    private static long seeded;
    private static long clockOffset;
    /** matchid|teamid -> praise count */
    private static final Map<String, Integer> praise = new HashMap<>();
    /** room -> messages, oldest first, as the app's ChatMsgBean.ChatBean */
    private static final Map<String, List<JsonObject>> chat = new HashMap<>();

    private MatchEndpoints() {
    }

    private interface MatchAnswer {
        Object answer(JsonObject match, StubServer.Request request);
    }

    static void register(StubServer stubServer) {
        synchronized (MatchEndpoints.class) {
            server = stubServer;
            seed();
        }
        server.route("app-api.example/wxsports_phone/matchinfo", request -> match(request, MatchEndpoints::matchInfo));
        server.route("sportsapi.example/wxsports_phone/getdzteam", request -> match(request, (m, r) -> praise(m, r, false)));
        server.route("sportsapi.example/wxsports_phone/dianzanteam", request -> match(request, (m, r) -> praise(m, r, true)));
        server.route("livefeed.example/dfsports_phonelive/matchwenzinum", request -> match(request, MatchEndpoints::commentaryKey));
        server.route("livefeed.example/dfsports_phonelive/matchwenzi", request -> match(request, MatchEndpoints::commentary));
        server.route("sportsapi.example/wxsports_phone/matchdata", request -> match(request, MatchEndpoints::matchData));
        server.route("sportsapi.example/wxsports_phone/matchvideo", request -> match(request, MatchEndpoints::videos));
        server.route("sportsapi.example/wxsports_phone/teamRelateNews", MatchEndpoints::relatedNews);
        server.route("search-api.example/search_sports/app/searchnews", MatchEndpoints::searchNews);
        server.route("stream-api.example/dfsports_phone/livestream", MatchEndpoints::liveStream);
        server.route(STREAM_REDIRECT, MatchEndpoints::streamRedirect);
        server.route(STREAM_PLAY, MatchEndpoints::streamPlay);
        server.route(STREAM_SEGMENT, request -> streamLine(request) == null ? StubServer.Reply.refuse(404, "no such line")
                : ("segment " + request.param("seq", "")).getBytes(StandardCharsets.UTF_8));
        server.route(VIDEO, MatchEndpoints::video);
        server.route(LIVE_PAGE, request -> match(request, (m, r) -> page(title(m),
                "<p class=\"section txt\">" + title(m) + " " + r.param("source", "视频直播") + "</p>")));
        server.route("match-api.example/wxsports_phone/livesinfo", MatchEndpoints::competitions);
        server.route("match-api.example/wxsports_phone/matchba", MatchEndpoints::schedule);
        server.route("app.example/wxsports_phone/matchnum", MatchEndpoints::monthCounts);
        server.route("app-api.example/wxsports_phone/indexmatch", MatchEndpoints::recommended);
        server.route("mobile-api.example/wxsports_phone/todayimpmatchnum", MatchEndpoints::importantToday);
        for (Map.Entry<String, JsonElement> competition : store.getAsJsonObject("competitions").entrySet()) {
            String logo = logo(str(competition.getValue().getAsJsonObject(), "name"));
            server.route("static.example/jscss/v4" + competitionLogo(competition.getKey()), request -> StubServer.Reply.redirect(logo));
        }
        server.route("live-api.example/liveshow/getbarrageinfo", MatchEndpoints::chatHistory);
        server.route("chat-api.example/send", MatchEndpoints::chatSend);
        server.route("chat-api.example/new", MatchEndpoints::chatNew);
        for (JsonElement element : store.getAsJsonArray("matches")) {
            final JsonObject match = element.getAsJsonObject();
            server.route(PREVIEW + str(match, "matchid") + ".html", request -> previewPage(match));
            server.route(REPORT + str(match, "matchid") + ".html", request -> reportPage(match));
        }
        for (JsonElement element : news) {
            final JsonObject item = element.getAsJsonObject();
            server.route(ARTICLE + str(item, "rowkey") + ".html", request -> page(str(item, "topic"),
                    "<p class=\"section txt\">" + str(item, "text") + "</p>"));
        }
    }

    /** Moves the stand-in's clock on: matches go on, commentary and chat messages come out. */
    public static synchronized void advance(long seconds) {
        clockOffset += seconds * 1000;
    }

    /** The praise count kept for a team of a match. */
    public static synchronized int praiseCount(String matchid, String teamid) {
        return praise.getOrDefault(matchid + "|" + teamid, 0);
    }

    private static void seed() {
        store = JsonParser.parseString(StubServer.data("matches.json")).getAsJsonObject();
        news = JsonParser.parseString(StubServer.data("match_news.json")).getAsJsonObject().getAsJsonArray("news");
        seeded = System.currentTimeMillis() / 60000 * 60000;
        clockOffset = 0;
        praise.clear();
        for (JsonElement element : store.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (match.has("praise")) {
                for (Map.Entry<String, JsonElement> team : match.getAsJsonObject("praise").entrySet()) {
                    praise.put(str(match, "matchid") + "|" + team.getKey(), team.getValue().getAsInt());
                }
            }
        }
        chat.clear();
        for (Map.Entry<String, JsonElement> room : store.getAsJsonObject("chat").entrySet()) {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonElement element : room.getValue().getAsJsonArray()) {
                JsonObject seed = element.getAsJsonObject();
                messages.add(chatBean(room.getKey(), str(seed, "uid"), str(seed, "nickname"), server.url(HEAD),
                        seeded + (long) (seed.get("min").getAsDouble() * 60000), str(seed, "text")));
            }
            messages.sort(Comparator.comparingLong(m -> m.get("ts").getAsLong()));
            chat.put(room.getKey(), messages);
        }
    }

    // ---- the match and its clock

    public static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Answers for the match the request's matchid names; an unknown one is refused without data. */
    private static Object match(StubServer.Request request, MatchAnswer answer) {
        synchronized (MatchEndpoints.class) {
            String id = request.param("matchid", "");
            for (JsonElement element : store.getAsJsonArray("matches")) {
                if (id.equals(str(element.getAsJsonObject(), "matchid"))) {
                    return answer.answer(element.getAsJsonObject(), request);
                }
            }
            return StubServer.envelope(1, "no match " + id, null);
        }
    }

    private static long start(JsonObject match) {
        return seeded + match.get("start").getAsLong() * 60000;
    }

    private static double minutesPlayed(JsonObject match) {
        return (now() - start(match)) / 60000.0;
    }

    /** -1 not started, 0 running, 1 over */
    private static int state(JsonObject match) {
        double played = minutesPlayed(match);
        return played < 0 ? -1 : played < match.get("duration").getAsDouble() ? 0 : 1;
    }

    /** The share of the match played, 0 to 1. */
    private static double progress(JsonObject match) {
        return Math.max(0, Math.min(1, minutesPlayed(match) / match.get("duration").getAsDouble()));
    }

    /** The items (events, videos) whose minute has come. */
    private static List<JsonObject> out(JsonObject match, String key) {
        List<JsonObject> out = new ArrayList<>();
        double played = minutesPlayed(match);
        for (JsonElement element : match.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("min").getAsDouble() <= played) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    /** {home, visit}: the score of the last event out, 0:0 before any. */
    private static int[] score(JsonObject match) {
        List<JsonObject> events = out(match, "events");
        JsonObject last = events.isEmpty() ? new JsonObject() : events.get(events.size() - 1);
        return new int[]{num(last, "home"), num(last, "visit")};
    }

    private static JsonObject competition(JsonObject match) {
        return store.getAsJsonObject("competitions").getAsJsonObject(str(match, "saishi_id"));
    }

    private static boolean football(JsonObject match) {
        return "zuqiu".equals(str(competition(match), "datatype"));
    }

    private static String team(String id) {
        JsonElement name = store.getAsJsonObject("teams").get(id);
        return name == null ? "" : name.getAsString();
    }

    private static String title(JsonObject match) {
        return match.has("title") ? str(match, "title") : team(str(match, "home")) + "vs" + team(str(match, "visit"));
    }

    // ---- match info

    // 比赛信息: the match with its state, score, sources, preview/report and tab switches
    private static Object matchInfo(JsonObject match, StubServer.Request request) {
        JsonObject competition = competition(match);
        String id = str(match, "matchid");
        int state = state(match);
        int[] score = score(match);
        JsonObject info = new JsonObject();
        info.addProperty("matchid", id);
        info.addProperty("rowkey", id);
        info.addProperty("currentServerTime", format(now(), "yyyy-MM-dd HH:mm:ss"));
        info.addProperty("starttime", format(start(match), "yyyy-MM-dd HH:mm:ss"));
        info.addProperty("ismatched", String.valueOf(state));
        info.addProperty("saishi_id", str(match, "saishi_id"));
        info.addProperty("saishi", str(competition, "saishi"));
        info.addProperty("dataType", str(competition, "datatype"));
        info.addProperty("sport_type", str(competition, "sport_type"));
        info.addProperty("tplv001", str(competition, "sport"));
        info.addProperty("tplv001id", str(match, "saishi_id"));
        info.addProperty("title", title(match));
        info.addProperty("title02", str(match, "title02"));
        info.addProperty("isimp", str(match, "isimp"));
        info.addProperty("label", str(match, "label"));
        for (String side : new String[]{"home", "visit"}) {
            String teamId = str(match, side);
            info.addProperty(side + "_team_id", teamId);
            info.addProperty(side + "_team", team(teamId));
            info.addProperty(side + "_logoname", teamId.isEmpty() ? "" : logo(team(teamId)));
            info.addProperty(side + "_logourly", teamId.isEmpty() ? "" : logo(team(teamId)));
            info.addProperty(side + "_score", state < 0 ? "0" : String.valueOf(score["home".equals(side) ? 0 : 1]));
        }
        info.addProperty("hasdata", "0".equals(str(competition, "sport_type")) ? "1" : "0");
        info.addProperty("haslive", match.getAsJsonArray("events").size() > 0 ? "1" : "0");
        info.addProperty("hasplan", "0");
        info.addProperty("hasjijin", hasVideo(match, "1"));
        info.addProperty("hasluxiang", hasVideo(match, "2"));
        info.addProperty("jijintopicid", id);
        info.addProperty("luxiangtopicid", id);
        info.addProperty("liveid", id);
        String livePage = server.url(LIVE_PAGE + "?matchid=" + id);
        info.addProperty("liveurl", livePage);
        info.addProperty("live_htmlname", livePage);
        info.addProperty("iszhibo", match.getAsJsonArray("channels").size() > 0 ? "1" : "0");
        sources(match, info);
        info.add("qianzhan", newsInfo(PREVIEW + id + ".html", "前瞻：" + title(match), title(match) + "前瞻"));
        if (state == 1) {
            info.add("zhanbao", newsInfo(REPORT + id + ".html", "战报：" + title(match), title(match) + "战报"));
        }
        return StubServer.envelope(0, "", info);
    }

    private static String hasVideo(JsonObject match, String type) {
        for (JsonObject video : out(match, "videos")) {
            if (type.equals(str(video, "type"))) {
                return "1";
            }
        }
        return "0";
    }

    private static JsonObject newsInfo(String page, String title, String picture) {
        JsonObject info = new JsonObject();
        info.addProperty("url", server.url(page));
        info.addProperty("title", title);
        info.addProperty("img", logo(picture));
        return info;
    }

    /** The video sources: the match's channels with their lines, and its web pages. */
    private static void sources(JsonObject match, JsonObject info) {
        JsonArray zhiboinfozh = new JsonArray();
        JsonArray zhiboliu = new JsonArray();
        JsonArray copyright = new JsonArray();
        for (JsonElement name : match.getAsJsonArray("channels")) {
            JsonObject channel = channel(name.getAsString());
            JsonArray lines = lines(channel);
            JsonObject source = new JsonObject();
            source.addProperty("title", channel.get("name").getAsString() + "(高清直播)");
            source.addProperty("url", lines.get(0).getAsJsonObject().get("url").getAsString());
            source.addProperty("iszhiboliu", "0");
            source.addProperty("haszhiboliu", "1");
            source.addProperty("hascopyright", "1");
            source.add("zhibolius", lines);
            zhiboinfozh.add(source);
            JsonObject stream = new JsonObject();
            stream.addProperty("name", channel.get("name").getAsString());
            JsonArray details = new JsonArray();
            for (int i = 0; i < lines.size(); i++) {
                JsonObject detail = lines.get(i).getAsJsonObject().deepCopy();
                detail.addProperty("idx", i + 1);
                detail.addProperty("ishidden", 0);
                detail.addProperty("hascopyright", 1);
                details.add(detail);
            }
            stream.add("details", details);
            zhiboliu.add(stream);
            copyright.add(channel.get("name").getAsString());
        }
        JsonArray web = new JsonArray();
        for (JsonElement name : match.getAsJsonArray("web")) {
            String page = server.url(LIVE_PAGE + "?matchid=" + str(match, "matchid") + "&source="
                    + URLEncoder.encode(name.getAsString(), StandardCharsets.UTF_8));
            JsonObject source = new JsonObject();
            source.addProperty("title", name.getAsString() + "(网页直播)");
            source.addProperty("url", page);
            source.addProperty("iszhiboliu", "0");
            source.addProperty("haszhiboliu", "0");
            source.addProperty("hascopyright", "1");
            zhiboinfozh.add(source);
            JsonObject detail = new JsonObject();
            detail.addProperty("title", name.getAsString() + "(网页直播)");
            detail.addProperty("url", page);
            detail.addProperty("idx", 1);
            JsonObject outPlay = new JsonObject();
            outPlay.addProperty("name", name.getAsString());
            outPlay.add("details", single(detail));
            web.add(outPlay);
        }
        info.add("zhiboinfozh", zhiboinfozh);
        info.add("df_zhiboliu", zhiboliu);
        info.add("df_plat_copyright", copyright);
        info.add("zidingyi", copyright.deepCopy());
        info.add("zhiboinfo02", web);
    }

    // ---- praise

    // 点赞 / 点赞数: kept per match and team; a team that doesn't play the match is refused
    private static Object praise(JsonObject match, StubServer.Request request, boolean add) {
        String teamId = request.param("teamid", "");
        if (!teamId.equals(str(match, "home")) && !teamId.equals(str(match, "visit")) || teamId.isEmpty()) {
            return StubServer.envelope(1, "team " + teamId + " doesn't play this match", null);
        }
        String key = str(match, "matchid") + "|" + teamId;
        if (add) {
            praise.merge(key, 1, Integer::sum);
        }
        JsonObject data = new JsonObject();
        data.addProperty("matchid", str(match, "matchid"));
        data.addProperty("teamid", teamId);
        data.addProperty("count", praise.getOrDefault(key, 0));
        return StubServer.envelope(0, "", data);
    }

    // ---- text commentary

    // 最新一条文字直播的 key: 2 x the entries out so far
    private static Object commentaryKey(JsonObject match, StubServer.Request request) {
        JsonObject json = StubServer.envelope(0, "", null);
        json.addProperty("data", 2 * out(match, "events").size());
        return json;
    }

    // 文字直播: the number entries that end at key start, oldest first; entries not out yet are left out
    private static Object commentary(JsonObject match, StubServer.Request request) {
        List<JsonObject> events = out(match, "events");
        int last = Math.min(request.intParam("start", 0) / 2, events.size());
        int first = Math.max(1, last - Math.max(0, request.intParam("number", 0)) + 1);
        boolean running = state(match) == 0;
        JsonArray entries = new JsonArray();
        for (int n = first; n <= last; n++) {
            JsonObject event = events.get(n - 1);
            long at = start(match) + (long) (event.get("min").getAsDouble() * 60000);
            JsonObject entry = new JsonObject();
            entry.addProperty("live_id", String.valueOf(2 * n));
            entry.addProperty("match_id", str(match, "matchid"));
            entry.addProperty("saishi_id", str(match, "saishi_id"));
            entry.addProperty("room_id", str(match, "matchid"));
            entry.addProperty("live_text", str(event, "text"));
            entry.addProperty("live_time", format(at, "HH:mm"));
            entry.addProperty("live_ptime", format(at, "yyyy-MM-dd"));
            entry.addProperty("live_sid", running ? "1" : "0");
            entry.addProperty("home_score", num(event, "home"));
            entry.addProperty("visit_score", num(event, "visit"));
            entry.addProperty("score_status", event.has("home") ? 1 : 0);
            entry.addProperty("pid_text", period(match, event));
            entry.addProperty("user_chn", "主播");
            if (event.has("img")) {
                entry.addProperty("img_url", logo("zhibo-" + str(match, "matchid") + "-" + n));
                entry.addProperty("img_mode", 1);
            }
            entries.add(entry);
        }
        return StubServer.envelope(0, "", entries);
    }

    private static String period(JsonObject match, JsonObject event) {
        int period = num(event, "period");
        if (event.has("end")) {
            return "比赛结束";
        } else if (football(match)) {
            return period == 1 ? "上半场" : "下半场";
        } else if ("1".equals(str(competition(match), "sport_type"))) {
            return "第" + period + "轮";
        }
        return "第" + period + "节";
    }

    // ---- data tab

    // 比赛数据: currentTimeMessage = score by period, box score, football events (polled: copied over);
    // tongjiMatchMessage = team statistics; beforeMatchMessage = meetings, recent form, next matches
    private static Object matchData(JsonObject match, StubServer.Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("host_team", team(str(match, "home")));
        data.addProperty("visit_team", team(str(match, "visit")));
        String flag = request.param("flag", "");
        if ("currentTimeMessage".equals(flag)) {
            data.add("score_period", periodScores(match));
            if (football(match)) {
                data.add("match_process", single("data", footballEvents(match)));
            } else if (match.has("box") && state(match) >= 0) {
                data.add("player", players(match));
            }
        } else if ("tongjiMatchMessage".equals(flag)) {
            data.add("stats_team", teamStats(match));
        } else if ("beforeMatchMessage".equals(flag)) {
            before(match, data);
        } else {
            return StubServer.envelope(1, "unknown flag " + flag, null);
        }
        return StubServer.envelope(0, "", data);
    }

    private static JsonObject periodScores(JsonObject match) {
        JsonArray home = new JsonArray();
        JsonArray visit = new JsonArray();
        int[] before = {0, 0};
        int[] end = {0, 0};
        int period = 0;
        for (JsonObject event : out(match, "events")) {
            if (num(event, "period") != period && period > 0) {
                home.add(end[0] - before[0]);
                visit.add(end[1] - before[1]);
                before = end.clone();
            }
            period = num(event, "period");
            end = new int[]{num(event, "home"), num(event, "visit")};
        }
        if (period > 0) {
            home.add(end[0] - before[0]);
            visit.add(end[1] - before[1]);
        }
        JsonObject scores = new JsonObject();
        scores.add("team1_scores", home);
        scores.add("team2_scores", visit);
        scores.addProperty("home_score", end[0]);
        scores.addProperty("visit_score", end[1]);
        return scores;
    }

    private static JsonArray footballEvents(JsonObject match) {
        JsonArray events = new JsonArray();
        for (JsonObject event : out(match, "events")) {
            if (event.has("code")) {
                JsonObject row = new JsonObject();
                row.addProperty("time", str(event, "clock"));
                row.addProperty("event_code", str(event, "code"));
                row.addProperty("team_name", event.has("team") ? team(str(match, str(event, "team"))) : "");
                row.addProperty("info", str(event, "info"));
                events.add(row);
            }
        }
        return events;
    }

    /** The box score so far: the final figures in proportion to the time played. */
    private static JsonObject players(JsonObject match) {
        JsonObject data = new JsonObject();
        data.add("host", teamBox(match, "home"));
        data.add("guest", teamBox(match, "visit"));
        JsonObject player = new JsonObject();
        player.addProperty("code", "0");
        player.addProperty("id", str(match, "matchid"));
        player.addProperty("create_time", format(now(), "yyyy-MM-dd HH:mm:ss"));
        player.add("data", data);
        return player;
    }

    private static JsonObject teamBox(JsonObject match, String side) {
        String teamId = str(match, side);
        JsonArray on = new JsonArray();
        JsonArray off = new JsonArray();
        int[] total = new int[BOX_STATS.size()];
        double progress = progress(match);
        for (JsonElement element : match.getAsJsonObject("box").getAsJsonArray(teamId)) {
            JsonArray row = element.getAsJsonArray();
            int[] stats = new int[BOX_STATS.size()];
            for (int i = 0; i < stats.length; i++) {
                stats[i] = (int) Math.round(row.get(3 + i).getAsInt() * progress);
                total[i] += stats[i];
            }
            JsonObject player = boxRow(row.get(0).getAsString(), stats);
            player.addProperty("player_id", teamId + "-" + row.get(0).getAsString());
            player.addProperty("pos", row.get(1).getAsString());
            player.addProperty("position", row.get(2).getAsInt() == 1 ? "首发" : "替补");
            player.addProperty("player_logo", logo(row.get(0).getAsString()));
            (row.get(2).getAsInt() == 1 ? on : off).add(player);
        }
        JsonObject team = new JsonObject();
        team.addProperty("team_id", teamId);
        team.addProperty("team_name_cn", team(teamId));
        team.add("on", on);
        team.add("off", off);
        team.add("total", boxRow("总计", total));
        return team;
    }

    private static JsonObject boxRow(String name, int[] s) {
        JsonObject row = new JsonObject();
        row.addProperty("player_name_cn", name);
        row.addProperty("minutes", String.valueOf(s[0]));
        row.addProperty("field", s[1] + "-" + s[2]);
        row.addProperty("three", s[3] + "-" + s[4]);
        row.addProperty("free", s[5] + "-" + s[6]);
        row.addProperty("points", String.valueOf(2 * s[1] + s[3] + s[5]));
        row.addProperty("off", String.valueOf(s[7]));
        row.addProperty("def", String.valueOf(s[8]));
        row.addProperty("off_def", String.valueOf(s[7] + s[8]));
        for (String key : new String[]{"ass", "ste", "blo", "turn", "fouls", "plusMinus"}) {
            row.addProperty(key, String.valueOf(s[BOX_STATS.indexOf(key)]));
        }
        return row;
    }

    private static JsonObject teamStats(JsonObject match) {
        JsonArray message = new JsonArray();
        if (state(match) >= 0 && match.has("box")) {
            JsonObject host = teamBox(match, "home").getAsJsonObject("total");
            JsonObject guest = teamBox(match, "visit").getAsJsonObject("total");
            String[][] rows = {{"得分", "points"}, {"篮板", "off_def"}, {"助攻", "ass"}, {"抢断", "ste"},
                    {"盖帽", "blo"}, {"失误", "turn"}, {"犯规", "fouls"}};
            for (String[] row : rows) {
                message.add(comparison(row[0], str(host, row[1]), str(guest, row[1])));
            }
            message.add(comparison("投篮命中率", rate(str(host, "field")), rate(str(guest, "field"))));
            message.add(comparison("三分命中率", rate(str(host, "three")), rate(str(guest, "three"))));
        } else if (state(match) >= 0 && match.has("stats")) {
            int[] score = score(match);
            message.add(comparison("进球", String.valueOf(score[0]), String.valueOf(score[1])));
            String[][] cards = {{"黄牌", "3"}, {"红牌", "4", "5"}};
            for (String[] card : cards) {
                int[] count = new int[2];
                for (JsonObject event : out(match, "events")) {
                    if (Arrays.asList(card).subList(1, card.length).contains(str(event, "code"))) {
                        count["home".equals(str(event, "team")) ? 0 : 1]++;
                    }
                }
                message.add(comparison(card[0], String.valueOf(count[0]), String.valueOf(count[1])));
            }
            double progress = progress(match);
            for (JsonElement element : match.getAsJsonArray("stats")) {
                JsonArray row = element.getAsJsonArray();
                message.add(comparison(row.get(0).getAsString(), scaled(row.get(1), progress), scaled(row.get(2), progress)));
            }
        }
        JsonObject stats = new JsonObject();
        stats.add("host_info", teamInfo(str(match, "home")));
        stats.add("guest_info", teamInfo(str(match, "visit")));
        stats.add("message", message);
        return stats;
    }

    private static String scaled(JsonElement value, double progress) {
        String text = value.getAsString();
        return text.matches("\\d+") ? String.valueOf(Math.round(Integer.parseInt(text) * progress)) : text;
    }

    private static String rate(String madeOfTried) {
        String[] parts = madeOfTried.split("-");
        int tried = Integer.parseInt(parts[1]);
        return tried == 0 ? "0%" : String.format(Locale.US, "%.1f%%", 100.0 * Integer.parseInt(parts[0]) / tried);
    }

    private static JsonObject comparison(String name, String home, String guest) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("points", home);
        row.addProperty("guest_points", guest);
        return row;
    }

    private static JsonObject teamInfo(String teamId) {
        JsonObject info = new JsonObject();
        info.addProperty("team_id", teamId);
        info.addProperty("team_name", team(teamId));
        return info;
    }

    /** Meetings of the two teams, each team's last five results, their comparison and next matches. */
    private static void before(JsonObject match, JsonObject data) {
        String home = str(match, "home");
        String visit = str(match, "visit");
        List<JsonObject> results = new ArrayList<>();
        List<JsonObject> fixtures = new ArrayList<>();
        for (JsonElement element : store.getAsJsonArray("results")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject game = game(str(row, "saishi"), str(row, "home"), str(row, "visit"),
                    seeded + row.get("days").getAsLong() * 86400000L, row.has("hs") ? new int[]{num(row, "hs"), num(row, "vs")} : null);
            (row.has("hs") ? results : fixtures).add(game);
        }
        for (JsonElement element : store.getAsJsonArray("matches")) {
            JsonObject other = element.getAsJsonObject();
            if (other != match && other.has("home") && state(other) != 0) {
                JsonObject game = game(str(competition(other), "name"), str(other, "home"), str(other, "visit"),
                        start(other), state(other) == 1 ? score(other) : null);
                (state(other) == 1 ? results : fixtures).add(game);
            }
        }
        results.sort(Comparator.comparingLong((JsonObject g) -> -g.get("at").getAsLong()));
        fixtures.sort(Comparator.comparingLong((JsonObject g) -> g.get("at").getAsLong()));
        JsonArray meetings = new JsonArray();
        for (JsonObject game : results) {
            if (plays(game, home) && plays(game, visit)) {
                JsonObject row = historyRow(game);
                row.addProperty("game", "交锋");
                meetings.add(row);
            }
        }
        JsonArray history = new JsonArray();
        history.add(meetings);
        data.add("match_history", history);
        List<JsonObject> homeForm = lastFive(results, home);
        List<JsonObject> visitForm = lastFive(results, visit);
        JsonObject lately = new JsonObject();
        lately.add("hostScore", scoreRows(homeForm));
        lately.add("guestScore", scoreRows(visitForm));
        JsonArray vs = new JsonArray();
        String[] names = {"近期胜场", "场均得分", "场均失分"};
        for (int i = 0; i < names.length; i++) {
            vs.add(comparison(names[i], form(homeForm, home)[i], form(visitForm, visit)[i]));
        }
        lately.add("vsScore", vs);
        data.add("lately_score", lately);
        data.add("nextschedule_host", nextMatches(fixtures, home));
        data.add("nextschedule_visit", nextMatches(fixtures, visit));
    }

    private static JsonObject game(String saishi, String home, String visit, long at, int[] score) {
        JsonObject game = new JsonObject();
        game.addProperty("saishi", saishi);
        game.addProperty("home", home);
        game.addProperty("visit", visit);
        game.addProperty("at", at);
        if (score != null) {
            game.addProperty("hs", score[0]);
            game.addProperty("vs", score[1]);
        }
        return game;
    }

    private static boolean plays(JsonObject game, String teamId) {
        return teamId.equals(str(game, "home")) || teamId.equals(str(game, "visit"));
    }

    private static List<JsonObject> lastFive(List<JsonObject> results, String teamId) {
        List<JsonObject> form = new ArrayList<>();
        for (JsonObject game : results) {
            if (plays(game, teamId) && form.size() < 5) {
                form.add(game);
            }
        }
        return form;
    }

    /** {wins, points for a game, points against a game} */
    private static String[] form(List<JsonObject> games, String teamId) {
        int wins = 0;
        int scored = 0;
        int conceded = 0;
        for (JsonObject game : games) {
            boolean home = teamId.equals(str(game, "home"));
            int own = num(game, home ? "hs" : "vs");
            int other = num(game, home ? "vs" : "hs");
            wins += own > other ? 1 : 0;
            scored += own;
            conceded += other;
        }
        int n = Math.max(1, games.size());
        return new String[]{String.valueOf(wins), String.format(Locale.US, "%.1f", scored / (double) n),
                String.format(Locale.US, "%.1f", conceded / (double) n)};
    }

    private static JsonObject historyRow(JsonObject game) {
        JsonObject row = new JsonObject();
        row.addProperty("data", format(game.get("at").getAsLong(), "yyyy-MM-dd"));
        row.addProperty("saiguo", str(game, "saishi"));
        row.addProperty("home_team", team(str(game, "home")));
        row.addProperty("visit_team", team(str(game, "visit")));
        row.addProperty("score", num(game, "hs") + "-" + num(game, "vs"));
        row.addProperty("all_score", "(" + num(game, "hs") + "-" + num(game, "vs") + ")");
        row.addProperty("fencha", String.valueOf(num(game, "hs") - num(game, "vs")));
        return row;
    }

    private static JsonArray scoreRows(List<JsonObject> games) {
        JsonArray rows = new JsonArray();
        for (JsonObject game : games) {
            JsonObject row = historyRow(game);
            row.addProperty("saishi", str(game, "saishi"));
            row.addProperty("home_score", String.valueOf(num(game, "hs")));
            row.addProperty("visit_score", String.valueOf(num(game, "vs")));
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray nextMatches(List<JsonObject> fixtures, String teamId) {
        JsonArray rows = new JsonArray();
        for (JsonObject game : fixtures) {
            if (plays(game, teamId) && game.get("at").getAsLong() > now()) {
                JsonObject row = new JsonObject();
                row.addProperty("data", format(game.get("at").getAsLong(), "yyyy-MM-dd HH:mm:ss"));
                row.addProperty("saishi", str(game, "saishi"));
                row.addProperty("home_team", team(str(game, "home")));
                row.addProperty("visit_team", team(str(game, "visit")));
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- highlights, news and pages

    // 集锦录像: videotype 1 highlights, 2 replays, the ones out so far; another competition's id gets none
    private static Object videos(JsonObject match, StubServer.Request request) {
        JsonArray rows = new JsonArray();
        String saishi = request.param("saishi_id", str(match, "saishi_id"));
        if (saishi.equals(str(match, "saishi_id"))) {
            for (JsonObject video : out(match, "videos")) {
                JsonObject row = newsRow(str(video, "id"), str(video, "topic"), "集锦录像",
                        start(match) + (long) (video.get("min").getAsDouble() * 60000), 1, true);
                row.addProperty("videotype", str(video, "type"));
                row.add("url", row.get("video_link"));
                row.add("dfurl", row.get("video_link"));
                row.addProperty("matchsection", str(video, "section"));
                row.addProperty("matchid", str(match, "matchid"));
                rows.add(row);
            }
        }
        return StubServer.envelope(0, "", rows);
    }

    // 球队相关新闻: news tagged with one of the teams, newest first, up to number
    private static Object relatedNews(StubServer.Request request) {
        List<String> teams = Arrays.asList(request.param("teamnames", "").split(","));
        JsonArray rows = new JsonArray();
        int number = request.intParam("number", 20);
        for (JsonObject item : newsNewestFirst()) {
            if (rows.size() < number && tagged(item, tag -> teams.contains(tag))) {
                rows.add(newsRow(str(item, "rowkey"), str(item, "topic"), str(item, "source"),
                        seeded - item.get("hours").getAsLong() * 3600000, num(item, "imgs"), item.has("video")));
            }
        }
        return StubServer.envelope(0, "", rows);
    }

    // 搜索资讯: news whose tag is named in the keywords, newest first; url is the key the app puts
    // after its article address
    private static Object searchNews(StubServer.Request request) {
        String keywords = request.param("keywords", "");
        JsonArray rows = new JsonArray();
        for (JsonObject item : newsNewestFirst()) {
            if (!keywords.isEmpty() && tagged(item, keywords::contains)) {
                JsonObject row = new JsonObject();
                row.addProperty("title", str(item, "topic"));
                row.addProperty("url", str(item, "rowkey") + ".html");
                JsonArray pictures = new JsonArray();
                for (int i = 1; i <= num(item, "imgs"); i++) {
                    pictures.add(single("src", logo(str(item, "rowkey") + "-" + i)));
                }
                row.add("imgstr", pictures);
                rows.add(row);
            }
        }
        JsonObject answer = StubServer.envelope(0, "", null);
        answer.add("zixun", single("data", rows));
        return answer;
    }

    private interface TagTest {
        boolean test(String tag);
    }

    private static boolean tagged(JsonObject item, TagTest test) {
        for (JsonElement tag : item.getAsJsonArray("tags")) {
            if (test.test(tag.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> newsNewestFirst() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : news) {
            items.add(element.getAsJsonObject());
        }
        items.sort(Comparator.comparingInt(item -> num(item, "hours")));
        return items;
    }

    /** One row as NewsBean.DataBean: its page, thumbnails and, for a video, its link on this server. */
    private static JsonObject newsRow(String key, String topic, String source, long at, int pictures, boolean video) {
        JsonObject row = new JsonObject();
        row.addProperty("rowkey", key);
        row.addProperty("topic", topic);
        row.addProperty("source", source);
        row.addProperty("date", format(at, "yyyy-MM-dd HH:mm:ss"));
        row.addProperty("url", server.url(ARTICLE + key + ".html"));
        row.addProperty("dfurl", server.url(ARTICLE + key + ".html"));
        row.addProperty("dfhname", source);
        row.addProperty("dfhheadsrc", server.url(HEAD));
        row.addProperty("newstype", "2");
        row.addProperty("bigpic", "0");
        row.addProperty("ishot", "0");
        row.addProperty("recommendtype", "0");
        row.addProperty("imgsnum", String.valueOf(pictures));
        JsonArray thumbnails = new JsonArray();
        for (int i = 1; i <= pictures; i++) {
            JsonObject picture = single("src", logo(key + "-" + i));
            picture.addProperty("imgwidth", 48);
            picture.addProperty("imgheight", 48);
            thumbnails.add(picture);
        }
        row.add("miniimg", thumbnails);
        row.addProperty("videotype", video ? "1" : "0");
        if (video) {
            row.addProperty("video_link", server.url(VIDEO + "?id=" + URLEncoder.encode(key, StandardCharsets.UTF_8)));
            row.addProperty("videoalltime", 180);
            row.add("lbimg", thumbnails.size() > 0 ? thumbnails : single(single("src", logo(key))));
        }
        return row;
    }

    private static Object video(StubServer.Request request) {
        String id = request.param("id", "");
        synchronized (MatchEndpoints.class) {
            boolean known = false;
            for (JsonElement match : store.getAsJsonArray("matches")) {
                for (JsonElement video : match.getAsJsonObject().getAsJsonArray("videos")) {
                    known |= id.equals(str(video.getAsJsonObject(), "id"));
                }
            }
            for (JsonElement item : news) {
                known |= id.equals(str(item.getAsJsonObject(), "rowkey")) && item.getAsJsonObject().has("video");
            }
            if (!known) {
                return StubServer.Reply.refuse(404, "no video " + id);
            }
        }
        // an MP4 "ftyp" box naming the video: the player stand-in decodes nothing
        byte[] name = id.getBytes(StandardCharsets.UTF_8);
        byte[] box = new byte[16 + name.length];
        box[3] = (byte) box.length;
        System.arraycopy("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, box, 4, 8);
        System.arraycopy(name, 0, box, 16, name.length);
        return box;
    }

    private static String previewPage(JsonObject match) {
        synchronized (MatchEndpoints.class) {
            String text = title(match) + "将于" + format(start(match), "MM月dd日 HH:mm") + "开赛，"
                    + str(match, "title02") + "。";
            return page("前瞻：" + title(match), "<p class=\"section txt\">" + text + "</p>" + picture(title(match)));
        }
    }

    private static Object reportPage(JsonObject match) {
        synchronized (MatchEndpoints.class) {
            if (state(match) != 1) {
                return StubServer.Reply.refuse(404, "no report before the match is over");
            }
            StringBuilder body = new StringBuilder();
            int[] score = score(match);
            body.append("<p class=\"section txt\">").append(title(match)).append("，最终比分").append(score[0])
                    .append("-").append(score[1]).append("。</p>");
            for (JsonObject event : out(match, "events")) {
                if (event.has("code") || event.has("img")) {
                    body.append("<p>").append(str(event, "text")).append("</p>");
                }
            }
            return page("战报：" + title(match), body + picture(title(match)));
        }
    }

    private static String picture(String name) {
        return "<img src=\"" + logo(name) + "\" alt=\"" + name + "\" data-width=\"48\" data-height=\"48\">";
    }

    /** A page as the app's article readers take it: #title and #content. */
    private static String page(String title, String content) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1 id=\"title\">"
                + title + "</h1><div id=\"content\">" + content + "</div></body></html>";
    }

    // ---- live streams

    // 直播源: every channel with its lines; name picks one channel
    private static Object liveStream(StubServer.Request request) {
        JsonArray channels = new JsonArray();
        for (JsonElement element : store.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            if (request.param("name", channel.get("name").getAsString()).equals(channel.get("name").getAsString())) {
                JsonObject row = new JsonObject();
                row.addProperty("name", channel.get("name").getAsString());
                row.add("zhiboliu", lines(channel));
                channels.add(row);
            }
        }
        return StubServer.envelope(0, "", channels);
    }

    private static JsonObject channel(String name) {
        for (JsonElement element : store.getAsJsonArray("channels")) {
            if (name.equals(element.getAsJsonObject().get("name").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no channel " + name);
    }

    /** A channel's lines; a cctv5 line goes through the signed redirect, as LiveRedirectUtil expects. */
    private static JsonArray lines(JsonObject channel) {
        JsonArray lines = new JsonArray();
        String key = channel.get("key").getAsString();
        JsonArray names = channel.getAsJsonArray("lines");
        for (int i = 0; i < names.size(); i++) {
            String query = "?channel=" + key + "&line=" + (i + 1);
            JsonObject line = new JsonObject();
            line.addProperty("title", channel.get("name").getAsString() + " " + names.get(i).getAsString());
            line.addProperty("url", server.url((key.contains("cctv5") ? STREAM_REDIRECT : STREAM_PLAY) + query));
            lines.add(line);
        }
        return lines;
    }

    private static JsonObject streamLine(StubServer.Request request) {
        for (JsonElement element : store.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject();
            int line = request.intParam("line", 0);
            if (channel.get("key").getAsString().equals(request.param("channel"))
                    && line >= 1 && line <= channel.getAsJsonArray("lines").size()) {
                return channel;
            }
        }
        return null;
    }

    // 302 to the line's playlist when nwtime is recent and sign = md5(salt + nwtime); else 403
    private static Object streamRedirect(StubServer.Request request) {
        if (streamLine(request) == null) {
            return StubServer.Reply.refuse(404, "no such line");
        }
        long nwtime = request.intParam("nwtime", 0);
        if (Math.abs(System.currentTimeMillis() / 1000 - nwtime) > SIGN_WINDOW_SECONDS
                || !md5(SIGN_SALT + nwtime).equals(request.param("sign"))) {
            return StubServer.Reply.refuse(403, "bad sign");
        }
        return StubServer.Reply.redirect(server.url(STREAM_PLAY + "?channel=" + request.param("channel")
                + "&line=" + request.param("line")));
    }

    private static Object streamPlay(StubServer.Request request) {
        JsonObject channel = streamLine(request);
        if (channel == null) {
            return StubServer.Reply.refuse(404, "no such line");
        }
        String segment = server.url(STREAM_SEGMENT + "?channel=" + channel.get("key").getAsString() + "&line="
                + request.param("line") + "&seq=" + now() / 10000);
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + now() / 10000
                + "\n#EXTINF:10.0,\n" + segment + "\n";
    }

    // ---- schedule

    // 赛事列表: the competitions grouped by sport, each with its number of matches today
    private static synchronized Object competitions(StubServer.Request request) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        String today = format(now(), "yyyy-MM-dd");
        for (Map.Entry<String, JsonElement> entry : store.getAsJsonObject("competitions").entrySet()) {
            JsonObject competition = entry.getValue().getAsJsonObject();
            int todays = 0;
            for (JsonElement match : store.getAsJsonArray("matches")) {
                JsonObject m = match.getAsJsonObject();
                todays += entry.getKey().equals(str(m, "saishi_id")) && today.equals(format(start(m), "yyyy-MM-dd")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", entry.getKey());
            row.addProperty("code", str(competition, "saishi"));
            row.addProperty("name", str(competition, "name"));
            row.addProperty("imgurl", competitionLogo(entry.getKey()));
            row.addProperty("liveNum", todays);
            groups.computeIfAbsent(str(competition, "sport"), g -> new JsonArray()).add(row);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = single("message", group.getValue());
            row.addProperty("name", group.getKey());
            data.add(row);
        }
        return StubServer.envelope(0, "", data);
    }

    // 推荐赛事 (the home feed's match strip, the same for every channel): the matches starting within a
    // day either side of now, earliest first, each as the match info answers it
    private static Object recommended(StubServer.Request request) {
        synchronized (MatchEndpoints.class) {
            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement element : store.getAsJsonArray("matches")) {
                if (Math.abs(start(element.getAsJsonObject()) - now()) <= 24 * 3600_000L) {
                    matches.add(element.getAsJsonObject());
                }
            }
            matches.sort(Comparator.comparingLong(MatchEndpoints::start));
            JsonArray data = new JsonArray();
            for (JsonObject match : matches) {
                data.add(((JsonObject) matchInfo(match, request)).get("data"));
            }
            return StubServer.envelope(0, "", data);
        }
    }

    // 今天重要赛程的数量: the important matches (isimp) starting on today's date
    private static synchronized Object importantToday(StubServer.Request request) {
        int count = 0;
        for (JsonElement element : store.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            count += "1".equals(str(match, "isimp")) && format(start(match), "yyyy-MM-dd").equals(format(now(), "yyyy-MM-dd")) ? 1 : 0;
        }
        return StubServer.envelope(0, "", String.valueOf(count));
    }

    private static String competitionLogo(String saishiId) {
        return "/img/saishi/" + saishiId + ".png";
    }

    // 赛程: the matches starting between startts and endts (ms) of one competition (saishiid) or all
    // (none, or "null" as the app sends it for none), by day, earliest first; each as the match info answers it
    private static Object schedule(StubServer.Request request) {
        synchronized (MatchEndpoints.class) {
            long from = longParam(request, "startts");
            long to = longParam(request, "endts");
            String saishiId = request.param("saishiid", "");
            List<JsonObject> matches = new ArrayList<>();
            for (JsonElement element : store.getAsJsonArray("matches")) {
                JsonObject match = element.getAsJsonObject();
                if ((saishiId.isEmpty() || "null".equals(saishiId) || saishiId.equals(str(match, "saishi_id"))) && start(match) >= from && start(match) <= to) {
                    matches.add(match);
                }
            }
            matches.sort(Comparator.comparingLong(MatchEndpoints::start));
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (JsonObject match : matches) {
                String date = format(start(match), "yyyy-MM-dd");
                if (day == null || !date.equals(str(day, "date"))) {
                    day = single("events", new JsonArray());
                    day.addProperty("date", date);
                    days.add(day);
                }
                day.getAsJsonArray("events").add(((JsonObject) matchInfo(match, request)).get("data"));
            }
            return StubServer.envelope(0, "", days);
        }
    }

    // 每月赛事数: one entry a day of month (yyyyMM), counting the important matches only when isimp=1
    private static synchronized Object monthCounts(StubServer.Request request) {
        YearMonth month;
        try {
            month = YearMonth.parse(request.param("month", ""), DateTimeFormatter.ofPattern("yyyyMM"));
        } catch (DateTimeParseException e) {
            return StubServer.envelope(1, "month is yyyyMM", null);
        }
        JsonArray days = new JsonArray();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String date = month.atDay(d).toString();
            int count = 0;
            for (JsonElement element : store.getAsJsonArray("matches")) {
                JsonObject match = element.getAsJsonObject();
                boolean counted = !"1".equals(request.param("isimp")) || "1".equals(str(match, "isimp"));
                count += counted && date.equals(format(start(match), "yyyy-MM-dd")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", date);
            row.addProperty("matchNum", count);
            days.add(row);
        }
        return StubServer.envelope(0, "", days);
    }

    // ---- chat

    // 聊天历史: the room's messages before startoffset (ms; 0 or none: now), newest first, limit a page
    private static Object chatHistory(StubServer.Request request) {
        synchronized (MatchEndpoints.class) {
            long before = longParam(request, "startoffset");
            before = before > 0 ? before : now() + 1;
            int size = Math.min(CHAT_PAGE_MAX, Math.max(1, request.intParam("limit", CHAT_PAGE)));
            List<JsonObject> messages = room(request);
            JsonArray page = new JsonArray();
            for (int i = messages.size() - 1; i >= 0 && page.size() < size; i--) {
                if (messages.get(i).get("ts").getAsLong() < before) {
                    page.add(messages.get(i));
                }
            }
            return StubServer.envelope(0, "", page);
        }
    }

    // 发消息: only a signed-in user (accid and token), with a text of 1 to 100 characters; kept in the room
    // and answered as body. The sender's uid is in the form the room's chat knows as its own:
    // "wxty"+accid in a programme's room (LiveFragment), "dfty"+accid in a match's (ChatFragment)
    private static Object chatSend(StubServer.Request request) {
        String room = request.param("room", request.param("matchid", ""));
        String text = request.param("text", "").trim();
        String uidForm = LiveEndpoints.isProgrammeRoom(room) ? "wxty" : "dfty";
        synchronized (UserEndpoints.class) {
            UserEndpoints.User user = UserEndpoints.signedIn(request.params);
            if (user == null) {
                return StubServer.envelope(UserEndpoints.NOT_LOGGED_IN, "请先登录", null);
            }
            if (room.isEmpty() || text.isEmpty() || text.length() > CHAT_TEXT_MAX) {
                return StubServer.envelope(UserEndpoints.REFUSED, "消息不能为空，且不超过" + CHAT_TEXT_MAX + "字", null);
            }
            synchronized (MatchEndpoints.class) {
                List<JsonObject> messages = room(request);
                // after the messages out by now (each one its own ms), before those still to come
                int at = 0;
                long ts = now();
                while (at < messages.size() && messages.get(at).get("ts").getAsLong() <= ts) {
                    ts = Math.max(ts, messages.get(at++).get("ts").getAsLong() + 1);
                }
                JsonObject message = chatBean(room, uidForm + user.accid, user.nickname, user.head, ts, text);
                messages.add(at, message);
                JsonObject answer = StubServer.envelope(0, "", null);
                answer.add("body", message);
                return answer;
            }
        }
    }

    // 新消息: the room's messages after since (ms) that have come by now, oldest first
    private static Object chatNew(StubServer.Request request) {
        synchronized (MatchEndpoints.class) {
            long since = longParam(request, "since");
            JsonArray arrived = new JsonArray();
            for (JsonObject message : room(request)) {
                long ts = message.get("ts").getAsLong();
                if (ts > since && ts <= now()) {
                    arrived.add(message);
                }
            }
            return StubServer.envelope(0, "", arrived);
        }
    }

    /** The room the request names (room, or the matchid); a new room starts empty. */
    private static List<JsonObject> room(StubServer.Request request) {
        return chat.computeIfAbsent(request.param("room", request.param("matchid", "")), r -> new ArrayList<>());
    }

    private static JsonObject chatBean(String room, String uid, String nickname, String head, long ts, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("room", room);
        message.addProperty("uid", uid);
        message.addProperty("nickname", nickname);
        message.addProperty("headpic", head);
        message.addProperty("ts", ts);
        message.add("msg", single("text", text));
        return message;
    }

    // ---- small helpers

    private static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long longParam(StubServer.Request request, String key) {
        try {
            return Long.parseLong(request.param(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null ? 0 : value.getAsInt();
    }

    private static JsonObject single(String key, Object value) {
        JsonObject json = new JsonObject();
        json.add(key, value instanceof JsonElement ? (JsonElement) value : StubServer.GSON.toJsonTree(value));
        return json;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String logo(String name) {
        return server.url("img.example/logo?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
