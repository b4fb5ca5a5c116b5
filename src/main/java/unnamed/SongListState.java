/*
 * Bundles a song list with the fragment that shows it, so code for a row popup can reach both from
 * one object.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/** The rows of a song list and the screen showing them (for the row popup). */
public final class SongListState {
    public final ArrayList songs;
    public final Fragment fragment;

    public SongListState(ArrayList songs, Fragment fragment) {
        this.songs = songs;
        this.fragment = fragment;
    }
}
