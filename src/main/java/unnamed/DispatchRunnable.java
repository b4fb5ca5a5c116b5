/*
 * Runnable that carries one queued job chosen by kind: handling a failed banner load with limited
 * retries, fetching one devotional episode or a page of the latest devotionals from a JSON API, or
 * applying a fetched page to the devotionals list screen. The fetch cases deliver their outcome
 * through the Handler held in ReflectionApiHolder.secondary. A page fetch posts a new kind-5
 * DispatchRunnable carrying the parsed list and the same page number, so the list is updated on
 * that handler's thread. Failures are posted as DevotionalFailureRunnable instead.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; target and payload are cast to whatever that branch expects, so
     * the pair must match the kind.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Holds the banner request id for kind 0, the episode id for kind 3 and the page number for
     * kinds 4 and 5.
     */
    public final int arg;

    public DispatchRunnable(
            Object target, Object payload, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    /**
     * Differs from the other constructor only in argument order; both set the same fields.
     */
    public DispatchRunnable(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds other than 0, 3, 4 and 5 fall through the switch and do nothing.
        switch (this.kind) {
            case 0: {
                Object onAttempt = this.payload;
                AdaptiveBanner banner = (AdaptiveBanner) this.target;
                // A callback for an older request id is ignored, so a late failure cannot hide a
                // banner that a newer request is loading.
                if (this.arg == banner.requestId) {
                    banner.loading = false;
                    banner.paused = false;
                    View adView = banner.adView;
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                    }
                    View bannerContainer = banner.bannerContainer;
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                    // The container is collapsed to zero height and the anchor hidden, so a failed
                    // ad leaves no empty gap on screen.
                    banner.setContainerHeight(0);
                    banner.setAnchorVisible(false);
                    Log.w("AdaptiveBanner", "Banner no disponible: " + onAttempt);
                    if (banner.isNetworkAvailable()) {
                        // At most two retries with growing delays: at retryCount 0 it waits 65000
                        // ms and becomes 1, at 1 it waits 130000 ms and becomes 2, and after that
                        // no more refreshes are posted.
                        if (!banner.paused && banner.retryCount < 2) {
                            long delayMs = banner.retryCount == 0 ? 65000L : 130000L;
                            banner.retryCount++;
                            banner.postRefresh(delayMs);
                        }
                    } else {
                        // When offline, no retry is counted; the refresh is only marked as
                        // pending.
                        banner.pendingRefresh = true;
                    }
                }
                return;
            }
            case 3: {
                ReflectionApiHolder api = (ReflectionApiHolder) this.target;
                ClearButtonListener listener = (ClearButtonListener) this.payload;
                Handler handler = (Handler) api.secondary;
                try {
                    String url = Uri.parse("https://api.devotional-service.example/api/api_reflexiones_audio.php").buildUpon()
                            .appendQueryParameter("action", "episodio")
                            .appendQueryParameter("episodio_id", Integer.toString(this.arg))
                            .appendQueryParameter("key", "YOUR_API_KEY")
                            .build().toString();
                    JSONObject body = ReflectionApiHolder.fetchJson(url);
                    JSONObject data = body.optJSONObject("data");
                    // A missing data object or an entry that parseEntry rejects both end as a
                    // JSONException, so they reach the same failure path as network errors.
                    Devotional episode = data == null ? null : ReflectionApiHolder.parseEntry(data);
                    if (episode == null) throw new JSONException("El episodio no tiene un formato válido");
                    handler.post(new InterstitialTimeout(listener, 16, episode));
                } catch (Exception e) {
                    handler.post(new DevotionalFailureRunnable(listener, e, 22));
                }
                break;
            }
            case 4: {
                ReflectionApiHolder api = (ReflectionApiHolder) this.target;
                LoadRequest request = (LoadRequest) this.payload;
                Handler handler = (Handler) api.secondary;
                try {
                    String url = Uri.parse("https://api.devotional-service.example/api/api_reflexiones_audio.php").buildUpon()
                            .appendQueryParameter("action", "ultimos")
                            .appendQueryParameter("pagina", Integer.toString(this.arg))
                            .appendQueryParameter("key", "YOUR_API_KEY")
                            .build().toString();
                    JSONObject root = ReflectionApiHolder.fetchJson(url);
                    // Only an explicit success of false is rejected; a response without a success
                    // key is accepted.
                    if (root.has("success") && !root.optBoolean("success", false)) {
                        throw new IOException("La API no pudo cargar las reflexiones");
                    }
                    JSONArray items = root.optJSONArray("data");
                    if (items == null) throw new JSONException("La respuesta no contiene reflexiones");
                    ArrayList<Devotional> parsed = new ArrayList<>();
                    // Non-object elements and entries that parseEntry rejects are skipped, so the
                    // parsed list can be shorter than the response array.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject object = items.optJSONObject(i);
                        Devotional entry = object == null ? null : ReflectionApiHolder.parseEntry(object);
                        if (entry != null) parsed.add(entry);
                    }
                    handler.post(new DispatchRunnable(request, parsed, this.arg, 5));
                } catch (Exception e) {
                    handler.post(new DevotionalFailureRunnable(request, e, 24));
                }
                break;
            }
            case 5: {
                LoadRequest request = (LoadRequest) this.target;
                ArrayList<Devotional> parsed = (ArrayList<Devotional>) this.payload;
                boolean reset = request.reset;
                DevocionalesActivity activity = (DevocionalesActivity) request.owner;
                // Results that arrive after the screen is no longer active are dropped.
                if (!activity.isActive()) return;

                if (reset) {
                    activity.refreshing = false;
                    activity.loadingView.setVisibility(View.GONE);
                }
                // The loading flags are cleared before the page is applied, so the footer state
                // computed at the end reflects this page.
                activity.endReached = false;
                activity.loadingMore = false;

                ArrayList<Devotional> fresh = new ArrayList<>();
                for (Devotional entry : parsed) {
                    // An entry is kept only if its id is positive and not yet in seenEpisodeIds;
                    // the add call both checks and records the id, so repeats across pages are
                    // dropped.
                    if (entry != null && entry.id > 0 && activity.seenEpisodeIds.add(entry.id)) {
                        fresh.add(entry);
                    }
                }
                // A reset replaces the whole list; otherwise new items are appended and only the
                // inserted range is announced to the adapter.
                if (reset) {
                    activity.episodeAdapter.replaceItems(fresh);
                } else if (!fresh.isEmpty()) {
                    MultiTypeAdapter adapter = activity.episodeAdapter;
                    ArrayList items = (ArrayList) adapter.items;
                    if (!fresh.isEmpty()) {
                        int start = items.size();
                        items.addAll(fresh);
                        int count = fresh.size();
                        adapter.notifyItemRangeInserted(start, count);
                    }
                }

                // A reset that yields nothing new shows the empty view and stops paging without
                // advancing nextPage.
                if (reset && fresh.isEmpty()) {
                    activity.hasMoreItems = false;
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    // Only an empty page ends paging; a page of nothing but repeats goes on.
                    if (!reset && parsed.isEmpty()) {
                        activity.hasMoreItems = false;
                        Toast.makeText(activity, R.string.devocionales_no_more, Toast.LENGTH_SHORT).show();
                    } else {
                        // A page of at least 10 raw entries means more may follow; for page 3 with
                        // 10 entries of which 4 are repeats, 6 are appended, hasMoreItems stays
                        // true and nextPage becomes 4.
                        activity.hasMoreItems = parsed.size() >= 10;
                        activity.nextPage = this.arg + 1;
                    }
                }
                activity.updateFooterState();
                break;
            }
        }
    }
}
