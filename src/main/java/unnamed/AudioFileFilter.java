/*
 * Accepts regular files whose name ends in .mp3 in any letter case, so folders and other files are
 * skipped.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the .mp3 files of a folder. */
public final class AudioFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".mp3");
    }
}
