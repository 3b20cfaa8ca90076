package com.cyralin.eastsports.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend hosts (user-api, match-api, data-api, ... under .example): one small
 * HTTP server on 127.0.0.1 with a free port. The app reaches it through the system property
 * "api.server" (read by ServiceGenerator), which keeps the original host as the first path segment:
 * http://127.0.0.1:PORT/match-api.example/serverts/getserverts. Every answer is computed from the
 * request and an in-memory store seeded from the files in stubs/server/data.
 */
public class StubServer {

    /** One endpoint: computes the answer body (JSON or other text) from the request. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A parsed request: host, path, query and form fields merged in params, raw body kept. */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Request(String method, String host, String path, byte[] body, String contentType) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
            this.contentType = contentType;
        }

        public String param(String key) {
            return params.get(key);
        }

        public String param(String key, String defaultValue) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? defaultValue : value;
        }

        public int intParam(String key, int defaultValue) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }
    }

    /** An answer with a status of its own: a redirect (302 and Location) or a refusal with a text. */
    public static final class Reply {
        final int status;
        final String location;
        final String text;

        private Reply(int status, String location, String text) {
            this.status = status;
            this.location = location;
            this.text = text;
        }

        public static Reply redirect(String location) {
            return new Reply(302, location, "");
        }

        public static Reply refuse(int status, String text) {
            return new Reply(status, null, text);
        }
    }

    private static StubServer sInstance;

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        Endpoints.register(this);
        server.start();
    }

    /**
     * The stand-in, started on first use; points the app at it (api.server).
     */
    public static synchronized StubServer get() throws IOException {
        if (sInstance == null) {
            sInstance = new StubServer();
        }
        // each Robolectric sandbox loads its own copy of this class: point the app at this one
        System.setProperty("api.server", sInstance.baseUrl());
        return sInstance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An address under this server for links it hands out (pages, images, streams). */
    public String url(String hostAndPath) {
        return baseUrl() + "/" + hostAndPath;
    }

    /** Registers an endpoint by host and path, e.g. "match-api.example/serverts/getserverts". */
    public void route(String hostAndPath, Handler handler) {
        routes.put(trim(hostAndPath), handler);
    }

    /** Reads a seed file of stubs/server/data. */
    public static String data(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("missing seed file " + name, e);
        }
    }

    private static String trim(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String full = trim(exchange.getRequestURI().getRawPath());
            int slash = full.indexOf('/');
            String host = slash < 0 ? full : full.substring(0, slash);
            String path = slash < 0 ? "" : full.substring(slash + 1);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Request request = new Request(exchange.getRequestMethod(), host, path, body, contentType);
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            Handler handler = routes.get(full);
            if (handler == null) {
                respond(exchange, 404, "text/plain", ("no stand-in endpoint " + full).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = handler.handle(request);
            if (answer instanceof Reply) {
                Reply reply = (Reply) answer;
                if (reply.location != null) {
                    exchange.getResponseHeaders().set("Location", reply.location);
                }
                respond(exchange, reply.status, "text/plain; charset=utf-8", reply.text.getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                respond(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else if (answer instanceof String) {
                respond(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                respond(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            respond(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    /** {"code": code, "msg": msg, "data": data}: the envelope most endpoints answer with. */
    public static JsonObject envelope(int code, String msg, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", GSON.toJsonTree(data));
        }
        return json;
    }
}
