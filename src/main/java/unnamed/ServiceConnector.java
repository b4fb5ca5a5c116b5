/*
 * Records each binding's state in static fields on AppActivity, where other classes read the bound
 * service. The same class serves both bindings, and kind chooses which pair of fields it writes.
 * Any kind other than 0 is treated as the downloads binding.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.EvneLia.AudioCristiana.service.MediaPlayerService;

/**
 * The bound services of the audio home: kind 0 the player, kind 1 the downloads.
 */
public final class ServiceConnector implements ServiceConnection {
    public final int kind;

    public ServiceConnector(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (kind == 0) {
            // The binder is cast to the player's local binder type, which only works when the
            // service runs in the same process.
            AppActivity.playerService = ((MediaPlayerService.LocalBinder) binder).getService();
            AppActivity.playerBound = true;
        } else {
            AppActivity.downloadService = ((DownloadBinder) binder).service;
            AppActivity.downloadBound = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this only when a connection is lost unexpectedly, for example when the
        // service process dies. An intentional unbind does not call it, so these fields are not
        // cleared then.
        if (kind == 0) {
            AppActivity.playerService = null;
            AppActivity.playerBound = false;
        } else {
            AppActivity.downloadService = null;
            AppActivity.downloadBound = false;
        }
    }
}
