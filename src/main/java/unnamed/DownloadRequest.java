/*
 * Holds the fixed id, type and target file of one download, plus public completed, cancelled and
 * url fields that start false, false and null and are left for the caller to set.
 */
package unnamed;

import java.io.File;

/** One DownloadManager request of a job: type 1 the audio, 2 the image; file is where it is written. */
public final class DownloadRequest {
    public final long downloadId;
    public final int type;
    public final File file;
    public boolean completed;
    public boolean cancelled;
    public String url;

    public DownloadRequest(long downloadId, int type, File file) {
        this.downloadId = downloadId;
        this.type = type;
        this.file = file;
    }
}
