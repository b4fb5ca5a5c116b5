/*
 * Reacts to lifecycle events of the ny activity it holds, and the type given to the constructor
 * picks one of four jobs in g. Type 0 cancels pending input on stop. Type 1 clears state and
 * unhooks the draw executor on destroy. Type 2 sets up the retained store and then unregisters
 * itself. Any other type hands the platform back dispatcher to lz1 on create.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

public final class ActivityLifecycleObserver implements ke1 {
	public final ny activity;

	public ActivityLifecycleObserver(ny activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	public final int type;

	@Override // unnamed.ke1
	public final void g(ne1 source, ge1 event) {
		switch (this.type) {
			case 0: {
				if (event == ge1.ON_STOP) {
					Window window = this.activity.getWindow();
					// peekDecorView returns null instead of creating the decor view, so a window
					// that never built one is skipped.
					View decorView = window != null ? window.peekDecorView() : null;
					if (decorView != null) {
						decorView.cancelPendingInputEvents();
					}
				}
			}
			break;
			case 1: {
				if (event == ge1.ON_DESTROY) {
					this.activity.b.b = null;
					// k().a() runs only when the destroy is not part of a configuration change.
					if (!this.activity.isChangingConfigurations()) {
						this.activity.k().a();
					}
					my drawExecutor = this.activity.i;
					Activity activity = drawExecutor.d;
					// drawExecutor is removed both as a posted Runnable and as a draw listener, so
					// neither fires after destroy.
					View decorView = activity.getWindow().getDecorView();
					decorView.removeCallbacks(drawExecutor);
					decorView.getViewTreeObserver().removeOnDrawListener(drawExecutor);
				}
			}
			break;
			case 2: {
				// Make sure the retained store exists, then stop observing.
				ny owner = this.activity;
				if (owner.f == null) {
					// Case 2 ignores the event: f comes from the retained instance if there is
					// one, else a new m93 is made.
					ly retained = (ly) owner.getLastNonConfigurationInstance();
					if (retained != null) {
						owner.f = retained.a;
					}
					if (owner.f == null) {
						owner.f = new m93();
					}
				}
				owner.d.f(this);
			}
			break;
			default: {
				// OnBackInvokedDispatcher exists only from API 33, so older releases skip this
				// step.
				if (event == ge1.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
					lz1 backDispatcher = this.activity.h;
					OnBackInvokedDispatcher invokedDispatcher = ky.a((ny) source);
					backDispatcher.e = invokedDispatcher;
					backDispatcher.c(backDispatcher.g);
				}
			}
			break;
		}
	}
}
