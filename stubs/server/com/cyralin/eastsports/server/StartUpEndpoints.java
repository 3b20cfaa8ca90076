package com.cyralin.eastsports.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start-up services: the ad endpoint (ads from a store seeded by data/ads.json, which holds none;
 * tests put some in with addAd) with its report addresses and landing pages; the log endpoints of
 * applog.example and the collectors, which keep what arrives (read with received); the update file
 * (data/update.json: the newest version, setLatestVersion changes it) and its package.
 */
public final class StartUpEndpoints {

    private static final String AD_HOST = "ad-api.example";
    private static final String[] LOGS = {
            "applog.example/dfsportsapplog/install", "applog.example/dfsportsapplog/online",
            "applog.example/dfsportsapplog/push", "collector-a.example/wxsportsdatah5/active",
            "collector-a.example/wxsportsdatah5/online", "collector-b.example/dfsportsdatah5/onclick",
            "collector-c.example/dfsportsapplog/videoact"};
    private static final String[] AD_REPORTS = {"show", "inview", "click", "gd"};

    private static final List<JsonObject> ads = new ArrayList<>();
    /** host/path -> the parameters of each request that arrived there, oldest first */
    private static final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private static JsonObject update;

    private StartUpEndpoints() {
    }

    static void register(final StubServer server) {
        reset();
        server.route(AD_HOST + "/apiadv/getad", request -> ads(server, request));
        server.route(AD_HOST + "/page", StartUpEndpoints::landingPage);
        for (String report : AD_REPORTS) {
            server.route(AD_HOST + "/rep/" + report, StartUpEndpoints::keep);
        }
        for (String log : LOGS) {
            server.route(log, StartUpEndpoints::keep);
        }
        server.route("update.example/data/log_app/log_android.js", request -> updateFile());
        server.route("update.example/apk/download", request -> updatePackage(request.param("version", "")));
    }

    /** Puts a splash ad (slot AOPEN, full screen, reported by the ad server and by the client) in the store. */
    public static synchronized void addAd(String id, int showtime, boolean retreat) {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("slotid", "AOPEN");
        ad.addProperty("showtime", showtime);
        ad.addProperty("isfullscreen", 1);
        ad.addProperty("isdsp", 0);
        ad.addProperty("isretreatad", retreat ? 1 : 0);
        ad.addProperty("isclientreport", 1);
        ads.add(ad);
    }

    /** Back to the ads of data/ads.json and the version of data/update.json. */
    public static synchronized void reset() {
        ads.clear();
        for (JsonElement ad : JsonParser.parseString(StubServer.data("ads.json")).getAsJsonArray()) {
            ads.add(ad.getAsJsonObject());
        }
        update = JsonParser.parseString(StubServer.data("update.json")).getAsJsonObject();
    }

    /** What arrived at host/path so far, oldest first; the applog "param" decoded from Base64. */
    public static synchronized List<Map<String, String>> received(String hostAndPath) {
        return new ArrayList<>(received.getOrDefault(hostAndPath, new ArrayList<>()));
    }

    /** The newest version the update file names. */
    public static synchronized void setLatestVersion(int vercode, String version, String... msg) {
        update.addProperty("vercode", vercode);
        update.addProperty("version", version);
        JsonArray notes = new JsonArray();
        for (String note : msg) {
            notes.add(note);
        }
        update.add("msg", notes);
    }

    /** The package of that version, as the download answers it. */
    public static byte[] updatePackage(String version) {
        return ("eastsports " + version + " package").getBytes(StandardCharsets.UTF_8);
    }

    // 广告: the stored ads of the slot in the request's paramjson, with links to this server
    private static synchronized JsonObject ads(StubServer server, StubServer.Request request) {
        JsonObject paramjson = JsonParser.parseString(request.param("paramjson", "{}")).getAsJsonObject();
        String slotid = paramjson.has("slotid") ? paramjson.get("slotid").getAsString() : "";
        JsonArray data = new JsonArray();
        for (JsonObject stored : ads) {
            if (!slotid.equals(stored.get("slotid").getAsString())) {
                continue;
            }
            String id = stored.get("id").getAsString();
            JsonObject ad = stored.deepCopy();
            ad.remove("id");
            ad.addProperty("adv_id", id);
            ad.addProperty("adidx", String.valueOf(data.size() + 1));
            ad.addProperty("url", server.url(AD_HOST + "/page?id=" + id + "&step=1"));
            ad.addProperty("accurateurl", "");
            JsonObject image = new JsonObject();
            image.addProperty("src", server.url("img.example/logo?name=ad-" + id));
            ad.add("lbimg", new JsonArray());
            ad.getAsJsonArray("lbimg").add(image);
            for (String report : new String[]{"show", "inview", "click"}) {
                JsonArray urls = new JsonArray();
                urls.add("http://" + AD_HOST + "/rep/" + report + "?id=" + id);
                ad.add(report + "rep", urls);
            }
            ad.addProperty("reporturl", "http://" + AD_HOST + "/rep/gd");
            data.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    // 广告落地页: each step links to the next one
    private static String landingPage(StubServer.Request request) {
        String id = request.param("id", "");
        int step = request.intParam("step", 1);
        return "<html><head><meta charset=\"utf-8\"><title>" + id + " " + step + "</title></head><body><h1>" + id
                + " " + step + "</h1><a href=\"page?id=" + id + "&step=" + (step + 1) + "\">next</a></body></html>";
    }

    private static Object keep(StubServer.Request request) {
        Map<String, String> params = new LinkedHashMap<>(request.params);
        if ("applog.example".equals(request.host) && params.containsKey("param")) {
            params.put("param", new String(Base64.getDecoder().decode(params.get("param")), StandardCharsets.UTF_8));
        }
        synchronized (StartUpEndpoints.class) {
            received.computeIfAbsent(request.host + "/" + request.path, key -> new ArrayList<>()).add(params);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("stat", 0);
        return answer;
    }

    // 升级文件: the newest version, with the address of its package
    private static synchronized JsonObject updateFile() {
        JsonObject file = update.deepCopy();
        file.addProperty("url", "http://update.example/apk/download?version=" + update.get("version").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("android", file);
        return answer;
    }
}
