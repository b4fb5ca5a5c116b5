package biblia.cristiana.audio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the devotional API (the real server can't be had). It serves, from its own data
 * file stubs/content/devotional-api.json:
 * GET  https://api.devotional-service.example/api/api_reflexiones_audio.php
 *      action=ultimos&pagina=N   {"success":true,"data":[episode, ...]} (page_size per page, newest first)
 *      action=episodio&episodio_id=ID   {"success":true,"data":episode} or 404
 * POST https://admin.example/api/api_reflexiones_audio_interaccion.php
 *      {"episodio_id":ID,"accion":"vista"|"amen","device_id":"..."}
 *      counts the view or the amen (one amen per device and episode) and answers
 *      {"success":true,"estadisticas":{"vistas":V,"amen":A}}; a repeated amen gets success false.
 * The episodes' audio and image files are static files under
 * stubs/content/api.devotional-service.example/media/.
 */
public final class DevotionalApi implements HttpHandler {
    public static final String LIST_HOST = "api.devotional-service.example";
    public static final String LIST_PATH = "/api/api_reflexiones_audio.php";
    public static final String INTERACTION_HOST = "admin.example";
    public static final String INTERACTION_PATH = "/api/api_reflexiones_audio_interaccion.php";

    private final LinkedHashMap<Integer, JSONObject> episodes = new LinkedHashMap<>();
    private final Set<String> amenDevices = new HashSet<>();
    private final int pageSize;
    /** While true every request gets 503: the server is down. */
    public static volatile boolean failing;

    DevotionalApi() throws IOException, JSONException {
        File dataFile = new File(ContentStandIn.contentDir(), "devotional-api.json");
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        pageSize = data.optInt("page_size", 10);
        JSONArray list = data.getJSONArray("episodes");
        for (int i = 0; i < list.length(); i++) {
            JSONObject episode = list.getJSONObject(i);
            episodes.put(episode.getInt("id"), episode);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (failing) {
                status = 503;
                answer = new JSONObject().put("success", false).put("error", "Servicio no disponible");
            } else if (INTERACTION_PATH.equals(path) && "POST".equals(exchange.getRequestMethod())) {
                answer = interaction(new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            } else if (LIST_PATH.equals(path) && "GET".equals(exchange.getRequestMethod())) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String action = query.get("action");
                if ("ultimos".equals(action)) {
                    answer = page(parse(query.get("pagina"), 1));
                } else if ("episodio".equals(action)) {
                    JSONObject episode = episodes.get(parse(query.get("episodio_id"), 0));
                    answer = new JSONObject().put("success", episode != null);
                    if (episode == null) {
                        status = 404;
                        answer.put("error", "Episodio no encontrado");
                    } else {
                        answer.put("data", episode);
                    }
                } else {
                    status = 400;
                    answer = new JSONObject().put("success", false).put("error", "Acción desconocida");
                }
            } else {
                status = 404;
                answer = new JSONObject().put("success", false).put("error", "No encontrado");
            }
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject();
            try {
                answer.put("success", false).put("error", "JSON no válido");
            } catch (JSONException ignored) {
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Page N (from 1) of the episodes, newest first; past the last page the list is empty. */
    private synchronized JSONObject page(int number) throws JSONException {
        JSONArray data = new JSONArray();
        int index = 0;
        int first = (Math.max(1, number) - 1) * pageSize;
        for (JSONObject episode : episodes.values()) {
            if (index >= first && index < first + pageSize) {
                data.put(episode);
            }
            index++;
        }
        return new JSONObject().put("success", true).put("data", data);
    }

    private synchronized JSONObject interaction(JSONObject request) throws JSONException {
        JSONObject episode = episodes.get(request.optInt("episodio_id", 0));
        String action = request.optString("accion", "");
        if (episode == null || !("vista".equals(action) || "amen".equals(action))) {
            return new JSONObject().put("success", false).put("error", "Petición no válida");
        }
        JSONObject stats = episode.optJSONObject("estadisticas");
        if (stats == null) {
            stats = new JSONObject().put("vistas", 0).put("amen", 0);
            episode.put("estadisticas", stats);
        }
        if ("amen".equals(action)) {
            String device = request.optString("device_id", "");
            if (device.isEmpty() || !amenDevices.add(episode.getInt("id") + "/" + device)) {
                return new JSONObject().put("success", false).put("error", "Amén ya registrado").put("estadisticas", stats);
            }
            stats.put("amen", stats.optInt("amen") + 1);
        } else {
            stats.put("vistas", stats.optInt("vistas") + 1);
        }
        return new JSONObject().put("success", true).put("estadisticas", stats);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
