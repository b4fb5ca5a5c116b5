/*
 * An immutable pair of the devotional screen that asked for a page and the reset flag. It holds no
 * page number itself.
 */
package unnamed;

import com.privovan.reflexiones.DevocionalesActivity;

/**
 * One page request of the devotional list: reset is true for page 1, which replaces the list.
 */
public final class LoadRequest {
    public final DevocionalesActivity owner;
    public final boolean reset;

    public LoadRequest(DevocionalesActivity owner, boolean reset) {
        this.owner = owner;
        this.reset = reset;
    }
}
