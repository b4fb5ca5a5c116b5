/*
 * Keeps the RouteManager in step with audio device changes: any added device just triggers a
 * refresh, while a removal first clears the selected device if it is among those removed, then
 * refreshes.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

public final class AudioDeviceChangeListener extends AudioDeviceCallback {
    public final RouteManager routeManager;

    public AudioDeviceChangeListener(RouteManager routeManager) {
        this.routeManager = routeManager;
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        this.routeManager.refresh();
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        RouteManager routeManager = this.routeManager;
        AudioDeviceInfo selectedDevice = (AudioDeviceInfo) routeManager.selectedDevice;
        String defaultValue = StringUtils.DEFAULT_VALUE;
        // Only the first match matters, since there is one selected device; refresh runs
        // afterwards so it sees the cleared selection.
        for (AudioDeviceInfo removedDevice : removedDevices) {
            if (Objects.equals(removedDevice, selectedDevice)) {
                routeManager.selectedDevice = null;
                break;
            }
        }
        routeManager.refresh();
    }
}
