/*
 * Mutable state of one in-progress download, shared by the service's start step and its polling
 * steps.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The download of one item: its requests by type (1 audio, 2 image), where the audio and the image
 * end up, and which of them are saved there.
 */
public final class DownloadJob {
    public final ContentItem item;
    public final int selectedIndex;
    public final int position;
    /**
     * Keyed by request type. The image request can be the same object another job holds when both
     * fetch one image.
     */
    public final Map<Integer, DownloadRequest> requests = new HashMap<>();
    public boolean finished;
    public boolean audioReady;
    public boolean imageReady;
    public File audioFile;
    public File imageFile;
    public File chapterFile;

    public DownloadJob(ContentItem item, int selectedIndex, int position) {
        this.item = item;
        this.selectedIndex = selectedIndex;
        this.position = position;
    }
}
