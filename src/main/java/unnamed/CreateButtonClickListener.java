/*
 * Handles the create button of the new-playlist dialog. It checks the typed name, stores a new
 * playlist containing the fragment's song through the playlist DAO, shows a confirmation and
 * closes both dialogs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import org.json.JSONArray;

/** kind 0: "create" of the new-playlist dialog: a playlist holding the song. */
public final class CreateButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final PlaylistDialogFragment fragment;
    public final EditText nameInput;
    public final Dialog dialog;

    public CreateButtonClickListener(int kind, PlaylistDialogFragment fragment, EditText nameInput, Dialog dialog) {
        this.kind = kind;
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // trim() makes a name of only spaces count as empty, which shows an error on the field and
        // keeps the dialog open.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(fragment.context.getString(R.string.cristiana_txt_enter_your_playlist_name));
            return;
        }
        JSONArray songs = new JSONArray();
        // The new playlist starts as a JSON array with one element, the song in the same form as
        // the recently played entries.
        songs.put(ContentRepository.toJson(fragment.song));
        // The DAO stores the name together with the array's string form.
        PlaylistDatabase.get(fragment.context).dao.insert(name, songs.toString());
        Toast.makeText(fragment.context, fragment.context.getString(R.string.cristiana_txt_added_to_playlist, name),
                Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // The fragment is dismissed only while it is still attached, so no dismiss is called on a
        // detached fragment.
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
    }
}
