/*
 * Runs the app inside one Robolectric process and drives it step by step. Each public step does
 * its action and then calls after(). after() calls pump(), which settles background threads, idles
 * the main looper and lets HostServices, HostDownloads and this class's activity stack react,
 * round after round, until a round changes nothing. It then draws the screen and, once printTo was
 * called, prints report() and saves a PNG. The host keeps its own back stack of Records that track
 * each activity's lifecycle state. Each round it adds the starts ShadowInstrumentation recorded
 * and removes activities that called finish. The constructor clears static state left in the JVM
 * by an earlier host. close() must always run, since it stops the servers and restores the
 * previous uncaught-exception handler.
 */
package biblia.cristiana.audio.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.stubs.ContentStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Runs the app under Robolectric as Android would, for ./start and for the tests: launches activities and
 * follows the ones that the app starts (back stack, results, finishing), creates and binds its services,
 * plays the media framework and the download manager, switches the network, answers permission requests,
 * delivers push messages and taps notifications, and applies the user's steps (click, text, item, back, wait,
 * offline, online, launch, allow, deny, push, open-notification).
 * After each step {@link #report()} tells what the screen shows; with {@link #printTo} each step prints it
 * and saves a PNG. Use it inside a Robolectric test (a test class with
 * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)} for real pixels), and close it at the end:
 * <pre>
 *   try (AppHost host = AppHost.create()) {
 *       host.start("com.privovan.ReproductorDeAudio", Map.of("audioUrl", "http://media.example/audio/prueba.mp3"));
 *       host.waitMs(1000);
 *       assertEquals("0:01", host.textOf("tv_current_time"));
 *       host.click("btn_play_pause");
 *   }
 * </pre>
 */
public final class AppHost implements AutoCloseable {

    /**
     * Lifecycle states a Record can be in. They change only in launchNew, resumeTop, toPaused and
     * toStopped, and report() prints them.
     */
    private static final String RESUMED = "resumed";
    private static final String PAUSED = "paused";
    private static final String STOPPED = "stopped";
    private static final String CREATED = "created";
    /**
     * waitMs moves the clock at most 100 ms at a time and settles background threads between
     * slices, so work they post lands near its due time; waitMs(250) runs slices of 100, 100 and
     * 50.
     */
    private static final long SLICE_MS = 100;
    /**
     * Real-time limit for one settle(). Past it an event is added and the step goes on rather than
     * hanging.
     */
    private static final long SETTLE_TIMEOUT_MS = 10_000;
    /** Log tags of Robolectric's framework that say nothing about the app. */
    private static final Set<String> FRAMEWORK_NOISE = Set.of("OverlayConfig", "WindowOnBackDispatcher", "SystemFonts");

    /** An activity of the back stack. */
    private static final class Record {
        /**
         * Built from a controller that Robolectric.buildActivity made. Every lifecycle call for
         * this activity goes through it.
         */
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        /**
         * caller and requestCode send this activity's result back when it finishes; -1 means it
         * was not started for a result.
         */
        Record caller;
        int requestCode = -1;
        /**
         * A no-history record finishes as soon as another activity resumes over it.
         */
        boolean noHistory;
        String state = CREATED;

        Record(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    /** A permission request that waits for allow or deny. */
    private static final class PendingPermission {
        final Record record;
        /**
         * While a request is pending, permissionRequests looks at no other one, so requests are
         * answered one at a time.
         */
        final ShadowActivity.PermissionsRequest request;

        PendingPermission(Record record, ShadowActivity.PermissionsRequest request) {
            this.record = record;
            this.request = request;
        }
    }

    /** The app died: an exception on one of its threads. */
    public static final class AppCrash extends RuntimeException {
        /**
         * Thrown on the test thread by checkCrash. It carries the first error that any app thread
         * left uncaught, so a crash on a background thread fails the step during which it
         * happened.
         */
        AppCrash(String thread, Throwable cause) {
            super("FATAL EXCEPTION in thread \"" + thread + "\": " + cause, cause);
        }
    }

    private final Application app;
    private final String pkg;
    private final HostMedia media = new HostMedia();
    private final HostServices services;
    private final HostDownloads downloads;
    private final HostPush push;
    private final List<Record> stack = new ArrayList<>();
    /**
     * outgoing holds intents that resolved outside the app; started holds every start the app
     * made, inside or out.
     */
    private final List<Intent> outgoing = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /**
     * Shadows keep returning their last permission request, so each request object is handled
     * once. They are compared by identity, not equals.
     */
    private final Set<Object> seenPermissionRequests = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Thread.UncaughtExceptionHandler previousHandler;
    private PendingPermission pendingPermission;
    private boolean online = true;
    private boolean inBackground;
    /**
     * toastsSeen counts the shadow's toasts already copied into toasts. The three reported
     * counters mark what report() has already printed, so each toast, outgoing intent and log line
     * is printed once.
     */
    private int toastsSeen;
    private int outgoingReported;
    private int toastsReported;
    private int logsReported;
    /**
     * Volatile because app threads write these through the uncaught-exception handler while the
     * test thread reads them.
     */
    private volatile Throwable crash;
    private volatile String crashThread;
    private PrintStream out;
    private File screens;
    private int step;

    private AppHost() {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        services = new HostServices(app);
        downloads = new HostDownloads(app);
        push = new HostPush(app);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only the first crash is kept; later ones are dropped until checkCrash has thrown it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            if (crash == null) {
                crashThread = thread.getName();
                crash = error;
            }
        });
        // A new process on Android: FileProvider's static cache of roots would keep an earlier test's folders.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // Likewise lifecycle's AndroidViewModelFactory keeps the first Application it was given.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // And the app's own static ads and recovery state.
        unnamed.MobAdsInitializer.initialized = false;
        unnamed.MobAdsInitializer.initStarted = false;
        unnamed.MobAdsInitializer.pendingCallbacks.clear();
        unnamed.LocalDownloadRecovery.running = false;
        unnamed.LocalDownloadRecovery.callbacks.clear();
        // Native graphics make their JNI class references on first use; made here, on the main thread, they are
        // not first needed by an app thread (where the lookup failed now and then and aborted the JVM).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // Media and services are hooked before any activity can make a player or start a service.
        ContentStandIn.start();
        media.install();
        services.install();
        HostGestures.install(app);
        setNetwork(true);
        // The phone's other apps: one that takes shared content of any type (ACTION_SEND), as a messaging app does.
        ComponentName sharer = new ComponentName("other.app", "other.app.ShareActivity");
        // Any MIME type with the default category, which implicit activity intents carry, so the
        // package manager finds a handler for shared content of every type.
        IntentFilter send = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, send);
    }

    /** The host for the application that Robolectric made from the manifest; starts the stand-ins. */
    public static AppHost create() {
        return new AppHost();
    }

    /** Prints the report after every step to {@code stream} and saves each screen under {@code screenDir}. */
    public AppHost printTo(PrintStream stream, File screenDir) {
        // A null stream keeps after() silent; a null folder skips screenshots.
        this.out = stream;
        this.screens = screenDir;
        if (screenDir != null) {
            screenDir.mkdirs();
        }
        return this;
    }

    public Application application() {
        return app;
    }

    // ---------------------------------------------------------------- starting

    /** Starts {@code activityClass} (a full name, or ".Name" in the app's package) with these extras. */
    public AppHost start(String activityClass, Map<String, ?> extras) {
        // ".Name" is put after the package: ".MainActivity" becomes the package name plus
        // ".MainActivity".
        String name = activityClass.startsWith(".") ? pkg + activityClass : activityClass;
        // NEW_TASK as a start from outside the app would have. Without CLEAR_TASK it leaves the
        // back stack in place, and open() then follows the launch mode.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(pkg, name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            for (Map.Entry<String, ?> extra : extras.entrySet()) {
                // putExtra chooses the typed overload for each value.
                putExtra(intent, extra.getKey(), extra.getValue());
            }
        }
        return start(intent);
    }

    /** Starts the activity of this intent, as another app or the shell would. */
    public AppHost start(Intent intent) {
        // A start brings the app to the front even from the background.
        inBackground = false;
        open(intent, null, -1);
        return after("start " + shortName(intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName()));
    }

    /** The launcher icon: the launcher activity in a new task, or the app's task back to the front. */
    public AppHost launch() {
        // With no activities this is a cold start. Otherwise the top record is resumed, being
        // restarted first if it was stopped.
        if (stack.isEmpty()) {
            inBackground = false;
            open(launcherIntent(), null, -1);
        } else {
            inBackground = false;
            events.add("the app's task comes back to the front");
            resumeTop(null, null);
        }
        return after("launch");
    }

    private Intent launcherIntent() {
        // When the package manager gives no launch intent, the first MAIN/LAUNCHER activity of the
        // package is used instead.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(query, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
            }
            intent = query.setClassName(pkg, found.get(0).activityInfo.name);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    // ---------------------------------------------------------------- steps

    /** Taps the view with this id (a resource id name; or a shown text or content description). */
    public AppHost click(String id) {
        // A shown popup menu comes first: when one of its items matches the id name or title, that
        // item is picked. Otherwise the search goes on among the views.
        PopupMenu popup = shownPopup();
        android.view.MenuItem menuItem = popup == null ? null : menuItem(popup, id);
        if (menuItem != null) {
            // an item of the shown popup menu: its listener takes it and the popup closes
            PopupMenu.OnMenuItemClickListener listener = ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener();
            popup.dismiss();
            if (listener != null) {
                listener.onMenuItemClick(menuItem);
            }
            return after("click " + id);
        }
        View target = find(id);
        // Goes up to the nearest clickable ancestor, as a finger on a label lands on the row that
        // holds it. A TextView inside a clickable LinearLayout clicks the layout.
        while (target != null && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            // Nothing clickable, or a disabled view, only adds an event, so a script goes on. find
            // itself still throws when the id is not shown.
            events.add("tap on " + id + ": nothing there takes a tap");
        } else if (!target.isEnabled()) {
            events.add("tap on " + id + ": it is disabled");
        } else {
            target.performClick();
        }
        return after("click " + id);
    }

    /** Types {@code text} into the edit field with this id (replacing what it held). */
    public AppHost text(String id, String text) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException(id + " is not an edit field: " + view.getClass().getName());
        }
        EditText edit = (EditText) view;
        // Focus first, so focus listeners run. The cursor then goes to the end, as it would after
        // typing.
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(edit.getText().length());
        return after("text " + id);
    }

    /** The keyboard's action key (search, go, done) in the edit field with this id. */
    public AppHost enter(String id) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException(id + " is not an edit field: " + view.getClass().getName());
        }
        EditText edit = (EditText) view;
        // IME_ACTION_UNSPECIFIED is 0, so a field with no action set gets DONE.
        int action = edit.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        edit.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        return after("enter " + id);
    }

    /** Taps the item at {@code position} of the list or grid (ListView, GridView, RecyclerView) with this id. */
    public AppHost item(String listId, int position) {
        View view = find(listId);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Positions are checked against the adapter, not against the rows laid out now.
            if (list.getAdapter() == null || position < 0 || position >= list.getAdapter().getCount()) {
                throw new IndexOutOfBoundsException(listId + " has no item " + position);
            }
            // A row scrolled out of view has no child. setSelection and one frame lay it out
            // before the click.
            View row = rowOf(list, position);
            if (row == null) {
                list.setSelection(position);
                frame();
                row = rowOf(list, position);
            }
            // performItemClick calls the list's item click listener with the row, position and id.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (view instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) view;
            if (recycler.getAdapter() == null || position < 0 || position >= recycler.getAdapter().getItemCount()) {
                throw new IndexOutOfBoundsException(listId + " has no item " + position);
            }
            // The same for RecyclerView: scroll to the position, then one frame, then look up the
            // holder again.
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                recycler.scrollToPosition(position);
                frame();
                holder = recycler.findViewHolderForAdapterPosition(position);
            }
            if (holder == null) {
                throw new IllegalStateException(listId + ": item " + position + " is not laid out");
            }
            // The first visible clickable view, depth first, counting the item view itself.
            View target = clickableIn(holder.itemView);
            if (target == null) {
                // no clickable view: the finger goes to the list, whose touch listeners take it
                HostGestures.tap(holder.itemView);
            } else {
                target.performClick();
            }
        } else {
            throw new IllegalArgumentException(listId + " is not a list: " + view.getClass().getName());
        }
        return after("item " + listId + " " + position);
    }

    /** The back key: to a showing dialog, else to the foreground activity. */
    public AppHost back() {
        // Back goes first to a shown popup, then to the top dialog, and only then to the activity.
        Dialog dialog = dialog();
        if (shownPopup() != null) {
            shownPopup().dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            Record top = top();
            if (top == null || inBackground) {
                throw new IllegalStateException("back: no activity is shown");
            }
            if (movesTaskToBack(top)) {
                // Android 12+: back on the root launcher activity, left to the system, moves the task back
                toStopped(top);
                inBackground = true;
                events.add("the app's task moved to the background");
            } else {
                // Both key down and key up are sent, so the activity's key handling and its back
                // dispatch both run.
                top.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
        return after("back");
    }

    /** Whether a back press reaches the system's default on the task's root launcher activity. */
    private boolean movesTaskToBack(Record top) {
        // Only a sole activity that is not finishing can move the task back.
        if (stack.size() != 1 || top.activity.isFinishing()) {
            return false;
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        boolean isLauncher = false;
        // It must also be one of the package's MAIN/LAUNCHER activities.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            isLauncher |= info.activityInfo.name.equals(top.activity.getClass().getName());
        }
        if (!isLauncher) {
            return false;
        }
        // Walks the app's own classes up to the first android or androidx superclass. Overriding
        // any back or key method there means the app handles back itself.
        for (Class<?> type = top.activity.getClass(); type != null; type = type.getSuperclass()) {
            String name = type.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (Arrays.asList("onBackPressed", "onKeyDown", "onKeyUp", "dispatchKeyEvent").contains(method.getName())) {
                    return false;
                }
            }
        }
        // Nor may an enabled OnBackPressedDispatcher callback be waiting to take the press.
        return !(top.activity instanceof androidx.activity.ComponentActivity)
                || !((androidx.activity.ComponentActivity) top.activity).getOnBackPressedDispatcher().hasEnabledCallbacks();
    }

    /** Lets {@code ms} of the app's time pass (clock, main looper, background threads, media, downloads). */
    public AppHost waitMs(long ms) {
        long left = ms;
        while (left > 0) {
            long slice = Math.min(SLICE_MS, left);
            settle();
            // idleFor moves the clock by the slice and runs every main-looper task that falls due
            // within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
            if (top() != null) {
                // Scrollers move only when computeScroll is called, so every slice calls it across
                // the whole view tree.
                computeScrolls(top().activity.getWindow().getDecorView());
            }
            pump();
            left -= slice;
        }
        return after("wait " + ms);
    }

    /** A finger down and up on the view with this id: at its left end, centre or right end (e.g. a field's icon). */
    public AppHost tap(String id, String where) {
        // A touch at 3% or 97% of the width. Any word other than left or right touches the centre.
        HostGestures.tap(find(id), where.equals("left") ? 0.03f : where.equals("right") ? 0.97f : 0.5f);
        return after("tap " + id + " " + where);
    }

    /** A finger across the view with this id: left or right (e.g. to the next page), down (pull to refresh) or up. */
    public AppHost swipe(String id, String direction) {
        HostGestures.swipe(find(id), direction);
        return after("swipe " + id + " " + direction);
    }

    /** Two quick taps on the view with this id. */
    public AppHost doubleTap(String id) {
        HostGestures.doubleTap(find(id));
        return after("doubletap " + id);
    }

    /** Two fingers on the view with this id moving apart (out) or together (in). */
    public AppHost pinch(String id, String direction) {
        HostGestures.pinch(find(id), direction.equals("out"));
        return after("pinch " + id + " " + direction);
    }

    /** The phone shaken once (swung one way and back). */
    public AppHost shake() {
        HostGestures.shake(app);
        return after("shake");
    }

    /** The download manager holds new requests running at half their bytes (hold), or finishes (run) or fails (fail) the held ones. */
    public AppHost downloads(String mode) {
        downloads.mode(mode);
        return after("downloads " + mode);
    }

    /** No network: the connectivity service reports none and the stand-in servers refuse connections. */
    public AppHost offline() {
        setNetwork(false);
        return after("offline");
    }

    /** The network is back. */
    public AppHost online() {
        setNetwork(true);
        return after("online");
    }

    /** Grants the pending permission request. */
    public AppHost allow() {
        answerPermissions(true);
        return after("allow");
    }

    /** Denies the pending permission request. */
    public AppHost deny() {
        answerPermissions(false);
        return after("deny");
    }

    /** A push message with these entries, delivered to the app's messaging service as the platform does. */
    public AppHost push(Map<String, String> entries) {
        push.deliver(entries);
        return after("push");
    }

    /** Taps the newest posted notification: its content intent is started (an auto-cancel one goes away). */
    public AppHost openNotification() {
        // Null when there is nothing to open; the step then only reports.
        Intent intent = push.tapNewest(events);
        if (intent != null) {
            inBackground = false;
            open(intent, null, -1);
        }
        return after("open-notification");
    }

    /** Runs one step given as words, as ./start takes them; returns how many words it used. */
    public int step(List<String> words) {
        // Returns how many words the step used, so a caller can run a list of steps:
        // ["click","ok","wait","500"] runs click with 2 words, then wait from index 2 with 2.
        String name = words.get(0);
        switch (name) {
            case "click": click(arg(words, 1)); return 2;
            case "text": text(arg(words, 1), arg(words, 2)); return 3;
            case "enter": enter(arg(words, 1)); return 2;
            case "item": item(arg(words, 1), Integer.parseInt(arg(words, 2))); return 3;
            case "back": back(); return 1;
            case "wait": waitMs(Long.parseLong(arg(words, 1))); return 2;
            case "offline": offline(); return 1;
            case "online": online(); return 1;
            case "launch": launch(); return 1;
            case "allow": allow(); return 1;
            case "deny": deny(); return 1;
            case "swipe": swipe(arg(words, 1), arg(words, 2)); return 3;
            case "doubletap": doubleTap(arg(words, 1)); return 2;
            case "tap": tap(arg(words, 1), arg(words, 2)); return 3;
            case "pinch": pinch(arg(words, 1), arg(words, 2)); return 3;
            case "shake": shake(); return 1;
            // "open" starts an activity with no extras.
            case "open": start(arg(words, 1), null); return 2;
            case "push": {
                Map<String, String> entries = new LinkedHashMap<>();
                int used = 1;
                // Takes each following word that holds '=' and splits it at the first '=';
                // "url=a=b" gives key "url" and value "a=b". The first word without '=' ends the
                // message.
                while (used < words.size() && words.get(used).contains("=")) {
                    String entry = words.get(used++);
                    entries.put(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
                }
                push(entries);
                return used;
            }
            case "open-notification": openNotification(); return 1;
            case "downloads": downloads(arg(words, 1)); return 2;
            default: throw new IllegalArgumentException("unknown step: " + name
                    + " (steps: click <id>, text <id> <text>, enter <id>, item <list-id> <position>, back, wait <ms>, "
                    + "offline, online, launch, allow, deny, swipe <id> left|right|down|up, tap <id> left|centre|right, doubletap <id>, pinch <id> out|in, shake, open <class>, push key=value ..., open-notification, downloads hold|run|fail)");
        }
    }

    private static String arg(List<String> words, int index) {
        // Fails with the step's name when a step has too few words.
        if (index >= words.size()) {
            throw new IllegalArgumentException("step " + words.get(0) + " needs more arguments");
        }
        return words.get(index);
    }

    // ---------------------------------------------------------------- what the screen shows

    /** The foreground activity, or null when none is shown. */
    public Activity activity() {
        Record top = top();
        // Null while the app is in the background, even though the stack still holds its records.
        return top == null || inBackground ? null : top.activity;
    }

    /** The foreground activity as {@code type}; fails if another one is in front. */
    public <T extends Activity> T activity(Class<T> type) {
        Activity activity = activity();
        // isInstance(null) is false, so having no foreground activity fails here too.
        if (!type.isInstance(activity)) {
            throw new AssertionError("foreground activity is " + (activity == null ? "none" : activity.getClass().getName())
                    + ", not " + type.getName());
        }
        return type.cast(activity);
    }

    /** The activities of the back stack, bottom first. */
    public List<Activity> stack() {
        List<Activity> list = new ArrayList<>();
        for (Record r : stack) {
            list.add(r.activity);
        }
        return list;
    }

    /** The shown view with this id name (dialog first, then the activity). */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String id) {
        // Unchecked: a wrong T shows only as a ClassCastException where the caller assigns the
        // result.
        return (T) find(id);
    }

    /** The text of the shown TextView with this id. */
    public String textOf(String id) {
        View view = find(id);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException(id + " is not a TextView: " + view.getClass().getName());
        }
        return ((TextView) view).getText().toString();
    }

    /** The shown texts as "id: text" lines (dialog views after the activity's). */
    public List<String> texts() {
        List<String> lines = new ArrayList<>();
        Activity activity = activity();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    /** The visible fragments of the foreground activity (class names, nested ones after their parent). */
    public List<String> fragments() {
        List<String> names = new ArrayList<>();
        Activity activity = activity();
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager(), names, "");
        }
        return names;
    }

    /** The dialog on top, or null. */
    public Dialog dialog() {
        List<Dialog> shown = dialogs();
        // Dialogs are listed in the order they were shown, so the last is on top.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Every toast shown since the host started, oldest first. */
    public List<String> toasts() {
        // New toasts are read from the shadow first, so the list is current.
        readToasts();
        return new ArrayList<>(toasts);
    }

    /** The intents that left the app (chooser, browser, settings, other apps), oldest first. */
    public List<Intent> outgoing() {
        return new ArrayList<>(outgoing);
    }

    /** Every activity intent that the app started, oldest first. */
    public List<Intent> startedIntents() {
        return new ArrayList<>(started);
    }

    /** The posted notifications as "#id [channel] title | text" lines. */
    public List<String> notifications() {
        List<String> lines = new ArrayList<>();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Apps targeting below API 33 need no runtime permission to post notifications. Lines are
        // still listed either way, and the ones the platform would not show are marked.
        boolean allowed = app.getApplicationInfo().targetSdkVersion < 33
                || app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification n = posted.getNotification();
            String line = "#" + posted.getId() + " " + describe(n);
            if (!allowed) {
                line += "  (not shown: POST_NOTIFICATIONS not granted)";
            } else if (n.getChannelId() == null || manager.getNotificationChannel(n.getChannelId()) == null) {
                line += "  (not shown: no channel " + n.getChannelId() + ")";
            }
            lines.add(line);
        }
        // Foreground-service notifications are kept by ShadowService, not by the manager, so they
        // are added from the running services until the service leaves the foreground.
        for (HostServices.Running r : services.running()) {
            ShadowService shadow = Shadow.extract(r.service);
            if (shadow.getLastForegroundNotification() != null && !shadow.isForegroundStopped()) {
                lines.add("#" + shadow.getLastForegroundNotificationId() + " " + describe(shadow.getLastForegroundNotification())
                        + "  (foreground service " + r.name.getShortClassName() + ")");
            }
        }
        return lines;
    }

    /** The media players that the app holds (not released). */
    public List<MediaPlayer> players() {
        return media.players();
    }

    /** The running service of this type, or null. */
    public <T extends android.app.Service> T service(Class<T> type) {
        return services.get(type);
    }

    /** The permissions of the request that waits for allow/deny, or null. */
    public String[] pendingPermissions() {
        // A copy, so a caller cannot change the pending request.
        return pendingPermission == null ? null : pendingPermission.request.requestedPermissions.clone();
    }

    /** Everything the screen shows now, as ./start prints it after a step. */
    public String report() {
        StringBuilder text = new StringBuilder();
        Record top = top();
        // Three cases: no activity at all, the app in the background, or an activity in front with
        // its state, back stack, fragments and views.
        if (top == null) {
            text.append("activity: none (the app is closed)\n");
        } else if (inBackground) {
            text.append("activity: none (the app is in the background; ").append(shortName(top.activity)).append(" stopped)\n");
        } else {
            text.append("activity: ").append(top.activity.getClass().getName()).append(" (").append(top.state).append(")");
            if (stack.size() > 1) {
                List<String> names = new ArrayList<>();
                for (Record r : stack) {
                    names.add(shortName(r.activity));
                }
                text.append("  back stack: ").append(String.join(" > ", names));
            }
            text.append('\n');
            List<String> fragments = fragments();
            if (!fragments.isEmpty()) {
                text.append("fragments: ").append(String.join(", ", fragments)).append('\n');
            }
            text.append("views:\n");
            for (String line : texts()) {
                text.append("  ").append(line).append('\n');
            }
        }
        for (Dialog dialog : dialogs()) {
            text.append("dialog: ").append(dialog.getClass().getName()).append('\n');
            List<String> lines = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), lines);
            for (String line : lines) {
                text.append("  ").append(line).append('\n');
            }
        }
        PopupMenu popup = shownPopup();
        if (popup != null) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < popup.getMenu().size(); i++) {
                android.view.MenuItem item = popup.getMenu().getItem(i);
                items.add((item.getItemId() == View.NO_ID ? "-" : app.getResources().getResourceEntryName(item.getItemId()))
                        + " \"" + item.getTitle() + "\"");
            }
            text.append("popup menu: ").append(String.join(", ", items)).append('\n');
        }
        readToasts();
        // Toasts, outgoing intents and log lines are printed only from the reported counters on,
        // so each appears in one report. Notifications, services and players are printed every
        // time as the current state.
        for (int i = toastsReported; i < toasts.size(); i++) {
            text.append("toast: ").append(toasts.get(i)).append('\n');
        }
        toastsReported = toasts.size();
        for (String line : notifications()) {
            text.append("notification: ").append(line).append('\n');
        }
        for (int i = outgoingReported; i < outgoing.size(); i++) {
            text.append("leaves the app: ").append(describeOutgoing(outgoing.get(i))).append('\n');
        }
        outgoingReported = outgoing.size();
        if (pendingPermission != null) {
            text.append("permission request (allow/deny): ")
                    .append(String.join(", ", pendingPermission.request.requestedPermissions)).append('\n');
        }
        for (HostServices.Running r : services.running()) {
            text.append("service: ").append(r.name.getShortClassName())
                    .append(r.started ? " started" : "").append(r.connections.isEmpty() ? "" : " bound").append('\n');
        }
        for (MediaPlayer player : media.players()) {
            text.append("media: ").append(HostMedia.describe(player)).append('\n');
        }
        // Events from the helpers join this step's own. All are cleared once printed.
        events.addAll(services.drainLog());
        for (String line : downloads.drainLog()) {
            events.add("download " + line);
        }
        for (String event : events) {
            text.append("event: ").append(event).append('\n');
        }
        events.clear();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsReported; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            // INFO and above, without the framework tags, prefixed with E/, W/ or I/ by level.
            if (item.type >= Log.INFO && !FRAMEWORK_NOISE.contains(item.tag)) {
                text.append("log: ").append(item.type >= Log.ERROR ? "E/" : item.type >= Log.WARN ? "W/" : "I/").append(item.tag).append(": ").append(item.msg)
                        .append(item.throwable == null ? "" : " (" + item.throwable + ")").append('\n');
            }
        }
        logsReported = logs.size();
        if (!online) {
            text.append("network: offline\n");
        }
        return text.toString();
    }

    /** Draws the foreground activity, with its dialogs, into a PNG; null when nothing is shown. */
    public File screenshot(File png) {
        Activity activity = activity();
        if (activity == null) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        // A decor that has not been laid out yet gives no picture.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                // Each dialog dims the screen with translucent black and is drawn centred. A 600
                // by 400 dialog on a 1080 by 1920 screen is moved by 240 and 760.
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Parent folders are made first, so a new screens folder works.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + png, e);
        }
        return png;
    }

    /** Ends the run: destroys the activities and services and stops the stand-in servers. */
    @Override
    public void close() {
        try {
            while (!stack.isEmpty()) {
                // Top first. Each record's stop and destroy runs in its own try, so one failing
                // activity does not keep the rest alive.
                Record r = stack.remove(stack.size() - 1);
                try {
                    toStopped(r);
                    r.controller.destroy();
                } catch (RuntimeException ignored) {
                }
            }
            services.destroyAll();
        } finally {
            // In finally, so the servers stop and the handler is restored even when destroying
            // services throws.
            ContentStandIn.stop();
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    // ---------------------------------------------------------------- the host's work after each action

    private AppHost after(String title) {
        // Pump first, so the report shows the settled result of the action.
        pump();
        drawScreen();
        if (out != null) {
            step++;
            out.println();
            // Steps are numbered with two digits; "click btn_play_pause" as step 1 prints "== 01
            // click btn_play_pause ==".
            out.println(String.format(Locale.ROOT, "== %02d %s ==", step, title));
            out.print(report());
            if (screens != null) {
                // Each run of other characters in the title becomes '-': step 1 "click Me gusta"
                // gives "01-click-Me-gusta.png". Names over 80 characters keep their first 76 and
                // end in ".png".
                String name = String.format(Locale.ROOT, "%02d-%s.png", step, title.replaceAll("[^A-Za-z0-9._-]+", "-"));
                File png = screenshot(new File(screens, name.length() > 80 ? name.substring(0, 76) + ".png" : name));
                if (png != null) {
                    out.println("screen: " + png.getPath());
                }
            }
            out.flush();
        }
        return this;
    }

    /**
     * Reused across steps while the decor keeps its size.
     */
    private Canvas screenCanvas;

    /** The screen is drawn after every step (before the report), so that what runs while drawing (scrolls) goes on. */
    private void drawScreen() {
        Activity activity = activity();
        View decor = activity == null ? null : activity.getWindow().getDecorView();
        if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        if (screenCanvas == null || screenCanvas.getWidth() != decor.getWidth() || screenCanvas.getHeight() != decor.getHeight()) {
            screenCanvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        }
        decor.draw(screenCanvas);
    }

    /** Runs everything that is due now, until nothing changes: threads, looper, services, downloads, activities. */
    private void pump() {
        // At most 100 rounds. One round settles threads, idles the main looper, then lets
        // services, downloads, activity starts and finishes, and permission requests react.
        for (int round = 0; round < 100; round++) {
            settle();
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after the looper ran app code, and again at the end of the round.
            checkCrash();
            boolean changed = services.process();
            changed |= downloads.process(online);
            changed |= startActivities();
            changed |= finishActivities();
            changed |= permissionRequests();
            for (Record r : stack) {
                // Visible activities get their surfaces. A surface made here counts as a change.
                changed |= (RESUMED.equals(r.state) || PAUSED.equals(r.state)) && HostSurfaces.create(r.activity);
            }
            readToasts();
            checkCrash();
            // a thread may have posted to the main looper after it idled, just before it went idle itself
            if (!changed && !busy() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
        events.add("the app kept changing after 100 rounds");
    }

    private void checkCrash() {
        Throwable error = crash;
        if (error != null) {
            // Cleared before throwing, so the next step does not throw the same crash again.
            crash = null;
            throw new AppCrash(crashThread, error);
        }
    }

    /** The draw pass's scroll step (View.computeScroll), which Robolectric leaves out: a settling drawer moves on. */
    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Waits (real time) until the app's background threads have nothing to run. */
    private void settle() {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        // idle twice, 1 ms apart: a thread that was just started or handed a task (executor) shows no work
        // until it is scheduled
        while (busy() || pause(1) || busy()) {
            if (System.currentTimeMillis() > deadline) {
                events.add("background threads still running after " + SETTLE_TIMEOUT_MS + " ms");
                return;
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // An interrupt ends the wait, with the flag kept set for the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Sleeps ms of real time; always false. */
    private static boolean pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    private static boolean busy() {
        // Coroutine tasks are checked first, since their work may not show in any thread's state.
        if (coroutineTasksPending()) {
            return true;
        }
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        // Climbs to the root thread group, so the threads of every group are seen.
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // 16 spare slots for threads started between activeCount and enumerate. enumerate drops
        // any that still do not fit.
        Thread[] threads = new Thread[root.activeCount() + 16];
        int count = root.enumerate(threads, true);
        for (int i = 0; i < count; i++) {
            Thread thread = threads[i];
            // The calling thread, dead threads and threads whose name starts with HTTP-Dispatcher
            // never count.
            if (thread == Thread.currentThread() || !thread.isAlive() || thread.getName().startsWith("HTTP-Dispatcher")) {
                continue;
            }
            Thread.State state = thread.getState();
            // A thread waiting for a monitor is busy: it will run once the lock is free.
            if (state == Thread.State.BLOCKED) {
                return true;
            }
            // WAITING and TIMED_WAITING threads count as idle.
            if (state != Thread.State.RUNNABLE) {
                continue;
            }
            StackTraceElement[] trace = thread.getStackTrace();
            if (trace.length == 0) {
                continue;
            }
            StackTraceElement top = trace[0];
            // A runnable thread in Java code is running work.
            if (!top.isNativeMethod()) {
                return true;
            }
            String where = top.getClassName();
            // a blocking socket read or connect is work in progress; other native waits are idle
            if (where.equals("sun.nio.ch.Net") || where.startsWith("sun.nio.ch.NioSocketImpl") || where.contains("SocketInputStream")) {
                return true;
            }
            // so are class loading and linking, file writes and syncs, and Robolectric's native SQLite
            if ((where.startsWith("java.lang.") && !where.equals("java.lang.ref.Reference")) || where.startsWith("java.util.zip.")
                    || where.startsWith("jdk.internal.") || where.equals("java.io.FileDescriptor") || where.equals("java.io.FileOutputStream")
                    || where.startsWith("org.robolectric.nativeruntime.")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Coroutine tasks (Dispatchers.IO, Default) from their dispatch until they end: the worker may not have started,
     * may be parked still, or wait on a lock or in native code, where its thread alone does not show the work.
     * Read from the scheduler's own summary ("... global CPU queue size = n, ... blocking tasks = n, ...").
     */
    private static boolean coroutineTasksPending() {
        Object dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Only a first digit of 1 to 9 counts, so "= 0" is idle and "= 12" is busy.
        return dispatcher instanceof kotlinx.coroutines.ExecutorCoroutineDispatcher
                && java.util.regex.Pattern.compile("(CPU queue size|blocking tasks) = [1-9]")
                        .matcher(((kotlinx.coroutines.ExecutorCoroutineDispatcher) dispatcher).getExecutor().toString()).find();
    }

    private void frame() {
        // 17 ms is about one frame at 60 Hz, enough for a pending layout pass to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    // ---------------------------------------------------------------- activities

    private Record top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The activity starts that the app made: each is launched in its turn. */
    private boolean startActivities() {
        List<ShadowActivity.IntentForResult> requests = drainStartedActivities();
        for (ShadowActivity.IntentForResult request : requests) {
            // Every start is recorded, whether it opens an app activity or leaves the app.
            started.add(request.intent);
            // The caller is the current top record, which gets the result if a request code was
            // given.
            open(request.intent, top(), request.requestCode);
        }
        return !requests.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static List<ShadowActivity.IntentForResult> drainStartedActivities() {
        try {
            // Takes the list with request codes as the source of starts, then clears both lists,
            // so each start is handled once.
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Field intents = ShadowInstrumentation.class.getDeclaredField("startedActivities");
            Field forResults = ShadowInstrumentation.class.getDeclaredField("startedActivitiesForResults");
            intents.setAccessible(true);
            forResults.setAccessible(true);
            List<ShadowActivity.IntentForResult> list = (List<ShadowActivity.IntentForResult>) forResults.get(instrumentation);
            List<ShadowActivity.IntentForResult> copy = new ArrayList<>(list);
            list.clear();
            ((List<Intent>) intents.get(instrumentation)).clear();
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ShadowInstrumentation.startedActivities", e);
        }
    }

    /** Android's activity start: resolve, apply launch mode and flags, then create over the current top. */
    private void open(Intent intent, Record caller, int requestCode) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return;   // the system's permission dialog: see permissionRequests()
        }
        ComponentName component = resolveActivity(intent);
        if (component == null) {
            // An intent that does not resolve to an app activity leaves the app, as a chooser,
            // browser or other package does.
            outgoing.add(intent);
            return;
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActivityNotFoundException("Unable to find explicit activity class " + component.toShortString()
                    + "; have you declared this activity in your AndroidManifest.xml?");
        }
        int flags = intent.getFlags();
        // Any launch mode other than standard reuses an instance already on top.
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        // CLEAR_TOP, singleTask or singleInstance look for an existing instance anywhere in the
        // stack.
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        // NEW_TASK with CLEAR_TASK finishes every record. finishActivities removes them later, and
        // the new activity is launched over them.
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Record r : stack) {
                r.activity.finish();
            }
        } else if (clearTop) {
            int index = -1;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.getClass().getName().equals(component.getClassName())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                Record existing = stack.get(index);
                // With the CLEAR_TOP flag on a standard-mode activity, the instance found and all
                // above it finish and a new instance is launched. Otherwise those above are
                // destroyed and the one found gets the intent.
                if (!singleTop && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    for (int i = index; i < stack.size(); i++) {
                        stack.get(i).activity.finish();
                    }
                } else {
                    Record top = top();
                    if (top != existing) {
                        toPaused(top);
                        while (top() != existing) {
                            Record above = stack.remove(stack.size() - 1);
                            toStopped(above);
                            above.controller.destroy();
                            events.add("activity destroyed: " + shortName(above.activity));
                        }
                    }
                    resumeTop(intent, null);
                    return;
                }
            }
        } else if (singleTop && top() != null && top().activity.getClass().getName().equals(component.getClassName())) {
            toPaused(top());
            resumeTop(intent, null);
            return;
        }
        launchNew(intent, component, info, caller, requestCode);
    }

    private void launchNew(Intent intent, ComponentName component, ActivityInfo info, Record caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            // Loaded without running static initialisers; a class missing from the build throws as
            // Android would.
            type = Class.forName(component.getClassName(), false, AppHost.class.getClassLoader()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new ActivityNotFoundException("activity class not in the build: " + component.getClassName());
        }
        Record previous = top();
        // The old top pauses before the new one is created, as on Android.
        toPaused(previous);
        Intent launchIntent = new Intent(intent).setComponent(component);
        Record record = new Record(Robolectric.buildActivity(type, launchIntent));
        record.caller = caller;
        record.requestCode = requestCode;
        record.noHistory = (info.flags & ActivityInfo.FLAG_NO_HISTORY) != 0
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0;
        stack.add(record);
        events.add("activity started: " + shortName(record.activity));
        // An activity that finishes in onCreate stays CREATED. One that finishes in onStart stays
        // PAUSED, as the next comment says.
        record.controller.create();
        if (!record.activity.isFinishing()) {
            record.controller.start();
            if (!record.activity.isFinishing()) {
                record.controller.postCreate(null).resume().visible().windowFocusChanged(true);
                record.state = RESUMED;
            } else {
                record.state = PAUSED;   // started, never resumed
            }
        }
        // The old top stops only when the new one resumed. A no-history old top finishes at that
        // point.
        if (previous != null && RESUMED.equals(record.state)) {
            if (previous.noHistory) {
                previous.activity.finish();
            }
            toStopped(previous);
        }
    }

    /** Destroys the activities that finished; the one below a finished top comes back (with its result). */
    private boolean finishActivities() {
        boolean changed = false;
        // Records below the top, from the highest down. Each is removed, stopped, given its result
        // without resuming anyone, and destroyed.
        for (int i = stack.size() - 2; i >= 0; i--) {
            Record r = stack.get(i);
            if (r.activity.isFinishing()) {
                stack.remove(i);
                toStopped(r);
                deliverResult(r, false);
                r.controller.destroy();
                events.add("activity destroyed: " + shortName(r.activity));
                changed = true;
            }
        }
        Record top = top();
        // A loop, because the next top may be finishing too.
        while (top != null && top.activity.isFinishing()) {
            toPaused(top);
            stack.remove(top);
            Record finished = top;
            if (!stack.isEmpty() && !inBackground) {
                // The record below resumes, with the result delivered between restart and resume,
                // as onActivityResult comes before onResume on Android.
                resumeTop(null, () -> deliverResult(finished, true));
            } else {
                deliverResult(finished, true);
            }
            toStopped(finished);
            finished.controller.destroy();
            events.add("activity destroyed: " + shortName(finished.activity));
            changed = true;
            top = top();
        }
        // moveTaskToBack only sets a shadow flag. It is reset here so that one call is handled
        // once.
        if (top != null && !inBackground && Shadow.<ShadowActivity>extract(top.activity).isTaskMovedToBack()) {
            resetTaskMovedToBack(top.activity);
            toStopped(top);
            inBackground = true;
            events.add("the app's task moved to the background");
            changed = true;
        }
        return changed;
    }

    private void deliverResult(Record finished, boolean toTop) {
        // No result for starts without a request code, or when the caller has left the stack.
        if (finished.requestCode < 0 || finished.caller == null || !stack.contains(finished.caller)) {
            return;
        }
        ShadowActivity shadow = Shadow.extract(finished.activity);
        shadowOf(finished.caller.activity).callOnActivityResult(finished.requestCode, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The top activity comes to the front: restarted if stopped, given a new intent, then resumed. */
    private void resumeTop(Intent newIntent, Runnable beforeResume) {
        Record top = top();
        if (top == null) {
            return;
        }
        if (STOPPED.equals(top.state)) {
            // restart takes a stopped activity back to started, which this class records as
            // PAUSED.
            top.controller.restart();
            top.state = PAUSED;
        }
        if (beforeResume != null) {
            beforeResume.run();
        }
        if (newIntent != null) {
            // onNewIntent runs before onResume, as on Android.
            top.controller.newIntent(newIntent);
        }
        if (!RESUMED.equals(top.state) && !top.activity.isFinishing()) {
            top.controller.resume().windowFocusChanged(true);
            top.state = RESUMED;
        }
    }

    private static void toPaused(Record r) {
        if (r != null && RESUMED.equals(r.state)) {
            // Window focus is lost before the pause, as on Android.
            r.controller.windowFocusChanged(false).pause();
            r.state = PAUSED;
        }
    }

    private static void toStopped(Record r) {
        toPaused(r);
        if (PAUSED.equals(r.state)) {
            // Surfaces are destroyed before onStop. State is saved only for an activity that is
            // not finishing.
            HostSurfaces.destroy(r.activity);
            r.controller.stop();
            if (!r.activity.isFinishing()) {
                r.controller.saveInstanceState(new Bundle());
            }
            r.state = STOPPED;
        }
    }

    private static void resetTaskMovedToBack(Activity activity) {
        try {
            Field field = ShadowActivity.class.getDeclaredField("isTaskMovedToBack");
            field.setAccessible(true);
            field.setBoolean(Shadow.extract(activity), false);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** The app's activity that the intent names, or null when it leaves the app. */
    private ComponentName resolveActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An intent aimed at another package leaves the app without a lookup.
            if (intent.getPackage() != null && !pkg.equals(intent.getPackage())) {
                return null;
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // An implicit intent stays in the app only when the best match is an activity of this
            // package.
            if (info == null || info.activityInfo == null || !pkg.equals(info.activityInfo.packageName)) {
                return null;
            }
            component = new ComponentName(pkg, info.activityInfo.name);
        }
        return pkg.equals(component.getPackageName()) ? component : null;
    }

    // ---------------------------------------------------------------- permissions

    private boolean permissionRequests() {
        if (pendingPermission != null) {
            return false;
        }
        for (Record r : stack) {
            ShadowActivity.PermissionsRequest request = Shadow.<ShadowActivity>extract(r.activity).getLastRequestedPermission();
            // add returns false for a request already seen, which is then skipped.
            if (request == null || !seenPermissionRequests.add(request)) {
                continue;
            }
            List<String> declared = declaredPermissions();
            boolean ask = false;
            for (String permission : request.requestedPermissions) {
                // The dialog is needed only when some permission that the manifest declares is not
                // granted yet.
                if (declared.contains(permission) && app.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ask = true;
                }
            }
            if (!ask) {
                // all granted already, or not declared in the manifest: answered at once, no dialog
                deliverPermissions(r, request);
                return true;
            }
            pendingPermission = new PendingPermission(r, request);
            // From here no new request is looked at until allow or deny clears pendingPermission.
            toPaused(r);   // the system's permission dialog is in front
            return true;
        }
        return false;
    }

    private void answerPermissions(boolean grant) {
        if (pendingPermission == null) {
            throw new IllegalStateException((grant ? "allow" : "deny") + ": no permission request is pending");
        }
        PendingPermission pending = pendingPermission;
        pendingPermission = null;
        List<String> declared = declaredPermissions();
        for (String permission : pending.request.requestedPermissions) {
            // Allow grants only the declared permissions; deny denies every one asked for.
            if (grant && declared.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            } else if (!grant) {
                shadowOf(app).denyPermissions(permission);
            }
        }
        deliverPermissions(pending.record, pending.request);
        // Resumed only if it is still the top record and the app is in front.
        if (top() == pending.record && !inBackground) {
            resumeTop(null, null);
        }
    }

    private void deliverPermissions(Record r, ShadowActivity.PermissionsRequest request) {
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Results give the grant state as it is now, after the answer.
            results[i] = app.checkSelfPermission(permissions[i]);
        }
        // as Activity.dispatchRequestPermissionsResult: the activity may ask again
        org.robolectric.util.ReflectionHelpers.setField(r.activity, "mHasCurrentPermissionsRequest", false);
        r.activity.onRequestPermissionsResult(request.requestCode, permissions, results);
        events.add("permission result: " + Arrays.toString(permissions) + " -> "
                + (Arrays.stream(results).allMatch(x -> x == PackageManager.PERMISSION_GRANTED) ? "granted" : "denied"));
    }

    private List<String> declaredPermissions() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
            // A package with no requested permissions gives an empty list rather than null.
            return info.requestedPermissions == null ? List.of() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return List.of();
        }
    }

    // ---------------------------------------------------------------- network

    private void setNetwork(boolean on) {
        online = on;
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(manager);
        if (on) {
            // Online restarts the servers, then reports a validated, unmetered Wi-Fi network with
            // internet access.
            ContentStandIn.start();
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadow.setActiveNetworkInfo(info);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET,
                    NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
                    NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN,
                    NetworkCapabilities.NET_CAPABILITY_NOT_METERED, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
                    NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
                    NetworkCapabilities.NET_CAPABILITY_FOREGROUND}) {
                shadowOf(capabilities).addCapability(capability);
            }
            shadow.setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
            shadow.setDefaultNetworkActive(true);   // registered callbacks: onAvailable
        } else {
            // Offline stops the servers, so connections are refused, and leaves no active network.
            ContentStandIn.stop();
            shadow.setDefaultNetworkActive(false);  // registered callbacks: onLost
            shadow.setActiveNetworkInfo(null);
        }
        @SuppressWarnings("deprecation")
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on);
        // CONNECTIVITY_ACTION is sent only when a manifest or registered receiver listens for it.
        if (!app.getPackageManager().queryBroadcastReceivers(change, 0).isEmpty() || hasReceiver(change.getAction())) {
            app.sendBroadcast(change);
        }
    }

    private boolean hasReceiver(String action) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter() != null && wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- views

    /** The popup menu on the screen, or null. */
    private static PopupMenu shownPopup() {
        // Only the most recently made popup is checked, and only while it is showing.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return popup != null && ((ShadowPopupMenu) Shadow.extract(popup)).isShowing() ? popup : null;
    }

    /** The popup's item with this id name or title, or null. */
    private android.view.MenuItem menuItem(PopupMenu popup, String id) {
        int resId = app.getResources().getIdentifier(id, "id", pkg);
        for (int i = 0; i < popup.getMenu().size(); i++) {
            android.view.MenuItem item = popup.getMenu().getItem(i);
            // Matches by resource id name or by exact title.
            if ((resId != 0 && item.getItemId() == resId) || id.contentEquals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    private View find(String id) {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = dialogs();
        // Dialog roots come first, newest on top, then the activity's decor.
        for (int i = shown.size() - 1; i >= 0; i--) {
            roots.add(shown.get(i).getWindow().getDecorView());
        }
        Activity activity = activity();
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        if (roots.isEmpty()) {
            throw new IllegalStateException("no activity is shown");
        }
        // Takes "@id/x", "@+id/x", "android:id/x" or "android:x". "@id/title" looks for title in
        // the app's package, then in android; "android:id/list" looks for list only in android.
        String name = id.startsWith("@id/") || id.startsWith("@+id/") ? id.substring(id.indexOf('/') + 1) : id;
        String resPackage = pkg;
        if (name.startsWith("android:")) {
            resPackage = "android";
            name = name.substring(name.lastIndexOf(name.contains("/") ? '/' : ':') + 1);
        }
        List<Integer> ids = new ArrayList<>();
        for (String where : resPackage.equals(pkg) ? List.of(pkg, "android") : List.of(resPackage)) {
            int resId = app.getResources().getIdentifier(name, "id", where);
            if (resId != 0) {
                ids.add(resId);
            }
        }
        // hidden keeps the first match that is not shown, so the error can tell "not shown" from
        // "not there".
        View hidden = null;
        for (int resId : ids) {
            for (View root : roots) {
                // a view on the screen first (not one of a pager's pages beside it), then any shown one
                View view = findShown(root, resId, true);
                if (view == null) {
                    view = findShown(root, resId, false);
                }
                if (view != null) {
                    return view;
                }
                if (hidden == null) {
                    hidden = root.findViewById(resId);
                }
            }
        }
        // Shown text, hint or content description is tried only when no id gives a shown view.
        for (View root : roots) {
            View view = findByText(root, id);
            if (view != null) {
                return view;
            }
        }
        if (hidden != null) {
            throw new IllegalStateException("view " + id + " is not shown (visibility " + hidden.getVisibility() + ")");
        }
        throw new NoSuchElementException("no view " + id + " on the screen (" + (activity == null ? "no activity" : shortName(activity)) + ")"
                + (ids.isEmpty() ? ": no such id in the resources" : ""));
    }

    private static View findShown(View view, int id, boolean onScreen) {
        // An invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // With onScreen set, the view must also have a visible part on the screen.
        if (view.getId() == id && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        CharSequence description = view.getContentDescription();
        // Matches on content description, on the text of a non-edit TextView, or on an edit
        // field's hint; an edit field's typed text never matches.
        if ((description != null && text.contentEquals(description))
                || (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText()))
                || (view instanceof EditText && ((EditText) view).getHint() != null && text.contentEquals(((EditText) view).getHint()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View rowOf(AdapterView<?> list, int position) {
        int index = position - list.getFirstVisiblePosition();
        // Rows are children indexed from the first visible position: position 12 with the first
        // visible at 10 is child 2.
        return index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
    }

    private static View clickableIn(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing, each listed once.
            if (dialog.isShowing() && !shown.contains(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private void collect(View view, List<String> lines) {
        Rect rect = new Rect();
        // Before the first layout no view has a visible rect, so the on-screen check is skipped.
        boolean laidOut = view.getRootView().getWidth() > 0;
        collect(view, lines, rect, laidOut);
    }

    private void collect(View view, List<String> lines, Rect rect, boolean laidOut) {
        // Invisible, fully transparent or off-screen views are left out together with their
        // children.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f || (laidOut && !view.getGlobalVisibleRect(rect))) {
            return;
        }
        String shown = null;
        CharSequence description = view.getContentDescription();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (view instanceof EditText) {
                // An empty edit field also shows its hint.
                shown = "[edit] " + quote(text) + (text.length() == 0 && textView.getHint() != null ? " (hint " + quote(textView.getHint()) + ")" : "");
            } else if (text.length() > 0) {
                shown = quote(text);
            } else if (description != null) {
                shown = "[" + quote(description) + "]";
            }
            if (view instanceof CompoundButton) {
                // Checkboxes and switches add [on] or [off] to whatever text they show.
                shown = (shown == null ? "" : shown + " ") + (((CompoundButton) view).isChecked() ? "[on]" : "[off]");
            }
        } else if (view instanceof ImageView) {
            if (description != null) {
                shown = "[image " + quote(description) + "]";
            }
        } else if (view instanceof WebView) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            shown = "[web " + (url == null ? "(no page)" : url) + "]";
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            shown = bar.isIndeterminate() ? "[busy]" : "[progress " + bar.getProgress() + "/" + bar.getMax() + "]";
        } else if (description != null && !(view instanceof ViewGroup)) {
            shown = "[" + quote(description) + "]";
        }
        if (shown != null) {
            lines.add(idName(view) + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines, rect, laidOut);
            }
        }
    }

    private String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return "-";
        }
        try {
            String name = app.getResources().getResourceEntryName(id);
            // Framework ids get an "android:" prefix. An id with no resource name prints as hex.
            return "android".equals(app.getResources().getResourcePackageName(id)) ? "android:" + name : name;
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    private static String quote(CharSequence text) {
        // Newlines print as \n. Text over 200 characters is cut to 197 plus "...", 200 in all.
        String s = text.toString().replace("\n", "\\n");
        if (s.length() > 200) {
            s = s.substring(0, 197) + "...";
        }
        return "\"" + s + "\"";
    }

    private static void fragments(FragmentManager manager, List<String> names, String prefix) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isVisible()) {
                String name = prefix + fragment.getClass().getSimpleName()
                        + (fragment.getTag() != null && !fragment.getTag().startsWith("android:") ? " (" + fragment.getTag() + ")" : "");
                names.add(name);
                fragments(fragment.getChildFragmentManager(), names, name + " > ");
            }
        }
    }

    private void readToasts() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        // Only toasts shown since the last read are copied.
        for (int i = toastsSeen; i < shown.size(); i++) {
            toasts.add(toastText(shown.get(i)));
        }
        toastsSeen = shown.size();
    }

    private static String toastText(Toast toast) {
        try {
            // The text is read from the shadow's private field. When it is null, the texts of a
            // custom toast view are joined with spaces.
            Field field = ShadowToast.class.getDeclaredField("text");
            field.setAccessible(true);
            Object text = field.get(Shadow.extract(toast));
            if (text != null) {
                return quote(text.toString());
            }
        } catch (ReflectiveOperationException ignored) {
        }
        View view = toast.getView();
        List<String> lines = new ArrayList<>();
        if (view != null) {
            collectTexts(view, lines);
        }
        return String.join(" ", lines);
    }

    private static void collectTexts(View view, List<String> lines) {
        if (view instanceof TextView) {
            lines.add(quote(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    // ---------------------------------------------------------------- descriptions

    private static String describe(Notification n) {
        Bundle extras = n.extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        return "[" + n.getChannelId() + "] " + (title == null ? "" : quote(title)) + (text == null ? "" : " | " + quote(text));
    }

    static String describeOutgoing(Intent intent) {
        String action = intent.getAction();
        // A chooser shows its title and the intent inside it.
        if (Intent.ACTION_CHOOSER.equals(action)) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            CharSequence title = intent.getCharSequenceExtra(Intent.EXTRA_TITLE);
            return "chooser" + (title == null ? "" : " " + quote(title)) + ": " + (inner == null ? "?" : describeIntent(inner));
        }
        // An http or https view intent is a browser.
        if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null
                && ("http".equals(intent.getData().getScheme()) || "https".equals(intent.getData().getScheme()))) {
            return "browser: " + intent.getData();
        }
        // android.settings actions open the system settings.
        if (action != null && action.startsWith("android.settings.")) {
            return "settings: " + describeIntent(intent);
        }
        return describeIntent(intent);
    }

    private static String describeIntent(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            text.append(" type=").append(intent.getType());
        }
        if (intent.getComponent() != null) {
            text.append(" to ").append(intent.getComponent().flattenToShortString());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Map<String, String> values = new LinkedHashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Text values are quoted, and the others go through String.valueOf.
                values.put(key, value instanceof CharSequence ? quote((CharSequence) value) : String.valueOf(value));
            }
            text.append(' ').append(values);
        }
        return text.toString();
    }

    private static String shortName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    private static String shortName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // Boxed numbers and booleans go to the primitive overloads, and other Serializable values
        // except String to the Serializable one. Everything else becomes a string through
        // String.valueOf, so null turns into "null".
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
        } else if (value instanceof java.io.Serializable && !(value instanceof String)) {
            intent.putExtra(key, (java.io.Serializable) value);
        } else {
            intent.putExtra(key, String.valueOf(value));
        }
    }
}
