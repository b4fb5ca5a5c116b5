/*
 * Runs chapter downloads through the system DownloadManager and reports each item's status and
 * progress by an in-package broadcast. startDownload creates one job per item id in jobs, and
 * DownloadManager requests are tracked in each job's own map, in downloadsById by download id and
 * in requestsByTask. Job steps run on a main-looper handler, and scheduleProgressUpdate re-polls
 * byte counts every 500 ms until the job is finished. onRequestFinished and finishRequest mark
 * requests done, and completeJob stores a downloaded record once audio is ready. cancelJob and
 * cancelAll undo requests, files and queue entries, and the finished flag makes
 * scheduleProgressUpdate and completeJob return early.
 */
package com.EvneLia.AudioCristiana.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.privovan.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.DownloadJobRunnable;
import unnamed.DownloadCompleteReceiver;
import unnamed.DownloadRequest;
import unnamed.DownloadJob;
import unnamed.DownloadBinder;
import unnamed.DownloadIndex;
import unnamed.PlaybackPreferences;
import unnamed.IoErrors;
import unnamed.ContentItem;
import unnamed.ReceiverRegistrar;
import unnamed.ContentRepository;
import unnamed.DownloadedItem;
import unnamed.DownloadDbTask;

public class DownloadService extends Service {
    public static final String DOWNLOADED_SERVICE_DOWNLOAD_BROADCAST = "com.EvneLia.AudioCristiana.ACTION_DOWNLOAD_BROAD_CAST";
    public static final String DOWNLOADED_SERVICE_DOWNLOAD_POSITION = "com.EvneLia.AudioCristiana.EXTRA_POSITION";
    public static final String DOWNLOADED_SERVICE_APP_INFO = "com.EvneLia.AudioCristiana.EXTRA_APP_INFO";
    public static final String DOWNLOADED_SERVICE_STOP_ACTION = "com.EvneLia.AudioCristiana.ACTION_STOP_DOWNLOAD";
    public static final String DOWNLOADED_SERVICE_STOP_FILTER = "com.EvneLia.AudioCristiana.StopDownload";
    public static final String DOWNLOADED_SERVICE_SHUTDOWN_EXECUTOR = "com.EvneLia.AudioCristiana.SHUTDOWN_EXECUTOR";
    private static final String DOWNLOADED_TAG = "DownloadService";

    private static final String DOWNLOADED_SERVICE_DOWNLOAD_SELECTEDINDEX = "SELECTEDINDEX";
    /**
     * Returned from onBind, so bound clients reach this service through it.
     */
    public final DownloadBinder binder = new DownloadBinder(this);

    /**
     * Main-looper handler that runs the job runnables; onDestroy drops anything still queued on
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadManager downloadManager;
    /**
     * Download id to request, only for requests still in flight; entries leave on completion, on
     * cancel or in cancelAll.
     */
    public final HashMap<Long, DownloadRequest> downloadsById = new HashMap<>();
    /**
     * One job per item id; while an id is present a second startDownload for it is refused, until
     * completeJob, cancelJob or cancelAll removes it.
     */
    public final HashMap<String, DownloadJob> jobs = new HashMap<>();
    public final HashMap<Integer, DownloadRequest> requestsByTask = new HashMap<>();
    public final DownloadCompleteReceiver completeReceiver = new DownloadCompleteReceiver(this, 0);
    public final DownloadCompleteReceiver stopReceiver = new DownloadCompleteReceiver(this, 1);

    @Override
    public final void onCreate() {
        super.onCreate();
        // cancelAll and cancelJob check this for null before removing downloads.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // The stop filter is internal, so that receiver is not exported; the completion broadcast
        // comes from the system download manager, so that receiver must be exported to receive it.
        ReceiverRegistrar.register(this, stopReceiver, new IntentFilter(DOWNLOADED_SERVICE_STOP_FILTER), RECEIVER_NOT_EXPORTED);
        ReceiverRegistrar.register(this, completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), RECEIVER_EXPORTED);

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // Both actions are handled the same way, by cancelling every job and stopping the
            // service.
            if (DOWNLOADED_SERVICE_STOP_ACTION.equalsIgnoreCase(action) || DOWNLOADED_SERVICE_SHUTDOWN_EXECUTOR.equalsIgnoreCase(action)) {
                cancelAll();
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }


    public final void startDownload(ContentItem appInfo, int selectedIndex, int position) {
        // Jobs are keyed by id, so an item without one is ignored without feedback.
        if (appInfo == null || appInfo.id == null) return;

        if (jobs.containsKey(appInfo.id)) {
            Log.e("DownloadService", "alreadyDownloading: " + appInfo.title);
            Toast.makeText(getApplicationContext(),"Already Downloading...." + appInfo.title, Toast.LENGTH_SHORT).show();
            return;
        }
        // Added to the shared queue once per start; completeJob and cancelJob each remove the
        // first queue entry with the same id.
        MainActivity.songQueue.add(appInfo);
        // Status 3 is also what each progress poll sets; completeJob later sets 6 and cancelJob
        // sets 0.
        appInfo.status = 3;
        appInfo.progress = 0;
        broadcastProgress(appInfo, selectedIndex, position);
        DownloadJob job = new DownloadJob(appInfo, selectedIndex, position);
        jobs.put(appInfo.id, job);
        // The job's work begins asynchronously on the handler, after this method has returned.
        handler.post(new DownloadJobRunnable(this, job, 0));
    }

    /**
     * Only requests still in downloadsById are removed from DownloadManager and have their target
     * files deleted, so files of requests already completed are kept.
     */
    public final void cancelAll() {
        for (DownloadRequest request : downloadsById.values()) {
            if (downloadManager != null) {
                downloadManager.remove(request.downloadId);
            }
            if (request.file.exists()) {
                request.file.delete();
            }
        }
        downloadsById.clear();
        requestsByTask.clear();
        // Marked finished, so pending polls and job starts stop even while a client keeps the
        // service alive.
        for (DownloadJob job : jobs.values()) {
            job.finished = true;
        }
        jobs.clear();
        MainActivity.songQueue.clear();

        // Stopping follows the cleanup, so a later start of the service begins with empty maps and
        // queue.
        stopSelf();
    }

    public final void scheduleProgressUpdate(DownloadJob job) {
        // A finished job stops the polling chain here, even if a runnable was already queued.
        if (job.finished) {
            return;
        }
        // Audio (type 1) and image (type 2) weigh equally; once imageReady is set the image counts
        // as fully done without a query.
        double totalProgress = queryProgress(job, 1, false) + queryProgress(job, 2, job.imageReady);
        // The average is scaled to percent and clamped to 0..99 so that only completeJob reports
        // 100: audio 0.5 plus image 1.0 gives 1.5 / 2 * 100 = 75, and both at 1.0 give 100, shown
        // as 99.
        int progressPercent = (int) Math.max(0, Math.min(99, Math.round((totalProgress / 2.0) * 100.0)));
        job.item.status = 3;
        job.item.progress = progressPercent;
        broadcastProgress(job.item, job.selectedIndex, job.position);
        // Se vuelve a consultar cada 500 ms mientras el trabajo siga activo.
        if (!job.finished) {
            handler.postDelayed(new DownloadJobRunnable(this, job, 1), 500L);
        }
    }

    /**
     * Returns the downloaded fraction of one file, 0.0 to 1.0, from DownloadManager's byte
     * columns, short-circuiting to 1.0 when the caller or the request already marks it done.
     */
    public final double queryProgress(DownloadJob job, int fileType, boolean requestCompleted) {
        if (requestCompleted) {
            return 1.0;
        }
        DownloadRequest request = job.requests.get(fileType);
        // No request of this type yet counts as nothing downloaded.
        if (request == null) {
            return 0.0;
        }
        if (request.completed) {
            return 1.0;
        }
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(request.downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // A missing column gives index -1, and its value is treated as 0.
                int currentIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                long current = currentIndex >= 0 ? cursor.getLong(currentIndex) : 0;
                long total = totalIndex >= 0 ? cursor.getLong(totalIndex) : 0;
                // A non-positive total yields 0.0 instead of dividing; 300 of 1200 bytes returns
                // 0.25, and the clamp keeps odd counts inside 0..1.
                if (total > 0) {
                    return Math.max(0.0, Math.min(1.0, (double) current / (double) total));
                }
            }
        } catch (Exception e) {
            Log.w(DOWNLOADED_TAG, "No se pudo consultar el progreso", e);
        } finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0.0;
    }

    /**
     * Returns false for a blank URL, an unparseable one, a non-http(s) scheme or a failed enqueue,
     * and true only after the request is recorded in both the job's map and downloadsById.
     */
    public final boolean enqueueRequest(DownloadJob job, int fileType, String url, File targetDir) {
        ContentItem appInfo = job.item;
        if (url == null || url.trim().isEmpty()) {
            return false;
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Log.e(DOWNLOADED_TAG, "URL inválida: " + url, e);
            return false;
        }

        String scheme = uri.getScheme();
        // A URL without a scheme yields null, which matches neither string and is rejected.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            Log.e(DOWNLOADED_TAG, "Esquema de descarga no permitido: " + url);
            return false;
        }

        // Type 1 is audio saved as .mp3; every other type gets .img.
        String extension = fileType == 1 ? ".mp3" : ".img";
        // The timestamp keeps repeated downloads of one item apart: id "Gen 1:1", type 1 at millis
        // 1000 gives "Gen 1_1-1-1000.mp3".
        String downloadName = sanitizeFileName(appInfo.id) + "-" + fileType + "-" + System.currentTimeMillis() + extension;
        File targetFile = new File(targetDir, downloadName);

        try {
            // DownloadManager writes into pending/ under the app's external Downloads files
            // directory, while the recorded DownloadRequest holds targetFile, a path in targetDir
            // with the same name.
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(appInfo.title)
                    .setDescription("Descargando contenido de Sonalia")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(false)
                    .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "pending/" + downloadName);

            long downloadId = downloadManager.enqueue(request);
            DownloadRequest downloadRequest = new DownloadRequest(downloadId, fileType, targetFile);
            // Stored by file type, so the job has at most one request per type.
            job.requests.put(fileType, downloadRequest);
            downloadsById.put(downloadId, downloadRequest);
            return true;
        } catch (Exception e) {
            Log.e(DOWNLOADED_TAG, "No se pudo encolar la descarga", e);
            return false;
        }
    }

    /**
     * Marks one request done and drops it from the in-flight index; the job completes here only if
     * both audioReady and imageReady are already set, and this method sets neither flag.
     */
    public final void onRequestFinished(DownloadJob job, DownloadRequest request) {
        request.completed = true;
        downloadsById.remove(request.downloadId);

        if (job.audioReady && job.imageReady) {
            completeJob(job);
        }
    }

    /**
     * Ends a request that several jobs wait on: it leaves downloadsById and requestsByTask, and
     * each dependent job gets imageReady, completing at once if its audio is already ready.
     */
    public final void finishRequest(DownloadRequest request, ArrayList<DownloadJob> dependentJobs) {
        request.completed = true;
        downloadsById.remove(request.downloadId);
        removeRequest(request);
        for (DownloadJob job : dependentJobs) {
            job.imageReady = true;
            if (job.audioReady) {
                completeJob(job);
            }
        }
    }

    public final void completeJob(DownloadJob job) {
        // Makes completion run at most once per job and never before audio is ready; imageReady is
        // not checked here.
        if (job.finished || !job.audioReady) {
            return;
        }

        job.finished = true;
        ContentItem item = job.item;

        ContentRepository repository = new ContentRepository(this, 23);
        DownloadedItem downloadedItem = new DownloadedItem();
        downloadedItem.id = item.id;
        downloadedItem.assetKey = item.assetKey;
        downloadedItem.assetPath = item.assetPath;
        // Assumes audioFile, imageFile and chapterFile are set on the job by this point; a null
        // one throws here.
        downloadedItem.filePath = job.audioFile.getAbsolutePath();
        downloadedItem.compressFilePath = job.imageFile.getAbsolutePath();
        downloadedItem.assetImageKey = item.categoryImage;
        downloadedItem.title = item.title;
        downloadedItem.position = item.position;
        downloadedItem.bookIndex = item.categoryId;
        downloadedItem.chapterFilePath = job.chapterFile.getAbsolutePath();
        downloadedItem.chapterIndex = item.chapterIndex;

        DownloadIndex manager = (DownloadIndex) repository.delegate;
        // Items without an id are not stored; the insert runs as a task on the index's executor.
        if (downloadedItem.id != null) {
            manager.runOnExecutor(new DownloadDbTask(manager, 1, downloadedItem));
        }

        Context applicationContext = getApplicationContext();
        PlaybackPreferences sharedPref = new PlaybackPreferences(applicationContext);
        // The playing source is read straight from the shared preferences store named here.
        String currentPlaylist = applicationContext
                .getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0)
                .getString("isPlayingFrom", null);
        // Si se está reproduciendo desde descargas, se añade el nuevo elemento a la lista guardada.
        if ("DOWNLOADS".equalsIgnoreCase(currentPlaylist)) {
            // The saved list gets a ContentItem whose audio and thumbnail point at the local files
            // instead of remote URLs.
            ArrayList<ContentItem> downloadedList = sharedPref.getSavedAudioList();
            ContentItem downloaded = new ContentItem();
            downloaded.id = downloadedItem.id;
            downloaded.assetKey = downloadedItem.assetKey;
            downloaded.assetPath = downloadedItem.assetPath;
            downloaded.audioUrl = downloadedItem.filePath;
            downloaded.thumbnail = downloadedItem.compressFilePath;
            downloaded.categoryImage = downloadedItem.assetImageKey;
            downloaded.title = downloadedItem.title;
            downloaded.position = downloadedItem.position;
            downloaded.categoryId = downloadedItem.bookIndex;
            downloaded.chapterFilePath = downloadedItem.chapterFilePath;
            downloaded.chapterIndex = downloadedItem.chapterIndex;
            downloadedList.add(downloaded);
            sharedPref.saveAudioList(downloadedList);
        }

        Toast.makeText(getApplicationContext(),"🔋 Descargar completa.." + item.title, Toast.LENGTH_SHORT).show();
        // Only the first queue entry with this id is removed, matching the single add in
        // startDownload.
        String songIdToRemove = item.id;
        Iterator<ContentItem> iterator = MainActivity.songQueue.iterator();
        while (iterator.hasNext()) {
            ContentItem queued = iterator.next();
            if (songIdToRemove.equals(queued.id)) {
                iterator.remove();
                break;
            }
        }
        // Status 6 with progress 100 is the final broadcast; removing the job afterwards lets the
        // same item be downloaded again.
        item.status = 6;
        item.progress = 100;
        broadcastProgress(item, job.selectedIndex, job.position);
        jobs.remove(item.id);
    }


    public final void cancelJob(DownloadJob job, String reason) {
        // Null or already finished jobs are ignored, so a second cancel does nothing.
        if (job == null || job.finished) {
            return;
        }
        job.finished = true;
        ContentItem item = job.item;
        for (DownloadRequest request : job.requests.values()) {
            // Una descarga compartida con otro trabajo activo no se cancela.
            boolean sharedByAnotherJob = false;
            for (DownloadJob otherJob : jobs.values()) {
                // Shared means the very same request object sits in another job's map that is not
                // finished.
                if (otherJob != job && otherJob.requests.containsValue(request) && !otherJob.finished) {
                    sharedByAnotherJob = true;
                    break;
                }
            }

            // A completed request is not removed from DownloadManager, but its file is still
            // deleted below if no other job shares it.
            if (!sharedByAnotherJob && !request.completed && downloadManager != null) {
                downloadManager.remove(request.downloadId);
            }
            if (!sharedByAnotherJob && request.file.exists()) {
                request.file.delete();
            }
            // Shared requests stay indexed so the other job can still complete through them.
            if (!sharedByAnotherJob) {
                downloadsById.remove(request.downloadId);
                removeRequest(request);
            }
        }
        String songIdToRemove = item.id;
        Iterator<ContentItem> iterator = MainActivity.songQueue.iterator();
        while (iterator.hasNext()) {
            ContentItem queued = iterator.next();
            if (songIdToRemove.equals(queued.id)) {
                iterator.remove();
                break;
            }
        }
        // Resets the item to status 0 and progress 0, and the broadcast below sends that state
        // with the reason shown as a toast.
        item.status = 0;
        item.progress = 0;
        jobs.remove(item.id);
        Log.e(DOWNLOADED_TAG,reason + ": " + item.title);
        Toast.makeText(getApplicationContext(),reason, Toast.LENGTH_SHORT).show();
        broadcastProgress(item, job.selectedIndex, job.position);
    }

    /**
     * Compares by identity and keeps scanning, so every requestsByTask key that points at this
     * exact object is removed.
     */
    public final void removeRequest(DownloadRequest value) {
        Iterator<Map.Entry<Integer, DownloadRequest>> iterator = requestsByTask.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, DownloadRequest> entry = iterator.next();
            if (entry.getValue() == value) {
                iterator.remove();
            }
        }
    }

    /**
     * setPackage limits delivery to this app; the item travels as an extra, so ContentItem must be
     * storable in an Intent.
     */
    public final void broadcastProgress(ContentItem appInfo, int selectedIndex, int position) {
        Intent intent = new Intent(DOWNLOADED_SERVICE_DOWNLOAD_BROADCAST)
                .setPackage(getPackageName())
                .putExtra(DOWNLOADED_SERVICE_DOWNLOAD_POSITION, selectedIndex)
                .putExtra(DOWNLOADED_SERVICE_APP_INFO, appInfo)
                .putExtra(DOWNLOADED_SERVICE_DOWNLOAD_SELECTEDINDEX, position);
        sendBroadcast(intent);
    }

    /**
     * Re-encodes an image as JPEG at quality 90; an undecodable source goes to IoErrors.report and
     * nothing is written, a failed compress throws IOException, and the bitmap is recycled in both
     * of the remaining cases.
     */
    public static void compressImage(File sourceFile, File targetFile) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
        if (bitmap == null) {
            IoErrors.report(sourceFile, "Imagen no válida: ");
            return;
        }

        File parent = targetFile.getParentFile();
        if (parent != null) {
            // Missing parent directories are created first so the output stream can open.
            parent.mkdirs();
        }
        try (FileOutputStream outputStream = new FileOutputStream(targetFile)) {
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            if (!success) {
                throw new IOException("No se pudo comprimir " + targetFile);
            }
        } finally {
            bitmap.recycle();
        }
    }

    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        File parent = targetFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }

        // Copiar a un archivo temporal y reemplazar el final para evitar destinos sin terminar.
        File tempFile = new File(targetFile.getAbsolutePath() + ".part");
        try (InputStream inputStream = new FileInputStream(sourceFile);
             OutputStream outputStream = new FileOutputStream(tempFile)) {
            // Streams in 8 KB chunks, so large files never sit whole in memory.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }

        // An existing target is deleted first so the rename can take its name; a failure goes to
        // IoErrors.report and the copy stops there.
        if (targetFile.exists() && !targetFile.delete()) {
            IoErrors.report(targetFile, "No se pudo reemplazar ");
            return;
        }
        if (!tempFile.renameTo(targetFile)) {
            IoErrors.report(targetFile, "No se pudo completar ");
        }
    }

    public static String sanitizeFileName(String name) {
        // Null or blank names become "unknown" so generated file names always have a prefix.
        if (name == null || name.trim().isEmpty()) {
            return "unknown";
        }
        // Every character outside ASCII letters, digits, Spanish accented vowels, ñ, whitespace,
        // hyphen and dot becomes "_": "a/b?c" becomes "a_b_c".
        return name.replaceAll("[^a-zA-Z0-9áéíóúÁÉÍÓÚñÑ\\s\\-\\.]", "_");
    }

    @Override
    public final void onDestroy() {
        // Dropping queued runnables first stops polls and job steps from running on a destroyed
        // service; both receivers from onCreate are then unregistered.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(completeReceiver);
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }
}
