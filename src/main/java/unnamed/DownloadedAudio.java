package unnamed;

/** A downloaded item in DownloadIndex's cache, a copy of its downloaded_chapters row. */
public class DownloadedAudio extends DownloadedChapterRow {
}
