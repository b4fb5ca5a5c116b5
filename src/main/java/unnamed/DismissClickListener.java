/*
 * Closes a dialog on click; for kind 4 it first turns repeat off on the player service and
 * refreshes the player's icons.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * kind 4 (StreamingPlayerFragment): "Off" of the repeat dialog; kind 0 (PlaylistDialogFragment):
 * cancel of the create-playlist dialog. Both close the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * owner is cast according to kind, so kind 4 requires a StreamingPlayerFragment.
     */
    public final Object owner;
    public final int kind;
    public final Dialog dialog;

    public DismissClickListener(Object owner, int kind, Dialog dialog) {
        this.owner = owner;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            StreamingPlayerFragment fragment = (StreamingPlayerFragment) owner;
            // The service may be absent; the fragment's icons are updated either way.
            if (AppActivity.playerService != null) {
                AppActivity.playerService.repeatCount = 0;
                AppActivity.playerService.repeatOn = false;
            }
            fragment.isSeeking = false;
            fragment.updateRepeatShuffleIcons(false, fragment.isPaused);
        }
        dialog.dismiss();
    }
}
