/*
 * mw3 subclass that only forwards a binder, descriptor and int to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends mw3 {
	public RemoteServiceProxy(IBinder binder, String descriptor, int i) {
		super(binder, descriptor, i);
	}
}
