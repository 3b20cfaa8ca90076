package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The match filter's competition list: the competitions with matches of the asked type on the asked
 * day, grouped under their initials (A to Z), from data/match_filter.json. A match there lies on a
 * day counted from today (0 today, -1 yesterday) and has a state (0 not started, 1 playing, 2 over);
 * type "1" (即时) takes the matches not over, "2" (赛果) those over, "3" (赛程) those not started,
 * any other type all of them. isimp "1" keeps the first-level competitions only.
 */
public final class MatchFilterEndpoints {

    private static JsonObject store;
    private static int failures;

    private MatchFilterEndpoints() {
    }

    static void register(StubServer server) {
        synchronized (MatchFilterEndpoints.class) {
            store = JsonParser.parseString(StubServer.data("match_filter.json")).getAsJsonObject();
        }
        server.route("match-api.example/wxsports_phone/saishifilter", MatchFilterEndpoints::filter);
    }

    /** The next n loads of the list fail with a server error, as when the service is down. */
    public static synchronized void failNext(int n) {
        failures = n;
    }

    // 赛事筛选: allCount = the competition's matches of that day and type, hcCount = those with lottery
    private static synchronized JsonObject filter(StubServer.Request request) {
        if (failures > 0) {
            failures--;
            throw new IllegalStateException("competition list unavailable");
        }
        long day = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(request.param("date", LocalDate.now().toString())));
        String type = request.param("type", "");
        Map<Integer, int[]> counts = new HashMap<>();
        for (JsonElement element : store.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (match.get("day").getAsLong() == day && ofType(type, match.get("state").getAsInt())) {
                int[] count = counts.computeIfAbsent(match.get("competition").getAsInt(), id -> new int[2]);
                count[0]++;
                count[1] += match.get("lottery").getAsBoolean() ? 1 : 0;
            }
        }
        boolean importantOnly = "1".equals(request.param("isimp"));
        Map<String, JsonArray> groups = new TreeMap<>();
        for (JsonElement element : store.getAsJsonArray("competitions")) {
            JsonObject competition = element.getAsJsonObject();
            int[] count = counts.get(competition.get("id").getAsInt());
            if (count == null || importantOnly && !"1".equals(competition.get("isYiJi").getAsString())) {
                continue;
            }
            String initial = competition.get("initial").getAsString();
            JsonObject saishi = new JsonObject();
            saishi.addProperty("saishi", competition.get("name").getAsString());
            saishi.addProperty("saishi_id", competition.get("id").getAsString());
            saishi.addProperty("saiShiHeadChar", initial);
            saishi.addProperty("isFive", competition.get("isFive").getAsString());
            saishi.addProperty("isYiJi", competition.get("isYiJi").getAsString());
            saishi.addProperty("allCount", String.valueOf(count[0]));
            saishi.addProperty("hcCount", count[1]);
            groups.computeIfAbsent(initial, key -> new JsonArray()).add(saishi);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("initial", group.getKey());
            json.add("saishi", group.getValue());
            data.add(json);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static boolean ofType(String type, int state) {
        switch (type) {
            case "1":
                return state != 2;
            case "2":
                return state == 2;
            case "3":
                return state == 0;
            default:
                return true;
        }
    }
}
