/*
 * Reacts to broadcasts for a DownloadService: kind 0 handles finished DownloadManager downloads
 * and any other kind cancels all of the service's work. For a finished download it looks up the
 * request by id, finds every job that contains it, asks DownloadManager for the final status, then
 * either saves the temporary file into the job (audio is copied, images are compressed) or reports
 * the failure. Audio failures cancel the first matching job, while image failures are only logged
 * and the request is still finished.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.EvneLia.AudioCristiana.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0 handles download completion, any other value calls
     * cancelAll.
     */
    public final int kind;
    public final DownloadService service;

    public DownloadCompleteReceiver(DownloadService downloadService, int kind) {
        this.kind = kind;
        this.service = downloadService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // The id defaults to -1 when the intent carries none, which finds no request
                    // in the map.
                    long longExtra = intent.getLongExtra("extra_download_id", -1L);
                    DownloadService downloadService = this.service;
                    DownloadRequest request = (DownloadRequest) downloadService.downloadsById.get(longExtra);
                    if (request == null) {
                        return;
                    }
                    int type = request.type;
                    File file = request.file;
                    // A cancelled request is left in the map and its file is not touched.
                    if (request.cancelled) {
                        return;
                    }
                    ArrayList arrayList = new ArrayList();
                    // Collects every job whose request map holds this request; a request shared by
                    // several jobs is finished for all of them.
                    for (DownloadJob job : (Collection<DownloadJob>) downloadService.jobs.values()) {
                        if (job.requests.containsValue(request)) {
                            arrayList.add(job);
                        }
                    }
                    // With no owning job left, only the id mapping is dropped.
                    if (arrayList.isEmpty()) {
                        downloadService.downloadsById.remove(Long.valueOf(longExtra));
                        return;
                    }
                    Cursor cursorQuery = null;
                    // Starts as DownloadManager's failed status (16) so a missing row or status
                    // column counts as a failure; 8 is the successful status.
                    int status = 16;
                    try {
                        DownloadManager downloadManager = downloadService.downloadManager;
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(longExtra);
                        cursorQuery = downloadManager.query(query);
                        if (cursorQuery != null && cursorQuery.moveToFirst()) {
                            int columnIndex = cursorQuery.getColumnIndex("status");
                            if (columnIndex >= 0) {
                                status = cursorQuery.getInt(columnIndex);
                            }
                        }
                    } finally {
                        if (cursorQuery != null) {
                            cursorQuery.close();
                        }
                    }
                    if (status != 8) {
                        // Type 1 is the audio download written to job.audioFile; a failed audio
                        // download cancels the first matching job with an error message.
                        if (type == 1) {
                            downloadService.cancelJob((DownloadJob) arrayList.get(0), "La descarga del audio falló");
                            return;
                        } else {
                            Log.w("DownloadService", "La imagen opcional no se pudo descargar: " + request.url);
                            // A failed image download is logged and still finished, so the jobs go
                            // on without the image.
                            downloadService.finishRequest(request, arrayList);
                            return;
                        }
                    }
                    try {
                        if (type == 1) {
                            // Only the first matching job receives the audio copy and is marked
                            // ready before the service is told the request finished.
                            DownloadJob job = (DownloadJob) arrayList.get(0);
                            DownloadService.copyFile(file, job.audioFile);
                            job.audioReady = true;
                            downloadService.onRequestFinished(job, request);
                        } else if (type == 2) {
                            DownloadService.compressImage(file, ((DownloadJob) arrayList.get(0)).imageFile);
                            downloadService.finishRequest(request, arrayList);
                        }
                    } catch (Exception e) {
                        // A failure while saving follows the same split: audio cancels the job, an
                        // image is logged and finished.
                        if (type == 1) {
                            downloadService.cancelJob((DownloadJob) arrayList.get(0), "No se pudo guardar el audio descargado");
                        } else {
                            Log.e("DownloadService", "No se pudo guardar una imagen descargada", e);
                            downloadService.finishRequest(request, arrayList);
                        }
                    } finally {
                        // The temporary download is removed whether saving worked or not
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                break;
            // Any receiver created with a kind other than 0 cancels all downloads on each
            // broadcast it gets.
            default:
                this.service.cancelAll();
                break;
        }
    }
}
