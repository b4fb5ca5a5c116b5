/*
 * Click handler for MainActivity whose mode, fixed at construction, picks one of three actions: 0
 * toggles playback through the shared player service, 1 opens the streaming player with the saved
 * playlist, and any other value opens or closes the start navigation drawer.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.privovan.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    public final int mode;

    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = activity;
                // Nothing happens when no player service exists; after pausing or playing, the
                // activity is told to refresh its player state so it matches the new one.
                if (AppActivity.playerService != null) {
                    if (AppActivity.isPlaying()) {
                        AppActivity.playerService.pause();
                        mainActivity.refreshPlayerState();
                    } else {
                        AppActivity.playerService.play();
                        mainActivity.refreshPlayerState();
                    }
                }
                break;
            case 1:
                StreamingPlayerFragment fragment = new StreamingPlayerFragment();
                PlaybackPreferences streamMetaData = new PlaybackPreferences(activity.getApplicationContext());
                // The fragment is shown only when a saved audio list exists; its arguments carry
                // the source tag, the saved mode, the list and the saved index so the player opens
                // at that item.
                if (streamMetaData.getSavedAudioList() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isFrom", "CATEGORY_MINI_PLAYER");
                    bundle.putInt("mode", streamMetaData.getMode());
                    bundle.putSerializable("data", streamMetaData.getSavedAudioList());
                    bundle.putInt("position", streamMetaData.getAudioIndex());
                    fragment.setArguments(bundle);
                    activity.showFragment(fragment);
                }
                break;
            default:
                // Toggles the start drawer; closeDrawer/openDrawer throw when there is none.
                DrawerLayout layout = activity.drawerLayout;
                if (layout.isDrawerOpen(GravityCompat.START)) {
                    layout.closeDrawer(GravityCompat.START);
                } else {
                    layout.openDrawer(GravityCompat.START);
                }
        }
    }
}
