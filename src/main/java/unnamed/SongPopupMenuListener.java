/*
 * Handles a song row's popup menu. Play, share and delete replay clicks on the row's play layout
 * and its share and delete buttons. Add-to-playlist opens a non-cancelable SongList dialog for the
 * song at this position, and every branch returns false.
 */
package unnamed;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import biblia.cristiana.audio.R;

public final class SongPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final LinearLayout playRow;
    public final int songPosition;
    public final ImageButton shareButton;
    public final ImageButton deleteButton;
    public final SongAdapter host;

    public SongPopupMenuListener(SongAdapter host, LinearLayout playRow, int songPosition, ImageButton shareButton, ImageButton deleteButton) {
        this.playRow = playRow;
        this.songPosition = songPosition;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.host = host;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        SongListState songListState = this.host.state;
        if (item.getItemId() == R.id.popup_song_play) {
            this.playRow.performClick();
            // Returning false here and in the other branches reports the click to PopupMenu as
            // unhandled.
            return false;
        }
        if (item.getItemId() == R.id.popup_song_addto_playlist) {
            // The position must still index the host's current song list; if that list is null,
            // empty or too short, nothing opens.
            if (songListState.songs != null && !songListState.songs.isEmpty() && songListState.songs.size() > this.songPosition) {
                ContentItem song = (ContentItem) songListState.songs.get(this.songPosition);
                FragmentManager fragmentManager = songListState.fragment.getFragmentManager();
                PlaylistDialogFragment songListDialog = DialogFactory.create("SongList", song);
                // Cancelability is turned off on the fragment and also on its dialog if one
                // already exists, so back presses and outside taps do not dismiss it.
                songListDialog.setCancelable(false);
                Dialog dialog = songListDialog.getDialog();
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
                // The dialog is shown through the song list fragment's manager under the tag
                // "Dialog".
                songListDialog.show(fragmentManager, "Dialog");
            }
            return false;
        }
        if (item.getItemId() == R.id.popup_song_share) {
            this.shareButton.performClick();
            return false;
        }
        if (item.getItemId() == R.id.popup_song_delete) {
            this.deleteButton.performClick();
            return false;
        }
        if (item.getItemId() == R.id.popup_song_set_default_ringtone && songListState.songs != null && !songListState.songs.isEmpty()) {
            songListState.songs.size();
        }
        return false;
    }
}
