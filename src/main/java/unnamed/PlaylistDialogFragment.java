/*
 * A dialog fragment that takes a serialized song from its arguments, lists playlist names read
 * once from the database, and appends the song to whichever playlist is tapped. The names list and
 * the playlists list share positions, so the tapped index picks the matching entity. Creating a
 * new playlist is left to DialogClickListener with kind 0.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import biblia.cristiana.audio.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * "Add to playlist": lists the playlists; a tap adds the song to that playlist, the button creates
 * a new playlist holding it (DialogClickListener 0).
 */
public class PlaylistDialogFragment extends DialogFragment {
    public Context context;
    public ContentItem song;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = requireActivity();
        // requireArguments throws when no arguments were set, so callers must supply the "song"
        // key.
        song = (ContentItem) requireArguments().getSerializable("song");
        View view = LayoutInflater.from(context).inflate(R.layout.crisbib_playlist_dialog, null);
        ListView list = view.findViewById(R.id.playlist_list);
        Button create = view.findViewById(R.id.create_playlist_button);
        PlaylistDatabase db = PlaylistDatabase.get(context);
        // Read once when the dialog is built, so a playlist added meanwhile appears only in a
        // later dialog.
        ArrayList<PlaylistEntity> playlists = db.dao.getAll();
        ArrayList<String> names = new ArrayList<>();
        for (PlaylistEntity p : playlists) {
            names.add(p.name);
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            addSong(db, playlists.get(position));
            // The dialog closes after each tap, so one tap adds the song once.
            dismiss();
        });
        create.setOnClickListener(new DialogClickListener(this, 0));
        // The title and the inflated view make up the whole dialog; no dialog buttons are set.
        return new AlertDialog.Builder(context).setTitle(R.string.cristiana_txt_add_to_playlist).setView(view).create();
    }

    public void addSong(PlaylistDatabase db, PlaylistEntity playlist) {
        try {
            // Parses the stored array and appends the song, so "[]" for a new playlist becomes a
            // one-element array that is written back whole.
            JSONArray songs = new JSONArray(playlist.songsJson);
            songs.put(ContentRepository.toJson(song));
            db.dao.updateSongs(playlist.id, songs.toString());
            // The playlist name fills the string resource's placeholder, and the toast appears
            // only after updateSongs returns.
            Toast.makeText(context, context.getString(R.string.cristiana_txt_added_to_playlist, playlist.name), Toast.LENGTH_SHORT).show();
        } catch (JSONException ignored) {
        }
    }
}
