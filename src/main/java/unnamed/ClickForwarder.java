/*
 * Click listener that forwards every click to its owner's target view through performClick; both
 * switch branches do the same, so index changes nothing.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int index;
    public final ForwardingHost owner;

    public ClickForwarder(ForwardingHost forwardingHost, int i) {
        this.index = i;
        this.owner = forwardingHost;
    }

    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.owner.targetView.performClick();
                break;
            default:
                this.owner.targetView.performClick();
                break;
        }
    }
}
