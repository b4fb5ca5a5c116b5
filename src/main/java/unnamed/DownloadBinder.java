/*
 * Binder that gives a bound client the DownloadService object directly, which works only within
 * the same process.
 */
package unnamed;

import android.os.Binder;

import com.EvneLia.AudioCristiana.service.DownloadService;

/** What DownloadService.onBind returns: the bound service itself. */
public final class DownloadBinder extends Binder {
    public final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }
}
