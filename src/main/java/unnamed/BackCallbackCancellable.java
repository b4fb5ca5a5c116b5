/*
 * Detaches one back callback from its lz1 dispatcher when cancelled, and sends a cancel to the
 * callback if it is the one currently in progress.
 */
package unnamed;

public final class BackCallbackCancellable implements ar {
	public final cz1 callback;
	public final lz1 dispatcher;

	public BackCallbackCancellable(lz1 dispatcher, cz1 callback) {
		// getClass() throws on a null callback, so the failure happens here rather than later in
		// cancel.
		callback.getClass();
		this.dispatcher = dispatcher;
		this.callback = callback;
	}

	@Override
	public final void cancel() {
		lz1 owner = this.dispatcher;
		cz1 backCallback = this.callback;
		owner.b.remove(backCallback);
		if (ErrorReporter.c(owner.c, backCallback)) {
			backCallback.handleOnBackCancelled();
			owner.c = null;
		}
		// The enabled-changed callback is fired once and then cleared, so it cannot run again for
		// this handle.
		backCallback.removeCancellable(this);
		hw0 enabledChangedCallback$activity_release = backCallback.getEnabledChangedCallback$activity_release();
		if (enabledChangedCallback$activity_release != null) {
			enabledChangedCallback$activity_release.invoke();
		}
		backCallback.setEnabledChangedCallback$activity_release(null);
	}
}
