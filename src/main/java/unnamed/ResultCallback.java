/*
 * One class serves two unrelated callbacks, and kind decides which method does anything and what
 * the untyped owner is cast to. onRefresh acts only for kind 14. deliver acts only for kind 13,
 * and its owner must then be a DevocionalesDetalleActivity or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

import org.json.JSONObject;

/**
 * Callbacks chosen by kind: 13 the answer of the devotional detail's "amen" request: on success
 * the amen is remembered for this device and counted; on failure the button comes back.
 * 14 the swipe refresh of the downloads screen (owner DownloadsFragment), which reads the
 * downloads again.
 */
public final class ResultCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (kind == 14) {
            ((DownloadsFragment) owner).loadDownloads();
        }
    }

    public void deliver(JSONObject result, Exception error) {
        if (kind != 13) {
            return;
        }
        DevocionalesDetalleActivity activity = (DevocionalesDetalleActivity) owner;
        Devotional episode = activity.episode;
        // A dead activity or a missing episode drops the answer and leaves amenBusy as it was.
        if (!activity.isAlive() || episode == null) {
            return;
        }
        activity.amenBusy = false;
        // A thrown error, a null body, and success that is absent or false all count as failure.
        if (error != null || result == null || !result.optBoolean("success", false)) {
            activity.updateAmenButton();
            Toast.makeText(activity, R.string.devocionales_amen_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The key is amen_ followed by the episode id, for example amen_42, in the
        // devocionales_local preferences. apply() writes it asynchronously.
        activity.getApplicationContext().getSharedPreferences("devocionales_local", Context.MODE_PRIVATE)
                .edit().putBoolean("amen_" + episode.id, true).apply();
        JSONObject stats = result.optJSONObject("estadisticas");
        // Taking the larger of the local count plus one and the value optInt reads for amen means
        // the shown count never goes down. For example, local 7 with a server value of 5 gives 8,
        // and with 12 gives 12.
        episode.amen = stats != null && stats.has("amen")
                ? Math.max(episode.amen + 1, ReflectionApiHolder.optInt("amen", stats))
                : episode.amen + 1;
        activity.bindCounts(episode);
        activity.updateAmenButton();
    }
}
