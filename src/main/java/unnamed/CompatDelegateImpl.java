/*
 * Extends the shared delegate base with one context field for each delegate instance.
 */
package unnamed;

import android.content.Context;

/**
 * A registered AppCompat delegate with its context.
 */
public abstract class CompatDelegateImpl extends CompatDelegateBase {
    public Context context;
}
