/*
 * register builds one instance, parsing the league store once, and routes two paths: the stored
 * league list as is, and a handler dispatching on datatype. Standings are sorted copies of the
 * teams, by win rate for basketball or by points then goal difference for football, with rank,
 * logo link and derived columns as strings; grouped leagues give one titled list per group. Other
 * datatypes split at the last underscore into a league code, with _player removed, and a category
 * whose holders are listed highest first. Without such an underscore the answer is code 400; an
 * unknown league throws.
 */
package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The data tab: the league list, and for datatype = nba_paiming | CODE_jifenbang | CODE_CATEGORY the
 * ranking, standings (grouped where the league has groups) and player statistics, all computed
 * from the seed records in data/league_data.json.
 */
final class DataEndpoints {

    /** Basketball categories the app reads as a per-game average (场均) or as a rate (命中率). */
    private static final List<String> NBA_RATES = Arrays.asList("shentou", "sanfen", "faqiu");

    private final StubServer server;
    private final JsonObject store = JsonParser.parseString(StubServer.data("league_data.json")).getAsJsonObject();

    private DataEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        DataEndpoints data = new DataEndpoints(server);
        server.route("sports-data.example/data/app/app_data_tag.js", request -> data.store.get("leagues"));
        server.route("lottery-api.example/yingqiuba_lottery/app/data", data::answer);
    }

    private Object answer(StubServer.Request request) throws Exception {
        String datatype = request.param("datatype", "");
        JsonArray rows;
        if ("nba_paiming".equals(datatype)) {
            rows = groups(store.getAsJsonObject("nba").getAsJsonArray("groups"), this::basketballTable);
        } else if (datatype.endsWith("_jifenbang")) {
            JsonObject league = league(datatype.substring(0, datatype.length() - "_jifenbang".length()));
            if (league.has("groups")) {
                rows = groups(league.getAsJsonArray("groups"), this::footballTable);
            } else if (isFootball(league.getAsJsonArray("teams"))) {
                rows = footballTable(league.getAsJsonArray("teams"));
            } else {
                rows = basketballTable(league.getAsJsonArray("teams"));
            }
        } else {
            int split = datatype.lastIndexOf('_');
            if (split <= 0) {
                return StubServer.envelope(400, "unknown datatype " + datatype, null);
            }
            String code = datatype.substring(0, split).replace("_player", "");
            rows = statistics(code, league(code).getAsJsonArray("players"), datatype.substring(split + 1));
        }
        JsonObject inner = new JsonObject();
        inner.add("data", rows);
        return StubServer.envelope(0, "ok", inner);
    }

    private JsonObject league(String code) {
        JsonObject league = store.getAsJsonObject(code);
        if (league == null) {
            throw new IllegalArgumentException("no league " + code);
        }
        return league;
    }

    private static boolean isFootball(JsonArray teams) {
        return teams.size() > 0 && teams.get(0).getAsJsonObject().has("平");
    }

    private static int num(JsonObject row, String key) {
        return row.get(key).getAsInt();
    }

    private String logo(String team) throws Exception {
        return server.url("img.example/logo?name=" + URLEncoder.encode(team, "UTF-8"));
    }

    /** A table computed by table for each group, under the group's title. */
    private static JsonArray groups(JsonArray groups, Table table) throws Exception {
        JsonArray result = new JsonArray();
        for (JsonElement group : groups) {
            JsonObject item = new JsonObject();
            item.addProperty("title", group.getAsJsonObject().get("title").getAsString());
            item.add("list", table.of(group.getAsJsonObject().getAsJsonArray("teams")));
            result.add(item);
        }
        return result;
    }

    private interface Table {
        JsonArray of(JsonArray teams) throws Exception;
    }

    /** Basketball table: 胜率, and 胜差 against the leader. */
    private JsonArray basketballTable(JsonArray teams) throws Exception {
        List<JsonObject> sorted = sorted(teams, Comparator.comparingDouble(t -> -winRate(t)));
        JsonArray rows = new JsonArray();
        JsonObject leader = sorted.isEmpty() ? null : sorted.get(0);
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject team = sorted.get(i);
            int win = num(team, "胜");
            int loss = num(team, "负");
            JsonObject row = new JsonObject();
            row.addProperty("排名", String.valueOf(i + 1));
            row.addProperty("球队", team.get("球队").getAsString());
            row.addProperty("球队图标", logo(team.get("球队").getAsString()));
            row.addProperty("胜", String.valueOf(win));
            row.addProperty("负", String.valueOf(loss));
            row.addProperty("场数", String.valueOf(win + loss));
            row.addProperty("胜率", String.format(Locale.US, "%.1f%%", winRate(team) * 100));
            double behind = ((num(leader, "胜") - win) + (loss - num(leader, "负"))) / 2.0;
            row.addProperty("胜差", String.format(Locale.US, "%.1f", behind));
            row.addProperty("积分", String.valueOf(2 * win + loss));
            rows.add(row);
        }
        return rows;
    }

    private static double winRate(JsonObject team) {
        int games = num(team, "胜") + num(team, "负");
        return games == 0 ? 0 : num(team, "胜") / (double) games;
    }

    /** Football table: 3 points a win, 1 a draw; ties broken by goal difference. */
    private JsonArray footballTable(JsonArray teams) throws Exception {
        List<JsonObject> sorted = sorted(teams, Comparator.comparingInt((JsonObject t) -> -points(t))
                .thenComparingInt(t -> num(t, "失") - num(t, "进")));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject team = sorted.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("排名", String.valueOf(i + 1));
            row.addProperty("球队", team.get("球队").getAsString());
            row.addProperty("球队图标", logo(team.get("球队").getAsString()));
            row.addProperty("场次", String.valueOf(num(team, "胜") + num(team, "平") + num(team, "负")));
            row.addProperty("胜", String.valueOf(num(team, "胜")));
            row.addProperty("平", String.valueOf(num(team, "平")));
            row.addProperty("负", String.valueOf(num(team, "负")));
            row.addProperty("进/失球", num(team, "进") + "/" + num(team, "失"));
            row.addProperty("积分", String.valueOf(points(team)));
            rows.add(row);
        }
        return rows;
    }

    private static int points(JsonObject team) {
        return 3 * num(team, "胜") + num(team, "平");
    }

    /** The players who have a value in the category, best first, under the key the app reads for it. */
    private static JsonArray statistics(String code, JsonArray players, String category) {
        List<JsonObject> having = new ArrayList<>();
        for (JsonElement player : players) {
            if (player.getAsJsonObject().has(category)) {
                having.add(player.getAsJsonObject());
            }
        }
        having.sort(Comparator.comparingDouble(p -> -p.get(category).getAsDouble()));
        String key = valueKey(code, category);
        JsonArray rows = new JsonArray();
        for (int i = 0; i < having.size(); i++) {
            JsonObject player = having.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("排名", String.valueOf(i + 1));
            row.addProperty("球员", player.get("球员").getAsString());
            row.addProperty("球队", player.get("球队").getAsString());
            row.addProperty(key, player.get(category).getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static String valueKey(String code, String category) {
        if ("nba".equals(code)) {
            return NBA_RATES.contains(category) ? "命中率" : "场均";
        }
        switch (category) {
            case "sheshoubang":
            case "jinqiubang":
                return "进球";
            case "defen":
                return "得分";
            case "lanban":
                return "篮板";
            case "zhugong":
            case "zhugongbang":
                return "助攻";
            case "qiangduan":
                return "抢断";
            case "gaimao":
                return "盖帽";
            case "shiwu":
                return "失误";
            case "fangui":
                return "犯规";
            default:
                return "总计";
        }
    }

    private static List<JsonObject> sorted(JsonArray items, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
        list.sort(order);
        return list;
    }
}
