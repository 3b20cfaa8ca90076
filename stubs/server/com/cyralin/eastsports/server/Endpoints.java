package com.cyralin.eastsports.server;

import com.google.gson.JsonObject;

/**
 * The stand-in's endpoints, grouped by what the app does with them.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer server) {
        // 服务端时间戳: ts in seconds, number = the shortest ts the app accepts
        server.route("match-api.example/serverts/getserverts", request -> {
            JsonObject json = new JsonObject();
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            json.addProperty("ts", ts);
            json.addProperty("number", ts.length());
            return json;
        });
        UserEndpoints.register(server);
    }
}
