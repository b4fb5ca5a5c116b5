/*
 * Singleton with three separate conversions: a binder to an IHsdpService interface, two version
 * checks to an f2 status, and a Bundle to an so.v result.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public final class HsdpServiceConverter implements bt2, gz3 {
	public static final HsdpServiceConverter INSTANCE = new HsdpServiceConverter();

	@Override
	public Object a(IBinder iBinder) {
		int i = p04.j;
		if (iBinder == null) {
			return null;
		}
		// A binder from the same process yields its own t04 object; otherwise an l04 proxy is
		// built over the binder.
		IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
		if (iInterfaceQueryLocalInterface instanceof t04) {
			return (t04) iInterfaceQueryLocalInterface;
		}
		return new l04(iBinder, "com.google.android.play.core.hsdp.protocol.IHsdpService", 3);
	}

	public f2 resolveStatus(Context context, uh0 versions) {
		f2 result = new f2();
		result.a = 0;
		result.b = 0;
		result.c = 0;
		int remote = versions.b(context, true);
		result.b = remote;
		// A nonzero remote check sets c to 1 and skips the local check. Otherwise a nonzero local
		// check sets c to -1, and when both are 0, c stays 0. For example, b=0 and a=2 give c=-1.
		if (remote != 0) {
			result.c = 1;
			return result;
		}
		int local = versions.a(context);
		result.a = local;
		if (local != 0) {
			result.c = -1;
		}
		return result;
	}

	@Override
	public x14 c(Object obj) {
		Bundle bundle = (Bundle) obj;
		int i = xe2.h;
		// A bundle with the google.messenger key is turned into null, while any other bundle, or
		// null, passes through.
		if (bundle != null && bundle.containsKey("google.messenger")) {
			return so.v(null);
		}
		return so.v(bundle);
	}
}
