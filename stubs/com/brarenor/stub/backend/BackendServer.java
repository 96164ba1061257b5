/*
 * Backend stand-in: a small HTTP server (the JDK's com.sun.net.httpserver) that takes the place of
 * https://app.backend.example and of the other hosts the app reaches (upload host, media and file
 * hosts, the points QR code). It keeps its state in memory, seeded from stubs/backend-seed.json,
 * and answers every path in the shape the app parses, {code, msg, data}, computing each answer
 * from that state. It also serves small generated media files under /media/ and the files
 * uploaded to it. The app is pointed at it by the system property brarenor.backend
 * (com.brarenor.httpserver.HostSetting).
 *
 * Start (from the project folder): mvn -B -o -q compile exec:java
 *            -Dexec.mainClass=com.brarenor.stub.backend.BackendServer [-Dbrarenor.backend.port=8080]
 *
 * Adding paths: one area class per part of the app (ContentRoutes, WorksRoutes, HomeworkRoutes,
 * UploadRoutes, PointsRoutes, UserRoutes, AppRoutes, EnjoyShowRoutes, ClassRoutes, MonthTestRoutes, MessageRoutes, SearchRoutes,
 * StudyDataRoutes) registers its paths with route(...); a new area adds its register call in start.
 */
package com.brarenor.stub.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** The property naming the seed file; by default stubs/backend-seed.json under the working folder. */
    public static final String SEED_PROPERTY = "brarenor.backend.seed";
    public static final String DEFAULT_SEED = "stubs/backend-seed.json";

    /** Computes the data of one answer; throw ApiError for an error answer. */
    public interface Route {
        JsonElement answer(Call call);
    }

    /** Writes a whole answer itself (images, upload host replies). */
    public interface RawRoute {
        void answer(Call call, HttpExchange exchange) throws IOException;
    }

    private static final class Entry {
        final boolean needsUser;
        final Route route;
        final RawRoute raw;

        Entry(boolean needsUser, Route route, RawRoute raw) {
            this.needsUser = needsUser;
            this.route = route;
            this.raw = raw;
        }
    }

    private final Map<String, Entry> routes = new LinkedHashMap<>();
    private final StandInState state;
    private HttpServer server;
    private ExecutorService executor;
    private String url;

    public BackendServer(StandInState state) {
        this.state = state;
    }

    /** Starts a stand-in on 127.0.0.1 (port 0 picks a free one), seeded from the seed file. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(StandInState.load(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)));
        ContentRoutes.register(backend);
        WorksRoutes.register(backend);
        HomeworkRoutes.register(backend);
        StudyDataRoutes.register(backend);
        UploadRoutes.register(backend);
        PointsRoutes.register(backend);
        UserRoutes.register(backend);
        AppRoutes.register(backend);
        EnjoyShowRoutes.register(backend);
        ClassRoutes.register(backend);
        MonthTestRoutes.register(backend);
        MessageRoutes.register(backend);
        SearchRoutes.register(backend);
        backend.listen(port);
        return backend;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("brarenor.backend.port", 8080);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in at " + backend.url() + " (" + backend.paths().size() + " paths)");
        System.out.println("Point the app at it with -Dbrarenor.backend=" + backend.url());
        Thread.currentThread().join();
    }

    /** Registers a path answered with {code:200, msg:"", data}; needsUser answers 401 without a valid token. */
    public void route(String path, boolean needsUser, Route route) {
        routes.put(path, new Entry(needsUser, route, null));
    }

    public void rawRoute(String path, boolean needsUser, RawRoute route) {
        routes.put(path, new Entry(needsUser, null, route));
    }

    public java.util.Set<String> paths() {
        return routes.keySet();
    }

    public StandInState state() {
        return state;
    }

    /** The base URL, e.g. http://127.0.0.1:8080 */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Call call = new Call(this, exchange, path, params(exchange, body), body);
            Entry entry = routes.get(path);
            if (entry == null) {
                if (!serveFile(exchange, path)) {
                    if (path.startsWith("/api/") || path.startsWith("/auth/")) {
                        sendEnvelope(exchange, 404, "404：没有这个路径 " + path, JsonNull.INSTANCE);
                    } else {
                        send(exchange, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                    }
                }
                return;
            }
            try {
                synchronized (state) {
                    if (entry.needsUser) {
                        call.user();
                    }
                    if (entry.raw != null) {
                        entry.raw.answer(call, exchange);
                    } else {
                        sendEnvelope(exchange, 200, "", entry.route.answer(call));
                    }
                }
            } catch (ApiError error) {
                sendEnvelope(exchange, error.code, error.getMessage(), JsonNull.INSTANCE);
            } catch (RuntimeException error) {
                error.printStackTrace();
                sendEnvelope(exchange, 500, "500：" + error, JsonNull.INSTANCE);
            }
        } finally {
            exchange.close();
        }
    }

    /** Media under /media/, uploaded files under their key, and any image/audio/video path by its ending. */
    private boolean serveFile(HttpExchange exchange, String path) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
            return false;
        }
        String key = path.startsWith("/") ? path.substring(1) : path;
        byte[] uploaded;
        synchronized (state) {
            uploaded = state.uploads.get(key);
            if (uploaded == null && key.startsWith("files/")) {
                uploaded = state.uploads.get(key.substring(6));
            }
        }
        if (uploaded != null) {
            send(exchange, 200, Media.contentType(path), uploaded);
            return true;
        }
        byte[] media = Media.forPath(path);
        if (media == null) {
            return false;
        }
        send(exchange, 200, Media.contentType(path), media);
        return true;
    }

    /** Sends {code, msg, data}, with media paths in data ("/media/...") made absolute. */
    void sendEnvelope(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", absolute(data == null ? JsonNull.INSTANCE : data.deepCopy()));
        send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : (bytes.length == 0 ? -1 : bytes.length));
        if (!head && bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                field.setValue(absolute(field.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            if (text.startsWith("/media/") || text.startsWith("/share/") || text.startsWith("/files/")) {
                return new JsonPrimitive(url + text);
            }
        }
        return element;
    }

    /** The JSON body's fields, or form fields, plus the query's. */
    private static JsonObject params(HttpExchange exchange, byte[] body) {
        JsonObject params = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                params = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all: no body fields
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            formFields(text, params);
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            formFields(query, params);
        }
        return params;
    }

    private static void formFields(String text, JsonObject into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.addProperty(name, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
