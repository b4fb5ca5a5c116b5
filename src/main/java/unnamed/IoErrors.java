/*
 * Always throws an IOException whose message is the prefix followed by the file's path.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class IoErrors {
    private IoErrors() {
    }

    public static void report(File file, String prefix) throws IOException {
        throw new IOException(prefix + file);
    }
}
