// Stand-in for the Khortha Video PHP server (which can't be had here): serves the calls the app makes
// from data.json; tests start it on a free port.
package com.mn.khortha.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    /** Items per page for the paged calls. */
    public static final int PAGE = 5;

    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparingInt((JsonObject v) -> Integer.parseInt(v.get("id").getAsString())).reversed();
    private static final Comparator<JsonObject> MOST_VIEWED =
            Comparator.comparingLong((JsonObject v) -> Long.parseLong(v.get("views").getAsString())).reversed()
                    .thenComparing(NEWEST);

    private final Gson gson = new Gson();
    private final JsonObject settings;
    private final JsonArray categories;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();   // by id, in file order
    private final Map<String, String> userIds = new HashMap<>();            // device id -> user id
    private final Map<String, List<String>> favourites = new HashMap<>();  // userid + package -> video ids
    private HttpServer server;
    private ExecutorService pool;

    public StubServer(String dataFile) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        settings = data.getAsJsonObject("settings");
        categories = data.getAsJsonArray("categories");
        for (JsonElement v : data.getAsJsonArray("videos")) {
            videos.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject());
        }
    }

    /** Starts on a free port of 127.0.0.1 and answers the base URL, e.g. "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        return start(0);
    }

    private synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The favourite video ids of that user and package, in the order they were added. */
    public synchronized List<String> favourites(String userid, String pack) {
        return new ArrayList<>(favourites.getOrDefault(userid + "\n" + pack, List.of()));
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer("stubs/server/data.json");
        System.out.println(stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Object body = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
            if (body == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
            } else if (body instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", (String) body);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) body));
            }
        } catch (IllegalArgumentException e) {   // bad escape in the query, or a number that isn't one
            send(ex, 400, "text/plain; charset=utf-8", "bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    /** The body for a call: a String (sent as text), a JsonElement (sent as JSON) or null (404). */
    private synchronized Object answer(String path, Map<String, String> q) {
        String filter = q.getOrDefault("filter", "");
        int offset = number(q.get("offset"));
        String favKey = q.getOrDefault("userid", "") + "\n" + q.getOrDefault("package", "");
        switch (path) {
            case "/getUserId.php":
                return userIds.computeIfAbsent(q.getOrDefault("deviceid", ""), d -> String.valueOf(userIds.size() + 1));
            case "/getSettings.php":
                return settings;
            case "/getHomeFragment5.php": {
                JsonObject home = new JsonObject();
                home.add("recommendedVideos", page(select(v -> true, MOST_VIEWED), 0));
                home.add("latestVideos", page(select(v -> true, NEWEST), 0));
                home.add("categories", categories);
                JsonArray rows = new JsonArray();
                for (JsonElement c : categories) {
                    int id = c.getAsJsonObject().get("id").getAsInt();
                    rows.addAll(page(select(v -> category(v) == id, NEWEST), 0));
                }
                home.add("videos", rows);
                return home;
            }
            case "/getCategories3.php":
                return categories;
            case "/getTrendingVideos.php":
                return page(select(v -> titleHas(v, filter), MOST_VIEWED), offset);
            case "/getHomeVideosByCategoryId.php": {
                int id = number(q.get("categoryid"));
                return page(select(v -> category(v) == id && titleHas(v, filter), NEWEST), offset);
            }
            case "/getSearchVideos.php":
                return page(select(v -> titleHas(v, q.getOrDefault("keyword", "")), NEWEST), offset);
            case "/getNotificationVideos.php":
                return page(select(v -> titleHas(v, filter), NEWEST), offset);
            case "/getFavouriteVideos2.php":
                return toArray(favourites.getOrDefault(favKey, List.of()).stream()
                        .map(videos::get).collect(Collectors.toList()));
            case "/addFavouriteVideo.php": {
                String id = q.getOrDefault("videoid", "");
                if (!videos.containsKey(id)) return "failure";
                List<String> ids = favourites.computeIfAbsent(favKey, k -> new ArrayList<>());
                if (!ids.contains(id)) ids.add(id);
                return "success";
            }
            case "/removeAllFavouriteVideos.php":
                favourites.remove(favKey);
                return "success";
            case "/getSuggestedVideos2.php": {
                int id = number(q.get("categoryid"));
                String self = q.getOrDefault("videoid", "");
                JsonObject suggested = new JsonObject();
                suggested.add("videos", toArray(select(
                        v -> category(v) == id && !v.get("id").getAsString().equals(self), NEWEST)));
                return suggested;
            }
            default:
                return null;
        }
    }

    private List<JsonObject> select(Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        return videos.values().stream().filter(keep).sorted(order).collect(Collectors.toList());
    }

    /** Items [offset, offset + PAGE) of the list; empty past the end. */
    private static JsonArray page(List<JsonObject> list, int offset) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return toArray(list.subList(from, Math.min(from + PAGE, list.size())));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static boolean titleHas(JsonObject video, String text) {
        return video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private static int category(JsonObject video) {
        return video.get("subCategoryId").getAsInt();
    }

    private static int number(String text) {
        return text == null || text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
