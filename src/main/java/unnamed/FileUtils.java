/*
 * Recursive size and delete helpers; listFiles returns null for a plain file or an unreadable
 * directory, and both methods treat that as no children.
 */
package unnamed;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static long directorySize(File dir) {
        long total = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.isDirectory() ? directorySize(file) : file.length();
            }
        }
        return total;
    }

    public static void deleteRecursively(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory; its boolean result
        // is ignored.
        file.delete();
    }
}
