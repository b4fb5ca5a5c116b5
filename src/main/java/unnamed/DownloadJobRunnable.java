/*
 * Starts one item's download or runs one progress poll for it. Starting sets the local file paths,
 * queues the audio, queues or reuses the artwork request, then hands off to the service's progress
 * scheduling.
 */
package unnamed;

import android.os.Environment;

import com.EvneLia.AudioCristiana.service.DownloadService;

import java.io.File;

/**
 * Posted by DownloadService, chosen by kind: 0 starts a job (its destinations, the audio request,
 * then the image request for the book's artwork, shared with an active job that fetches the same
 * image), 1 is the next progress poll.
 */
public final class DownloadJobRunnable implements Runnable {
    public final DownloadService service;
    public final DownloadJob job;
    public final int kind;

    public DownloadJobRunnable(DownloadService service, DownloadJob job, int kind) {
        this.service = service;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            service.scheduleProgressUpdate(job);
            return;
        }
        // A job marked finished is not started again.
        if (job.finished) {
            return;
        }
        ContentItem item = job.item;
        File appDir = new File(service.getFilesDir(), "ArteBiblico");
        // The recovery on the splash scans ArteBiblico/mp3 for <fileName>.mp3.
        job.audioFile = new File(appDir, "mp3/" + item.fileName + ".mp3");
        String imageUrl = item.categoryImage;
        // The image file is named after the URL's hash in hex: a hash of 255 gives img/ff.jpg, a
        // negative hash gives eight hex digits, and a null URL gives img/0.jpg.
        int imageTask = imageUrl == null ? 0 : imageUrl.hashCode();
        job.imageFile = new File(appDir, "img/" + Integer.toHexString(imageTask) + ".jpg");
        // Without a chapter path, the chapter file points at the audio file itself.
        job.chapterFile = item.chapterFilePath != null ? new File(item.chapterFilePath) : job.audioFile;
        // DownloadManager writes into Download/pending of the app's external files.
        File pendingDir = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pending");
        // If the audio cannot be queued, the job is cancelled and no image request is made.
        if (!service.enqueueRequest(job, 1, item.audioUrl, pendingDir)) {
            service.cancelJob(job, "La descarga del audio falló");
            return;
        }
        // requestsByTask is keyed by the same hash, so a second job for the same artwork reuses
        // the first request instead of downloading the image again.
        DownloadRequest sharedImage = imageUrl == null ? null : service.requestsByTask.get(imageTask);
        if (sharedImage != null) {
            job.requests.put(2, sharedImage);
        } else if (service.enqueueRequest(job, 2, imageUrl, pendingDir)) {
            service.requestsByTask.put(imageTask, job.requests.get(2));
        } else {
            // When the image cannot be queued, it is treated as done, so the job waits only on the
            // audio.
            job.imageReady = true;
        }
        service.scheduleProgressUpdate(job);
    }
}
