package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the images API (the real server can't be had). It serves, from its own data file
 * stubs/content/images-api.json:
 * GET https://images.example/api/recientes.php
 *     {"ArteBiblico":[{"id","category_name","image","view_count","download_count"}, ...]}
 *     with the counts as they stand now;
 * GET https://images.example/api/estadisticas.php?action=view|download&id=ID
 *     counts one view or download of the image and answers
 *     {"success":true,"id":ID,"view_count":V,"download_count":D}; an unknown id gets 404.
 * The image files are static files under stubs/content/images.example/imagenes/.
 */
public final class ImagesApi implements HttpHandler {
    public static final String HOST = "images.example";
    public static final String RECENT_PATH = "/api/recientes.php";
    public static final String STATS_PATH = "/api/estadisticas.php";

    private final LinkedHashMap<String, JSONObject> images = new LinkedHashMap<>();

    public ImagesApi(File dataFile) throws IOException, JSONException {
        JSONArray list = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("ArteBiblico");
        for (int i = 0; i < list.length(); i++) {
            JSONObject image = list.getJSONObject(i);
            images.put(image.getString("id"), image);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = new JSONObject().put("success", false);
            } else if (RECENT_PATH.equals(path)) {
                answer = recent();
            } else if (STATS_PATH.equals(path)) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String action = query.get("action");
                if (!"view".equals(action) && !"download".equals(action)) {
                    status = 400;
                    answer = new JSONObject().put("success", false).put("error", "Acción desconocida");
                } else {
                    answer = count(query.get("id"), "view".equals(action) ? "view_count" : "download_count");
                    if (answer == null) {
                        status = 404;
                        answer = new JSONObject().put("success", false).put("error", "Imagen no encontrada");
                    }
                }
            } else {
                status = 404;
                answer = new JSONObject().put("success", false).put("error", "No encontrado");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject recent() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject image : images.values()) list.put(new JSONObject(image.toString()));
        return new JSONObject().put("ArteBiblico", list);
    }

    /** Adds one to the image's counter; null for an unknown id. */
    private synchronized JSONObject count(String id, String counter) throws JSONException {
        JSONObject image = id == null ? null : images.get(id.trim());
        if (image == null) return null;
        image.put(counter, image.optInt(counter, 0) + 1);
        return new JSONObject().put("success", true).put("id", image.getString("id"))
                .put("view_count", image.optInt("view_count", 0))
                .put("download_count", image.optInt("download_count", 0));
    }

    /** The counts of one image as they stand now, for the runs' reports and tests. */
    public synchronized int counter(String id, String counter) {
        JSONObject image = images.get(id);
        return image == null ? -1 : image.optInt(counter, 0);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
