/*
 * Reads the typed name and, if it is non-empty after trimming, inserts a playlist with an empty
 * JSON song array, then asks the screen to reload its list.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** "Yes" of the new-playlist dialog: an empty playlist with the typed name. */
public final class PlaylistConfirmListener implements DialogInterface.OnClickListener {
    public final PlaylistContext screen;
    public final EditText nameInput;
    public final LinearLayout emptyLayout;
    public final RecyclerView recyclerView;

    public PlaylistConfirmListener(PlaylistContext screen, EditText nameInput, LinearLayout emptyLayout, RecyclerView recyclerView) {
        this.screen = screen;
        this.nameInput = nameInput;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString().trim();
        // A blank or whitespace-only name closes the dialog without creating anything.
        if (!name.isEmpty()) {
            // "[]" gives the new row a valid empty JSON array, which
            // PlaylistDialogFragment.addSong parses before appending to it.
            PlaylistDatabase.get(screen.activity).dao.insert(name, "[]");
            // showPlaylists rereads all rows, which also hides the empty layout once the first
            // playlist exists.
            screen.showPlaylists();
        }
    }
}
