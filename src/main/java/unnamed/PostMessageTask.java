/*
 * Runnable that delivers one string message to the callback held by a TabsCallbackRelay, choosing
 * the callback method by type. The extras bundle passed to the constructor is not stored, so it
 * never reaches the callback.
 */
package unnamed;

import android.os.Bundle;

public final class PostMessageTask implements Runnable {
    public final TabsCallbackRelay callbackHolder;
    public final String message;
    public final int type;

    public PostMessageTask(TabsCallbackRelay callbackHolder, String message, Bundle extras, int type) {
        this.type = type;
        this.callbackHolder = callbackHolder;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = this.type;
        String str = this.message;
        TabsCallbackRelay holder = this.callbackHolder;
        // Type 0 goes to extraCallback; every other type goes to onPostMessage.
        switch (i) {
            case 0:
                holder.callback.extraCallback(str);
                return;
            default:
                holder.callback.onPostMessage(str);
                return;
        }
    }
}
