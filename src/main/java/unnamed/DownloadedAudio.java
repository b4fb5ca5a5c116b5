package unnamed;

/** A downloaded item in DownloadManager2's cache, a copy of its downloaded_chapters row. */
public class DownloadedAudio extends DownloadedChapterRow {
}
