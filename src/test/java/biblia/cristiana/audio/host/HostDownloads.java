/*
 * Drives a test host's download simulation. Each call to process takes the current network state
 * and a snapshot of the requests that Robolectric's ShadowDownloadManager holds, ordered by id,
 * and advances every request that has not finished. The finished and held sets persist across
 * calls, so each request is fetched to an end and broadcast at most once. In hold mode, each
 * request is fetched only once. mode changes how held requests are handled, and the change takes
 * effect on the next process call. drainLog returns the lines recorded since its previous call.
 */
package biblia.cristiana.audio.host;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The system download manager's part: each request that the app enqueued is fetched from its URL (through
 * the content stand-in), written to its destination, marked successful (or failed for an HTTP error or a
 * refused connection), and announced with ACTION_DOWNLOAD_COMPLETE. Without network a request waits
 * (STATUS_PAUSED) until the network is back. Held (step {@code downloads hold}), a request stays running at half
 * its bytes until {@code downloads run} finishes it or {@code downloads fail} fails it.
 */
final class HostDownloads {

    private final Application app;
    /**
     * Ids that completed, failed or were dropped. process skips them even though the shadow's map
     * still contains them.
     */
    private final Set<Long> finished = new HashSet<>();
    private final List<String> log = new ArrayList<>();
    /**
     * Ids that reached RUNNING under hold. Only fail mode reads this set, and an id stays in it
     * after the request finishes.
     */
    private final Set<Long> held = new HashSet<>();
    private boolean hold;
    private boolean failHeld;

    HostDownloads(Application app) {
        this.app = app;
    }

    /** Runs the pending requests; true if any finished. */
    boolean process(boolean online) {
        boolean changed = false;
        Map<Long, DownloadManager.Request> requests = requests();
        // Iterates over a copy because held is modified inside the loop. An id that the app has
        // removed from the shadow's map is retired here, so it is never reported again.
        for (Long id : new ArrayList<>(held)) {
            if (!requests.containsKey(id)) {
                held.remove(id);
                finished.add(id);
                log.add("#" + id + " removed by the app while running");
            }
        }
        for (Map.Entry<Long, DownloadManager.Request> entry : requests.entrySet()) {
            long id = entry.getKey();
            if (finished.contains(id)) {
                continue;
            }
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(entry.getValue());
            // When offline, every unfinished request is only marked paused. It is not added to
            // finished, so a later online call picks it up.
            if (!online) {
                request.setStatus(DownloadManager.STATUS_PAUSED);
                continue;
            }
            File target = destination(request, id);
            // held.add returns false for an id that is already held, so repeated calls in hold
            // mode fetch each request once and report no change. For example, a 1000-byte body
            // shows as 500 of 1000 bytes.
            if (hold) {
                if (held.add(id)) {
                    // If the fetch fails in hold mode, the request shows total size 0 and progress
                    // 0, still RUNNING, and no broadcast is sent.
                    long bytes = fetchOrZero(request, target);
                    request.setTotalSize(bytes);
                    request.setBytesSoFar(bytes / 2);
                    request.setStatus(DownloadManager.STATUS_RUNNING);
                    log.add("#" + id + " " + request.getUri() + " RUNNING (held at " + bytes / 2 + " of " + bytes + " bytes)");
                    changed = true;
                }
                continue;
            }
            // The id is marked finished before the fetch, so a thrown IOException still ends the
            // request permanently.
            finished.add(id);
            changed = true;
            String outcome;
            try {
                // Fail mode fails only requests that were held. Requests first seen while in fail
                // mode download normally.
                if (failHeld && held.contains(id)) {
                    throw new IOException("failed by the runner");
                }
                long bytes = fetch(request, target);
                request.setTotalSize(bytes);
                request.setBytesSoFar(bytes);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                outcome = "SUCCESSFUL " + bytes + " bytes -> " + target;
            } catch (IOException e) {
                // Deletes any partial file, so a failed download leaves nothing at its
                // destination.
                target.delete();
                request.setStatus(DownloadManager.STATUS_FAILED);
                outcome = "FAILED (" + e.getMessage() + ")";
            }
            log.add("#" + id + " " + request.getUri() + " " + outcome);
            // Sent for both success and failure, addressed to the app's own package, and carrying
            // the request's id.
            Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
            app.sendBroadcast(done);
        }
        return changed;
    }

    /** downloads hold (requests stay running), run (held ones finish) or fail (held ones fail). */
    void mode(String mode) {
        if (!mode.equals("hold") && !mode.equals("run") && !mode.equals("fail")) {
            throw new IllegalArgumentException("downloads hold|run|fail, not " + mode);
        }
        // run clears both flags, so held requests finish through the normal path on the next
        // process call.
        hold = mode.equals("hold");
        failHeld = mode.equals("fail");
    }

    private static long fetchOrZero(ShadowDownloadManager.ShadowRequest request, File target) {
        try {
            return fetch(request, target);
        } catch (IOException e) {
            return 0;
        }
    }

    /** What finished since the last call. */
    List<String> drainLog() {
        List<String> copy = new ArrayList<>(log);
        log.clear();
        return copy;
    }

    /**
     * Uses the path of the request's destination URI when one is set. Otherwise it uses a per-id
     * file in the app's cache directory, for example download-7 for id 7.
     */
    private File destination(ShadowDownloadManager.ShadowRequest request, long id) {
        Uri uri = request.getDestination();
        if (uri != null && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return new File(app.getCacheDir(), "download-" + id);
    }

    /**
     * Opens the request's URI, copies its headers, streams the body into target and returns the
     * number of bytes written. A non-2xx response code, such as 404, throws "HTTP 404" before the
     * file is opened, so an HTTP error never creates the file.
     */
    private static long fetch(ShadowDownloadManager.ShadowRequest request, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(20000);
        for (Pair<String, String> header : request.getRequestHeaders()) {
            connection.addRequestProperty(header.first, header.second);
        }
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long total = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            return total;
        } finally {
            connection.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Long, DownloadManager.Request> requests() {
        try {
            Field field = ShadowDownloadManager.class.getDeclaredField("requestMap");
            field.setAccessible(true);
            synchronized (field.get(null)) {
                return new TreeMap<>((Map<Long, DownloadManager.Request>) field.get(null));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ShadowDownloadManager.requestMap", e);
        }
    }
}
