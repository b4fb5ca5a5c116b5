/*
 * Receives the app's own broadcasts for MainActivity and turns each recognized action into a call
 * on that activity or a toast. The activity is held through a WeakReference, and once it has been
 * collected every intent is ignored. onReceive acts only when type is 3. Actions are matched by
 * exact string comparison in a fixed order, and an action that matches none of them is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MediaBroadcastReceiver extends BroadcastReceiver {
    /**
     * type 3: a WeakReference to MainActivity (the other library roles of this class are not
     * used by the app).
     */
    public final Object target;
    public final int type;

    public MediaBroadcastReceiver(MainActivity activity) {
        this.type = 3;
        // The weak reference lets the activity be garbage collected while this receiver is still
        // registered.
        this.target = new WeakReference<>(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (type) {
            case 3:
                String action = intent.getAction();
                MainActivity mainActivity = (MainActivity) ((WeakReference) target).get();
                if (mainActivity == null) {
                    return;
                }
                if (action.equals("com.EvneLia.AudioCristiana.META_CHANGED")) {
                    mainActivity.onMetaChanged();
                    return;
                }
                if (action.equals("com.EvneLia.AudioCristiana.UPDATE_SONG_STATUS")) {
                    ArrayList songs = PlaylistStore.songs;
                    return;
                }
                if (action.equals("com.EvneLia.AudioCristiana.REFRESH")) {
                    mainActivity.refresh();
                    return;
                }
                if (action.equals("com.EvneLia.AudioCristiana.STOP_PROGRESS")) {
                    mainActivity.stopProgress();
                    return;
                }
                if (action.equals("com.EvneLia.AudioCristiana.trackerror")) {
                    String message = context.getString(R.string.cristiana_txt_error_playing_track);
                    // Timeout wins over network_error; with neither extra set, the generic
                    // playback error text is shown.
                    if (intent.getBooleanExtra("timeout", false)) {
                        message = context.getString(R.string.cristiana_txt_audio_timeout);
                    } else if (intent.getBooleanExtra("network_error", false)) {
                        message = context.getString(R.string.cristiana_txt_audio_network_error);
                    }
                    Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (action.equals("com.EvneLia.AudioCristiana.ACTION_DOWNLOAD_BROAD_CAST")) {
                    int position = intent.getIntExtra("com.EvneLia.AudioCristiana.EXTRA_POSITION", -1);
                    // SELECTEDINDEX defaults to 0 when the extra is absent.
                    int selectedIndex = intent.getIntExtra("SELECTEDINDEX", 0);
                    ContentItem appInfo = (ContentItem) intent.getSerializableExtra("com.EvneLia.AudioCristiana.EXTRA_APP_INFO");
                    // A position other than the -1 default and a non-null app info are both
                    // needed; otherwise the broadcast is dropped.
                    if (appInfo != null && position != -1) {
                        mainActivity.onDownloadBroadcast(appInfo, position, selectedIndex);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Stores any type and target; onReceive acts only on type 3 and then casts target to
     * WeakReference.
     */
    public MediaBroadcastReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
