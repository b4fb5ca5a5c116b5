/*
 * Stand-in for the verse-of-the-day API (the real server can't be had), registered in ContentApis for
 * https://verses.example/api/ (the app's setting R.string.versiculo_hoy_api_url). Its data file is
 * stubs/content/verses-api.json (the verses with their starting counts, and the background list); the
 * background images are plain files under stubs/content/verses.example/fondos/.
 *   GET api_versiculos.php?action=hoy | ayer   -> {"success":true,"data":{"id","referencia","texto","version","vistas","likes"}}
 *       today's verse is the one of the current day (the day number modulo the list), yesterday's the one before;
 *   GET api_versiculos.php?action=imagenes     -> {"success":true,"data":[{"id","nombre","imagen_url"}, ...]}
 *   GET api_versiculos_stats.php?action=view&id=N  counts a view,  -> {"success":true,"data":{"vistas","likes"}}
 *   GET api_versiculos_stats.php?action=like&id=N  counts a like,  -> {"success":true,"data":{"vistas","likes"}}
 *   GET api_versiculos_stats.php?action=stats&id=N the counts now, -> {"success":true,"data":{"vistas","likes"}}
 * An unknown action is 400, an unknown verse 404 ({"success":false}).
 */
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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VersesApi implements HttpHandler {
    static final String HOST = "verses.example";
    static final String VERSES_PATH = "/api/api_versiculos.php";
    static final String STATS_PATH = "/api/api_versiculos_stats.php";

    private final List<JSONObject> verses = new ArrayList<>();
    private final JSONArray images;

    VersesApi() {
        try {
            File file = new File(ContentStandIn.contentDir(), "verses-api.json");
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray list = data.getJSONArray("versiculos");
            for (int i = 0; i < list.length(); i++) {
                verses.add(list.getJSONObject(i));
            }
            images = data.getJSONArray("imagenes");
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("verses-api.json", e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = ContentStandIn.params(exchange);
            String action = String.valueOf(params.get("action"));
            String path = exchange.getRequestURI().getPath();
            boolean stats = STATS_PATH.equals(path);
            if (!stats && !VERSES_PATH.equals(path)) {
                send(exchange, 404, new JSONObject().put("success", false));
                return;
            }
            if (!stats && action.equals("imagenes")) {
                send(exchange, 200, new JSONObject().put("success", true).put("data", images));
                return;
            }
            JSONObject verse;
            if (!stats && (action.equals("hoy") || action.equals("ayer"))) {
                long day = LocalDate.now().toEpochDay() - (action.equals("ayer") ? 1 : 0);
                verse = verses.get(Math.floorMod(day, verses.size()));
            } else if (stats && (action.equals("view") || action.equals("like") || action.equals("stats"))) {
                verse = find(params.get("id"));
                if (verse == null) {
                    send(exchange, 404, new JSONObject().put("success", false));
                    return;
                }
                JSONObject counts;
                synchronized (this) {
                    if (action.equals("view")) {
                        verse.put("vistas", verse.getInt("vistas") + 1);
                    } else if (action.equals("like")) {
                        verse.put("likes", verse.getInt("likes") + 1);
                    }
                    counts = new JSONObject().put("vistas", verse.getInt("vistas")).put("likes", verse.getInt("likes"));
                }
                send(exchange, 200, new JSONObject().put("success", true).put("data", counts));
                return;
            } else {
                send(exchange, 400, new JSONObject().put("success", false));
                return;
            }
            JSONObject copy;
            synchronized (this) {
                copy = new JSONObject(verse.toString());
            }
            send(exchange, 200, new JSONObject().put("success", true).put("data", copy));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject find(String id) {
        for (JSONObject verse : verses) {
            if (String.valueOf(verse.optInt("id")).equals(id)) {
                return verse;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, JSONObject json) throws IOException {
        ContentStandIn.sendJson(exchange, status, json.toString());
    }
}
