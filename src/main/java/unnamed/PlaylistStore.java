/*
 * Holds one process-wide mutable song list as a static field, and nothing outside can create
 * instances.
 */
package unnamed;

import java.util.ArrayList;

public final class PlaylistStore {
    public static ArrayList songs = new ArrayList();

    private PlaylistStore() {
    }
}
