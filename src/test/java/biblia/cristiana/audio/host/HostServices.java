/*
 * Runs the app's services through their lifecycle from Robolectric's ShadowApplication queues.
 * install swaps ShadowInstrumentation's private binder table for a BindMap, so each bindService
 * lookup calls bound(). bound() creates the service, asks onBind once per distinct intent and
 * registers the binder before the lookup returns. process, called by the host between rounds,
 * drains the queued starts, stops and unbinds in that order, then destroys services that are
 * neither started nor bound. Running keeps each service's controller, start state, connections and
 * binders, and log gathers lifecycle lines until drainLog takes them.
 */
package biblia.cristiana.audio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Android's part for the app's services: a service that the app starts or binds is created once
 * (Robolectric.buildService), gets onStartCommand for each start, onBind once per distinct intent, and the
 * ServiceConnection receives the binder that onBind returned; it is destroyed when it is stopped (stopService,
 * stopSelf) and no connection is bound, or when it was only bound and the last connection unbinds.
 */
final class HostServices {

    /** A running service. */
    static final class Running {
        final ComponentName name;
        final ServiceController<? extends Service> controller;
        final Service service;
        /**
         * True from a start until stopService or stopSelf is seen. Together with connections, it
         * decides when the service is destroyed.
         */
        boolean started;
        /**
         * The last start id passed to onStartCommand, counting 1, 2, … for this instance.
         */
        int startId;
        /**
         * Compared by identity, so two connections that are equals() are still tracked apart.
         */
        final Set<ServiceConnection> connections = Collections.newSetFromMap(new IdentityHashMap<>());
        /**
         * One binder per distinct intent (Intent.filterEquals), in bind order, so onBind runs once
         * per key.
         */
        final Map<Intent.FilterComparison, IBinder> binders = new LinkedHashMap<>();

        Running(ComponentName name, ServiceController<? extends Service> controller) {
            this.name = name;
            this.controller = controller;
            this.service = controller.get();
        }
    }

    private final Application app;
    private final ShadowApplication shadowApp;
    /**
     * Kept in creation order, which get and running() follow.
     */
    private final Map<ComponentName, Running> running = new LinkedHashMap<>();
    /** bindService also logs a started service: those entries are skipped, not started. */
    private final List<Intent.FilterComparison> pendingBinds = new ArrayList<>();
    /**
     * ShadowApplication's unbound list only grows, so without this set each process would unbind
     * the same connections again. install seeds it with connections unbound before the hook.
     */
    private final Set<ServiceConnection> seenUnbound = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<String> log = new ArrayList<>();
    /**
     * Null until install. process uses it when destroying, so install must come first.
     */
    private BindMap bindMap;

    HostServices(Application app) {
        this.app = app;
        this.shadowApp = shadowOf(app);
    }

    /** Hooks Robolectric's bindService: the binder of an app service is looked up when the app binds. */
    @SuppressWarnings("unchecked")
    void install() {
        try {
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Field field = ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForIntent");
            field.setAccessible(true);
            bindMap = new BindMap();
            // Entries already in the table are copied over, so binders registered before the swap
            // are kept.
            bindMap.putAll((Map<Intent.FilterComparison, Object>) field.get(instrumentation));
            field.set(instrumentation, bindMap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot hook ShadowInstrumentation.bindService", e);
        }
        seenUnbound.addAll(shadowApp.getUnboundServiceConnections());
    }

    List<Running> running() {
        return new ArrayList<>(running.values());
    }

    <T extends Service> T get(Class<T> type) {
        // Returns the first running service of the type, in creation order, or null if none is
        // running.
        for (Running r : running.values()) {
            if (type.isInstance(r.service)) {
                return type.cast(r.service);
            }
        }
        return null;
    }

    List<String> drainLog() {
        // Returns the lines and empties the log, so each line is handed out once.
        List<String> copy = new ArrayList<>(log);
        log.clear();
        return copy;
    }

    /** Serves the starts, stops and unbinds that the app made; true if anything changed. */
    boolean process() {
        // Starts are served before stops. A start and a stop queued in the same round therefore
        // create the service, run onStartCommand, and then let the destroy step remove it.
        boolean changed = startServices();
        Intent intent;
        while ((intent = shadowApp.getNextStoppedService()) != null) {
            ComponentName name = resolve(intent);
            // A stop for a service that is not running, or not the app's, changes nothing.
            Running r = name == null ? null : running.get(name);
            if (r != null) {
                r.started = false;
            }
        }
        for (Running r : running.values()) {
            ShadowService shadow = Shadow.extract(r.service);
            if (shadow.isStoppedBySelf()) {
                r.started = false;
                // Clearing the shadow's flag stops the same stopSelf from marking the service
                // stopped again after a later start.
                resetSelfStopped(shadow);
            }
        }
        for (ServiceConnection connection : new ArrayList<>(shadowApp.getUnboundServiceConnections())) {
            // add returns false for a connection already handled, which is then skipped.
            if (!seenUnbound.add(connection)) {
                continue;
            }
            for (Running r : running.values()) {
                // onUnbind runs for each bound intent only when the last connection leaves. A
                // service that is also started stays running.
                if (r.connections.remove(connection) && r.connections.isEmpty()) {
                    for (Intent.FilterComparison key : r.binders.keySet()) {
                        r.service.onUnbind(key.getIntent());
                    }
                }
            }
        }
        for (Running r : new ArrayList<>(running.values())) {
            if (!r.started && r.connections.isEmpty()) {
                running.remove(r.name);
                for (Intent.FilterComparison key : r.binders.keySet()) {
                    // The destroyed service's binders are taken out of the lookup table along with
                    // it.
                    bindMap.remove(key);
                }
                r.controller.destroy();
                log.add("service destroyed: " + r.name.getShortClassName());
                changed = true;
            }
        }
        return changed;
    }

    /** The startService calls so far, in their order: create if needed, then onStartCommand. */
    private boolean startServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            Intent.FilterComparison key = new Intent.FilterComparison(intent);
            // The bind logged this intent as a start as well. remove drops one matching entry, so
            // a real start of the same intent is still served.
            if (pendingBinds.remove(key)) {
                continue;
            }
            ComponentName name = resolve(intent);
            if (name == null) {
                // Services of other packages are logged and never run.
                log.add("start of a service that is not the app's: " + intent);
                continue;
            }
            Running r = ensure(name, intent);
            r.started = true;
            // Flags 0 and the next start id, so the first start gets 1.
            r.controller.withIntent(intent).startCommand(0, ++r.startId);
            changed = true;
        }
        return changed;
    }

    /** Destroys every running service (the end of a run). */
    void destroyAll() {
        for (Running r : new ArrayList<>(running.values())) {
            running.remove(r.name);
            try {
                // A failing onDestroy is ignored, so the remaining services are still destroyed.
                r.controller.destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private Running ensure(ComponentName name, Intent intent) {
        Running r = running.get(name);
        if (r == null) {
            try {
                // The class is loaded without running its static initializers. The service is
                // built with an explicit-component copy of the first intent that started or bound
                // it.
                Class<? extends Service> type = Class.forName(name.getClassName(), false,
                        HostServices.class.getClassLoader()).asSubclass(Service.class);
                r = new Running(name, Robolectric.buildService(type, new Intent(intent).setComponent(name)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("service class not found: " + name.getClassName(), e);
            }
            running.put(name, r);
            // onCreate runs once, on the first start or bind.
            r.controller.create();
            log.add("service created: " + name.getShortClassName());
        }
        return r;
    }

    /** The app's own service that the intent names, or null. */
    private ComponentName resolve(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent is resolved through the package manager; no match gives null.
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || info.serviceInfo == null) {
                return null;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        // Only components of the app's own package are returned, so other packages' services are
        // never run here.
        return component.getPackageName().equals(app.getPackageName()) ? component : null;
    }

    /** Called from inside bindService: create the service if needed and register its binder. */
    private void bound(Intent.FilterComparison key) {
        Intent intent = key.getIntent();
        ComponentName name = resolve(intent);
        if (name == null) {
            return;
        }
        startServices();   // starts made before this bind come first, as Android runs them in order
        Running r = ensure(name, intent);
        // onBind is asked once per distinct intent. Later binds with an equal intent reuse the
        // stored binder.
        if (!r.binders.containsKey(key)) {
            IBinder binder = r.service.onBind(intent);
            r.binders.put(key, binder);
            // Registers the binder with ShadowApplication against this intent and component.
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
        }
        List<ServiceConnection> bound = shadowApp.getBoundServiceConnections();
        synchronized (bound) {
            if (!bound.isEmpty()) {
                // The newest entry of the bound list, read under that list's lock, is recorded as
                // this bind's connection. An empty list records none.
                r.connections.add(bound.get(bound.size() - 1));
            }
        }
        // Marks the start entry that this bind logs, so startServices skips it.
        pendingBinds.add(key);
    }

    private static void resetSelfStopped(ShadowService shadow) {
        try {
            Field field = ShadowService.class.getDeclaredField("selfStopped");
            field.setAccessible(true);
            // If the field cannot be set, the flag stays set, and each process marks the service
            // stopped again.
            field.setBoolean(shadow, false);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** ShadowInstrumentation's binder table: a lookup for an app service binds it first. */
    private final class BindMap extends HashMap<Intent.FilterComparison, Object> {
        private boolean inLookup;

        @Override
        public Object getOrDefault(Object key, Object defaultValue) {
            // The flag stops a lookup made while bound() runs from calling bound() again. Keys of
            // any other type pass straight through.
            if (key instanceof Intent.FilterComparison && !inLookup) {
                inLookup = true;
                try {
                    bound((Intent.FilterComparison) key);
                } finally {
                    inLookup = false;
                }
            }
            // The value comes from the table after bound() has run, so a binder it just registered
            // is included.
            return super.getOrDefault(key, defaultValue);
        }
    }
}
