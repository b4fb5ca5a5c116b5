/*
 * An abstract base whose two untyped fields, receiver and host, mean different things depending on
 * the constructor used. With flags and a dispatch context, it runs a block on the UI thread when a
 * flag is on. With a Context, it wraps menu items and caches the wrappers. With a ContextHost, it
 * registers a MediaBroadcastReceiver for the subclass's intent filter. Each method casts the
 * fields to the types its own constructor stored.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

public abstract class ReceiverHolder {
    public Object receiver;
    public Object host;

    public abstract int getEventType();

    public abstract IntentFilter createIntentFilter();

    public abstract void onReceive();

    public ReceiverHolder(ads_mobile_sdk.ex0 flags, DispatchContext dispatchContext) {
        // The getClass() calls reject null arguments with a NullPointerException.
        flags.getClass();
        dispatchContext.getClass();
        this.receiver = flags;
        this.host = dispatchContext;
    }

    public Object runOnUiThreadIfEnabled(SuspendBlock block, SuspendContinuation continuation) {
        ads_mobile_sdk.ex0 flags = (ads_mobile_sdk.ex0) this.receiver;
        flags.getClass();
        // The flag defaults to false, and in that case the block runs directly on the caller's
        // context.
        if (((Boolean) flags.a("gads:call_all_methods_on_ui_thread:enabled", Boolean.FALSE, ads_mobile_sdk.ir.a)).booleanValue()) {
            return CoroutineLauncher.runWithContext((DispatchContext) this.host, new ads_mobile_sdk.ds(block, null, 0), continuation);
        }
        return block.invoke(continuation);
    }

    public ReceiverHolder(Context applicationContext) {
        this.receiver = applicationContext;
    }

    public ReceiverHolder(ContextHost host) {
        this.host = host;
    }

    public void unregister() {
        MediaBroadcastReceiver registered = (MediaBroadcastReceiver) this.receiver;
        if (registered != null) {
            try {
                ((ContextHost) this.host).context.unregisterReceiver(registered);
            } catch (IllegalArgumentException ignored) {
                // The receiver was not registered.
            }
            // Cleared so that the next register creates a fresh receiver.
            this.receiver = null;
        }
    }

    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem compatItem = (CompatMenuItem) menuItem;
            MenuItemMap cache = (MenuItemMap) this.host;
            // The wrapper cache is created lazily the first time a CompatMenuItem arrives.
            if (cache == null) {
                cache = new MenuItemMap(0);
                this.host = cache;
            }
            MenuItem wrapped = (MenuItem) cache.get(compatItem);
            // Later calls for the same item return the cached wrapper, so callers always see one
            // wrapper per item.
            if (wrapped == null) {
                wrapped = new MenuItemWrapper((Context) this.receiver, compatItem);
                ((MenuItemMap) this.host).put(compatItem, wrapped);
            }
            return wrapped;
        }
        return menuItem;
    }

    public void register() {
        // Unregistering first keeps repeated register calls from leaving two registrations behind.
        unregister();
        IntentFilter createIntentFilter = createIntentFilter();
        // An empty filter leaves nothing registered, because the earlier registration was already
        // removed.
        if (createIntentFilter.countActions() == 0) {
            return;
        }
        MediaBroadcastReceiver registered = (MediaBroadcastReceiver) this.receiver;
        if (registered == null) {
            registered = new MediaBroadcastReceiver(0, this);
            this.receiver = registered;
        }
        ((ContextHost) this.host).context.registerReceiver(registered, createIntentFilter);
    }
}
