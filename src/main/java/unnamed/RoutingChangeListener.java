/*
 * Passes each audio routing change to its cl2 owner by running an a9 task, built from the owner, 7
 * and the routed device, on the executor from el.A(); changes are ignored while the owner's d
 * field is null.
 */
package unnamed;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final cl2 owner;

    public RoutingChangeListener(cl2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onRoutingChanged(AudioRouting routedDevices) {
        final cl2 owner = this.owner;
        if ((RoutingChangeListener) owner.d == null) {
            return;
        }
        el.A().execute(new a9(owner, 7, routedDevices));
    }
}
