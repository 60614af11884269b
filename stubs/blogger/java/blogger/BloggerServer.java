/*
 * Stand-in for the Blogger API v3, the server of both blogs, which can't be reached here. A small
 * HTTP server on 127.0.0.1 that answers GET /blogs/{blogId}/posts as the real service does: the
 * blog's posts from its data file (blogger/{blogId}.json beside this code), newest first, only
 * those that carry one of the comma-separated labels when labels is given, in pages of five with
 * nextPageToken naming the next page. It serves the pictures that the posts show, under /pics/,
 * and gives their img src as absolute addresses of itself. The tests and the start run it.
 */
package blogger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BloggerServer {
    private static final int PAGE_SIZE = 5;
    private final HttpServer server;

    private BloggerServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static BloggerServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BloggerServer blogger = new BloggerServer(http);
        http.createContext("/blogs/", blogger::posts);
        http.createContext("/pics/", blogger::picture);
        http.start();
        return blogger;
    }

    /** The address that stands for https://www.googleapis.com/blogger/v3. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void posts(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        InputStream data = path.length == 4 && path[3].equals("posts")
                ? resource("blogger/" + path[2] + ".json") : null;
        if (data == null) {
            send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Reads only labels and pageToken; key, maxResults and orderBy, which the Blogger API
        // honours, change nothing here.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : new Gson().fromJson(new InputStreamReader(data, StandardCharsets.UTF_8), JsonArray.class)) {
            JsonObject post = element.getAsJsonObject();
            if (query.get("labels") == null || carriesOneOf(post, query.get("labels").split(","))) {
                post.addProperty("content", post.get("content").getAsString().replace("src=\"/", "src=\"" + url() + "/"));
                posts.add(post);
            }
        }
        posts.sort((a, b) -> b.get("published").getAsString().compareTo(a.get("published").getAsString()));

        // The token is the index of the page's first post, so page two of seven posts is "5",
        // holding posts 5 and 6; Blogger's tokens are opaque strings.
        int from = query.get("pageToken") == null ? 0 : Integer.parseInt(query.get("pageToken"));
        int to = Math.min(from + PAGE_SIZE, posts.size());
        JsonObject page = new JsonObject();
        page.addProperty("kind", "blogger#postList");
        if (to < posts.size()) {
            page.addProperty("nextPageToken", String.valueOf(to));
        }
        JsonArray items = new JsonArray();
        posts.subList(Math.min(from, to), to).forEach(items::add);
        page.add("items", items);
        send(exchange, 200, "application/json", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static boolean carriesOneOf(JsonObject post, String[] labels) {
        if (!post.has("labels")) {
            return false;
        }
        for (JsonElement label : post.getAsJsonArray("labels")) {
            if (Arrays.asList(labels).contains(label.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private void picture(HttpExchange exchange) throws IOException {
        InputStream picture = resource("blogger" + exchange.getRequestURI().getPath());
        if (picture == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            try (InputStream in = picture) {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private static InputStream resource(String name) {
        return BloggerServer.class.getClassLoader().getResourceAsStream(name);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length == 2 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
