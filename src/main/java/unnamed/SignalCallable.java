/*
 * A Callable with two modes, fixed by the constructor used. Mode 0 passes a request and two byte
 * arrays to source.a.a and returns null. Mode 1 gathers signals into a map under the engine's
 * lock, adds the caller's context, view and activity, and returns the string made from engine.a's
 * bytes. It returns "" when the engine is missing or that string is null, passing each case to
 * provider.d.b.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class SignalCallable implements Callable {

    public final int variant;

    /**
     * Holds bm3 in mode 0 and if3 in mode 1; the three argument fields likewise change type by
     * mode, and call() casts them to match.
     */
    public final Object owner;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    public SignalCallable(ads_mobile_sdk.bm3 source, ads_mobile_sdk.iv2 request, byte[] payload, byte[] extra) {
        this.variant = 0;
        this.owner = source;
        this.firstArg = request;
        this.secondArg = payload;
        this.thirdArg = extra;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0:
                ads_mobile_sdk.bm3 source = (ads_mobile_sdk.bm3) this.owner;
                ads_mobile_sdk.iv2 request = (ads_mobile_sdk.iv2) this.firstArg;
                byte[] payload = (byte[]) this.secondArg;
                byte[] extra = (byte[]) this.thirdArg;
                source.a.a(request, payload, extra);
                return null;
            default:
                ads_mobile_sdk.if3 provider = (ads_mobile_sdk.if3) this.owner;
                Context context = (Context) this.firstArg;
                View view = (View) this.secondArg;
                Activity activity = (Activity) this.thirdArg;
                ads_mobile_sdk.dt1 engine = provider.a.a();
                String result = "";
                // A null engine is reported and the empty string is returned.
                if (engine == null) {
                    provider.d.b(ads_mobile_sdk.lq0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                } else {
                    // Locking the engine keeps concurrent calls on the same engine from
                    // interleaving the collection, engine.a and the clear below.
                    synchronized (engine) {
                        ads_mobile_sdk.tn0 state = engine.b;
                        ads_mobile_sdk.ts3 timing = state.c;
                        ads_mobile_sdk.qr3 trace = new ads_mobile_sdk.qr3(ads_mobile_sdk.lq0.EVENT_ID_DG_ENGINE_COMPOSE_STATE, timing.b, timing.a);
                        HashMap signals;
                        try {
                            // trace.b runs before collection, and trace.a sits in finally, so it
                            // still runs when a collector throws.
                            trace.b();
                            ads_mobile_sdk.hl3 collectors = state.b;
                            Context appContext = state.a;
                            signals = new HashMap<>();
                            // Every collector writes into the same map, receiving appContext and
                            // null as its third argument; state.a then gets the filled map.
                            for (SignalCollector collector : (Set<SignalCollector>) collectors.a) {
                                collector.collect(signals, appContext, null);
                            }
                            state.a(signals);
                        } finally {
                            trace.a();
                        }
                        // These puts come after collection, so they replace any values the
                        // collectors stored under the same keys.
                        signals.put("f", "v");
                        signals.put("ctx", context);
                        signals.put("aid", null);
                        signals.put("view", view);
                        signals.put("act", activity);
                        byte[] bytes = engine.a(signals);
                        // When engine.d is set, the map is emptied after engine.a has used it.
                        if (engine.d) {
                            signals.clear();
                        }
                        result = ads_mobile_sdk.dt1.a(bytes);
                    }
                    // Replacing null with "" means mode 1 never returns null.
                    if (result == null) {
                        provider.d.b(ads_mobile_sdk.lq0.EVENT_ID_DG_ENGINE_NULL_VIEW_SIGNALS);
                        result = "";
                    }
                }
                return result;
        }
    }

    public SignalCallable(ads_mobile_sdk.if3 provider, Context context, String unused, View view, Activity activity) {
        this.variant = 1;
        this.owner = provider;
        this.firstArg = context;
        this.secondArg = view;
        this.thirdArg = activity;
    }
}
