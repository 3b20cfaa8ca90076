/*
 * register seeds under the class lock, then routes the day listing and the channel's timeshift
 * path. Seeding checks the channel against the match store, turns each entry's replacement ids
 * into clips (an unknown id throws), and lays programmes end to end from the one on air, cycling
 * through the rundown backwards past the start of the day before the first published day, then
 * forwards past the end of the day after the last. Programme times stay fixed afterwards; only the
 * clock, read from MatchEndpoints under its lock, moves livestat and which windows count as
 * recorded.
 */
package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live tab's endpoints, computed from the channel rundown of data/programmes.json on the
 * stand-in's clock (MatchEndpoints.advance() moves it on): the programmes of a broadcast day
 * (wa5lives by dateStr) as upcoming, live or replay, and the channel's stream at a URL without a
 * query (the app appends "?wsStart=..&wsEnd=.." for a replay): live it is the channel's line-1
 * playlist of MatchEndpoints, a past window is the recording of the same live segments. A
 * programme without mobile rights (disablePlay) is refused on the stream and names the match
 * videos played instead (replace_live). The chat of a programme is the room of its id on the chat
 * endpoints of MatchEndpoints.
 */
public final class LiveEndpoints {

    private static final String LIVE_PLAY = "stream-api.example/live/play.m3u8";
    private static final String SEGMENT = "stream-api.example/live/segment.ts";
    private static final String VIDEO = "video.example/play.mp4";
    private static final long MINUTE = 60000;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final long SEGMENT_MS = 10000;
    /** the id of the programme on air at the start; the n-th after it has FIRST_ID + n */
    private static final int FIRST_ID = 100000;

    private static StubServer server;
    private static String channel;
    private static String timeshift;
    private static int days;
    /** when the store was seeded, on a whole minute; broadcast days are centred on it */
    private static long seeded;
    private static LocalDate seedDate;
    /** every programme of the published days and one more either side, earliest first */
    private static final List<Programme> programmes = new ArrayList<>();
    /** rundown entry -> its replacements as the app's LiveBean.ReLiveBean */
    private static final Map<JsonObject, JsonArray> replacements = new HashMap<>();

    private static final class Programme {
        final int id;
        final JsonObject entry;
        final long start;
        final long end;

        Programme(int id, JsonObject entry, long start) {
            this.id = id;
            this.entry = entry;
            this.start = start;
            end = start + minutes(entry);
        }

        boolean disablePlay() {
            return entry.has("disablePlay") && entry.get("disablePlay").getAsInt() == 1;
        }
    }

    private LiveEndpoints() {
    }

    static void register(StubServer stubServer) {
        synchronized (LiveEndpoints.class) {
            server = stubServer;
            seed();
        }
        server.route("sportsapi.example/wxsports_phone/wa5lives", LiveEndpoints::programmes);
        server.route(timeshift, LiveEndpoints::stream);
    }

    private static void seed() {
        JsonObject data = JsonParser.parseString(StubServer.data("programmes.json")).getAsJsonObject();
        JsonObject matches = JsonParser.parseString(StubServer.data("matches.json")).getAsJsonObject();
        channel = data.get("channel").getAsString();
        boolean known = false;
        for (JsonElement element : matches.getAsJsonArray("channels")) {
            known |= channel.equals(element.getAsJsonObject().get("key").getAsString());
        }
        if (!known) {
            throw new IllegalStateException("no channel " + channel + " in matches.json");
        }
        timeshift = "stream-api.example/timeshift/" + channel + ".m3u8";
        days = data.get("days").getAsInt();
        seeded = System.currentTimeMillis() / MINUTE * MINUTE;
        seedDate = Instant.ofEpochMilli(seeded).atZone(ZoneId.systemDefault()).toLocalDate();
        Map<String, String> videos = new HashMap<>();
        for (JsonElement match : matches.getAsJsonArray("matches")) {
            for (JsonElement video : match.getAsJsonObject().getAsJsonArray("videos")) {
                videos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject().get("topic").getAsString());
            }
        }
        JsonArray rundown = data.getAsJsonArray("rundown");
        replacements.clear();
        for (JsonElement element : rundown) {
            JsonArray replace = new JsonArray();
            JsonArray ids = element.getAsJsonObject().getAsJsonArray("replace");
            for (JsonElement id : ids == null ? new JsonArray() : ids) {
                String topic = videos.get(id.getAsString());
                if (topic == null) {
                    throw new IllegalStateException("no video " + id + " in matches.json");
                }
                JsonObject clip = new JsonObject();
                clip.addProperty("title", topic);
                clip.addProperty("img", logo(topic));
                clip.addProperty("url", server.url(VIDEO + "?id=" + URLEncoder.encode(id.getAsString(), StandardCharsets.UTF_8)));
                replace.add(clip);
            }
            replacements.put(element.getAsJsonObject(), replace);
        }
        // back from the programme on air to before the first published day, then forth past the last
        int onAir = data.get("onAir").getAsInt();
        int n = 0;
        long start = seeded - data.get("minutesIn").getAsLong() * MINUTE;
        while (start > dayStart(-days - 1)) {
            start -= minutes(entry(rundown, onAir + --n));
        }
        programmes.clear();
        for (; start < dayStart(days + 2); n++) {
            programmes.add(new Programme(FIRST_ID + n, entry(rundown, onAir + n), start));
            start = programmes.get(programmes.size() - 1).end;
        }
    }

    /** Whether room is a programme's chat room, named by the programme's id. */
    static boolean isProgrammeRoom(String room) {
        synchronized (LiveEndpoints.class) {
            for (Programme programme : programmes) {
                if (String.valueOf(programme.id).equals(room)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static JsonObject entry(JsonArray rundown, int index) {
        return rundown.get(Math.floorMod(index, rundown.size())).getAsJsonObject();
    }

    private static long minutes(JsonObject entry) {
        return entry.get("minutes").getAsLong() * MINUTE;
    }

    /** The start of broadcast day d (0 today, the stand-in's start date): 12 hours before its time of day. */
    private static long dayStart(long d) {
        return seeded - DAY / 2 + d * DAY;
    }

    private static long now() {
        synchronized (MatchEndpoints.class) {
            return MatchEndpoints.now();
        }
    }

    // 节目单: the programmes starting in broadcast day dateStr (yyyyMMdd), earliest first, each with
    // livestat 0 upcoming, 1 live, 2 replay by the clock; a day not published has none
    private static Object programmes(StubServer.Request request) {
        LocalDate date;
        try {
            date = LocalDate.parse(request.param("dateStr", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return StubServer.envelope(1, "dateStr is yyyyMMdd", null);
        }
        long day = ChronoUnit.DAYS.between(seedDate, date);
        long now = now();
        JsonArray rows = new JsonArray();
        for (Programme programme : Math.abs(day) <= days ? programmes : new ArrayList<Programme>()) {
            if (programme.start >= dayStart(day) && programme.start < dayStart(day + 1)) {
                String title = programme.entry.get("title").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("id", programme.id);
                row.addProperty("title", title);
                row.addProperty("img", logo(title));
                row.addProperty("playUrl", server.url(timeshift));
                row.addProperty("dateTime", programme.start);
                row.addProperty("endTime", programme.end);
                row.addProperty("livestat", now < programme.start ? 0 : now < programme.end ? 1 : 2);
                row.addProperty("disablePlay", programme.disablePlay() ? 1 : 0);
                row.add("replace_live", replacements.get(programme.entry));
                rows.add(row);
            }
        }
        return StubServer.envelope(0, "", rows);
    }

    // 频道直播流: without wsStart/wsEnd the channel live (302 to its line-1 playlist); with them (seconds)
    // the recording of that past window, a VOD playlist of the live segments of those times; refused
    // where a programme without mobile rights is on, and before the first published day
    private static Object stream(StubServer.Request request) {
        long now = now();
        if (!request.params.containsKey("wsStart") && !request.params.containsKey("wsEnd")) {
            return blocked(now, now + 1) ? StubServer.Reply.refuse(403, "no mobile rights for the programme on air")
                    : StubServer.Reply.redirect(server.url(LIVE_PLAY + "?channel=" + channel + "&line=1"));
        }
        long from = millis(request, "wsStart");
        long to = millis(request, "wsEnd");
        if (from <= 0 || to <= from) {
            return StubServer.Reply.refuse(400, "wsStart before wsEnd, in seconds");
        } else if (to > now) {
            return StubServer.Reply.refuse(404, "not recorded yet");
        } else if (from < dayStart(-days)) {
            return StubServer.Reply.refuse(404, "no longer kept");
        } else if (blocked(from, to)) {
            return StubServer.Reply.refuse(403, "no mobile rights for a programme of this window");
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                + "#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:" + from / SEGMENT_MS + "\n");
        for (long t = from / SEGMENT_MS * SEGMENT_MS; t < to; t += SEGMENT_MS) {
            m3u8.append("#EXTINF:10.0,\n").append(server.url(SEGMENT + "?channel=" + channel + "&line=1&seq="
                    + t / SEGMENT_MS)).append('\n');
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    private static boolean blocked(long from, long to) {
        for (Programme programme : programmes) {
            if (programme.disablePlay() && programme.start < to && programme.end > from) {
                return true;
            }
        }
        return false;
    }

    private static long millis(StubServer.Request request, String key) {
        try {
            return Long.parseLong(request.param(key, "")) * 1000;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String logo(String name) {
        return server.url("img.example/logo?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
    }
}
