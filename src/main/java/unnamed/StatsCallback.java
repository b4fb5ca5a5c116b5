/*
 * Applies a server answer about a devotional's views to the open detail screen, then redraws its
 * counts.
 */
package unnamed;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

import org.json.JSONObject;

/**
 * Answer of a "vista" interaction (kind 12): the detail shows the server's view count, or one more
 * than before when the server sends none. A failure changes nothing.
 */
public final class StatsCallback {
    public final int kind;
    public final DevocionalesDetalleActivity activity;

    public StatsCallback(int kind, DevocionalesDetalleActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void deliver(JSONObject result, Exception error) {
        Devotional episode = activity.episode;
        if (error != null || result == null || !activity.isAlive() || episode == null) {
            return;
        }
        JSONObject stats = result.optJSONObject("estadisticas");
        // Math.max keeps the count from going down: with 10 shown, a server value of 8 keeps 10
        // and a value of 12 gives 12; with no vistas key the count becomes 11.
        episode.views = stats != null && stats.has("vistas")
                ? Math.max(episode.views, ReflectionApiHolder.optInt("vistas", stats))
                : episode.views + 1;
        activity.bindCounts(episode);
    }
}
