/*
 * Stand-in for the news site's REST API, which cannot be had here. It serves ApiService's six
 * calls from news.tsv and categories.tsv beside this file, on this machine only:
 *
 *   java stubs/NewsServer.java 8080
 *
 * allnews lists the news, only one category's with category=ID, a one-item list with postid=ID;
 * featurednews the featured ones; category the categories; setpostlike?postid=ID adds one like to
 * that post, keeps it while the server runs and answers the new count. Every answer is
 * {"data": ...}. ApiService sends bare names in its paths (allnews?category&category=3): the last
 * non-empty value of a parameter counts.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.Predicate;

public class NewsServer {

    private static final String[] NEWS_FIELDS =
            {"id", "category", "featured", "likes", "comments", "date", "imagethumb", "imagefull", "title", "description"};
    private static final String[] CATEGORY_FIELDS = {"id", "title", "slug"};

    private static List<Map<String, String>> news;
    private static List<Map<String, String>> categories;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Path.of(System.getProperty("stubs.dir", "stubs"));
        news = read(dir.resolve("news.tsv"), NEWS_FIELDS);
        categories = read(dir.resolve("categories.tsv"), CATEGORY_FIELDS);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", NewsServer::handle);
        server.start();
        System.out.println("News server stand-in on http://localhost:" + port + "/");
    }

    /** Reads a tab-separated file whose first line names the columns; fields must match them. */
    private static List<Map<String, String>> read(Path file, String[] fields) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isBlank()) continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < fields.length; i++) row.put(fields[i], i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String data;
        synchronized (NewsServer.class) {
            switch (name) {
                case "allnews":
                    String postId = query.get("postid");
                    String category = query.get("category");
                    data = newsWhere(row -> (postId == null || row.get("id").equals(postId))
                            && (category == null || row.get("category").equals(category)));
                    break;
                case "featurednews":
                    data = newsWhere(row -> row.get("featured").equals("1"));
                    break;
                case "category":
                    data = list(categories, CATEGORY_FIELDS);
                    break;
                case "setpostlike":
                    data = like(query.get("postid"));
                    break;
                default:
                    send(exchange, 404, "{\"message\":\"no route " + json(path) + "\"}");
                    return;
            }
        }
        send(exchange, 200, "{\"data\":" + data + "}");
    }

    /** The last non-empty value of each parameter; bare names and empty values are passed over. */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0 || eq == pair.length() - 1) continue;
            query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String newsWhere(Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : news) if (filter.test(row)) rows.add(row);
        return list(rows, new String[]{"id", "title", "likes", "comments", "imagethumb", "imagefull", "date", "description"});
    }

    private static String like(String postId) {
        for (Map<String, String> row : news) {
            if (row.get("id").equals(postId)) {
                int likes = Integer.parseInt(row.get("likes")) + 1;
                row.put("likes", String.valueOf(likes));
                return "{\"likes\":" + likes + "}";
            }
        }
        return "null";
    }

    private static String list(List<Map<String, String>> rows, String[] fields) {
        StringJoiner items = new StringJoiner(",", "[", "]");
        for (Map<String, String> row : rows) {
            StringJoiner item = new StringJoiner(",", "{", "}");
            for (String field : fields) {
                // An empty cell is left out, so the app reads it as null.
                if (!row.get(field).isEmpty()) item.add("\"" + field + "\":\"" + json(row.get(field)) + "\"");
            }
            items.add(item.toString());
        }
        return items.toString();
    }

    private static String json(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
