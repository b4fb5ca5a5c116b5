/*
 * Builds the add-to-playlist dialog fragment and hands it one song through its argument bundle.
 */
package unnamed;

import android.os.Bundle;

public final class DialogFactory {
    private DialogFactory() {
    }

    /** "SongList": the add-to-playlist dialog for one song. */
    public static PlaylistDialogFragment create(String kind, ContentItem song) {
        PlaylistDialogFragment fragment = new PlaylistDialogFragment();
        Bundle args = new Bundle();
        // The song goes in as a Serializable, so the fragment reads it back from its arguments.
        args.putSerializable("song", song);
        fragment.setArguments(args);
        return fragment;
    }
}
