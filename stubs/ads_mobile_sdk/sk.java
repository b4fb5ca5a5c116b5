// Stand-in for the Google ads SDK (never serves an ad): the app open ad. The stand-in serves none, so none is ever built; showing one
// would report the failure to the show callback held in c.
package ads_mobile_sdk;

import android.app.Activity;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class sk {
    public static final Companion d = new Companion();
    public static final KProperty[] e = {new MutablePropertyReference1Impl(sk.class, "fullScreenContentCallback",
            "getFullScreenContentCallback()Lads_mobile_sdk/FullScreenCallback;", 0)};
    public final ReadWriteProperty<Object, Object> c = Delegates.INSTANCE.notNull();
    public final Presenter b = new Presenter();

    private sk() {
    }

    public void destroy() {
    }

    public static final class Companion {
    }

    public final class Presenter {
        public void a(Activity activity) {
            ((FullScreenCallback) c.getValue(sk.this, e[0])).onAdFailedToShow("The ads stand-in has no ad to show");
        }
    }
}
