package biblia.cristiana.audio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
 * The image files are plain files under stubs/content/images.example/imagenes/.
 */
public final class ImagesApi implements HttpHandler {
    private final LinkedHashMap<String, JSONObject> images = new LinkedHashMap<>();

    public ImagesApi() {
        try {
            File data = new File(ContentStandIn.contentDir(), "images-api.json");
            JSONArray list = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                    .getJSONArray("ArteBiblico");
            for (int i = 0; i < list.length(); i++) {
                images.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("images-api.json: " + e, e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/api/recientes.php")) {
                ContentStandIn.sendJson(exchange, 200, recent().toString());
            } else if (path.equals("/api/estadisticas.php")) {
                Map<String, String> params = ContentStandIn.params(exchange);
                String action = params.get("action");
                JSONObject answer = "view".equals(action) || "download".equals(action)
                        ? count(params.get("id"), action + "_count") : null;
                if (answer == null) {
                    ContentStandIn.sendJson(exchange, "view".equals(action) || "download".equals(action) ? 404 : 400,
                            "{\"success\":false}");
                } else {
                    ContentStandIn.sendJson(exchange, 200, answer.toString());
                }
            } else {
                ContentStandIn.sendJson(exchange, 404, "{\"success\":false}");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private synchronized JSONObject recent() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject image : images.values()) list.put(new JSONObject(image.toString()));
        return new JSONObject().put("ArteBiblico", list);
    }

    /** Adds one to the image's view_count or download_count; null for an unknown id. */
    private synchronized JSONObject count(String id, String counter) throws JSONException {
        JSONObject image = id == null ? null : images.get(id.trim());
        if (image == null) return null;
        image.put(counter, image.optInt(counter, 0) + 1);
        return new JSONObject().put("success", true).put("id", image.getString("id"))
                .put("view_count", image.optInt("view_count", 0))
                .put("download_count", image.optInt("download_count", 0));
    }
}
