/*
 * Plays user gestures against the app through Robolectric's main looper and sensor shadows. Each
 * touch gesture builds MotionEvents in window coordinates and hands them to the view's root, with
 * the looper's virtual clock moved forward between events so handlers and timeouts see realistic
 * gaps. install must run before shake, because shake looks up the default accelerometer that
 * install registers. swipe ends by calling endSpinner. doubleTap and shake also let real time
 * pass, because some timings are read from the wall clock rather than from the looper's clock.
 */
package biblia.cristiana.audio.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The device's touch screen and accelerometer: fingers on the screen become touch events through the
 * window (as the system delivers them), a shake becomes accelerometer readings to the registered listeners.
 */
final class HostGestures {
    private HostGestures() {
    }

    /** The device has an accelerometer. */
    static void install(Context app) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor finds no accelerometer, and shake has no sensor to
        // put on its readings.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** One finger down and up at the centre of the view. */
    static void tap(View view) {
        tap(view, 0.5f);
    }

    /** One finger down and up on the view, {@code across} of its width from its left edge (0.5: the centre). */
    static void tap(View view, float across) {
        float[] c = centre(view);
        // Moves x away from the centre by a fraction of the width. For example, across 0.25 on a
        // 400 px wide view gives 400 × (0.25 − 0.5) = −100 px, a quarter of the way in from the
        // left edge.
        c[0] += view.getWidth() * (across - 0.5f);
        // Both events share one down time, as the events of a single gesture do. The 60 ms between
        // them is virtual time only.
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, c);
        frames(60);
        send(view, down, MotionEvent.ACTION_UP, c);
        frames(17);
    }

    /** Two quick taps at the centre of the view, then the time an animation of it takes (real time). */
    static void doubleTap(View view) {
        tap(view);
        // The 80 ms gap between the taps and the 400 ms after them are virtual time; only animate
        // then lets real time pass.
        frames(80);
        tap(view);
        frames(400);
        animate(700);
    }

    /**
     * One finger across 70% of the view: towards the left or the right, or down (from its top, as to
     * pull a list to refresh) or up.
     */
    static void swipe(View view, String direction) {
        float[] c = centre(view);
        // Any direction other than left, right or up is taken as down, because across is false and
        // sign stays 1.
        boolean across = direction.equals("left") || direction.equals("right");
        // The finger travels span on each side of the centre, 70% in all. For "down" on a 1000 px
        // tall view, span is 350, so it moves from c − 350 to c + 350.
        float span = (across ? view.getWidth() : view.getHeight()) * 0.35f;
        float sign = direction.equals("left") || direction.equals("up") ? -1 : 1;
        float[] from = across ? new float[]{c[0] - sign * span, c[1]} : new float[]{c[0], c[1] - sign * span};
        float[] to = across ? new float[]{c[0] + sign * span, c[1]} : new float[]{c[0], c[1] + sign * span};
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, from);
        // Ten moves, 16 ms apart, each a tenth further along the line, so the tenth move lands on
        // the end point before the finger lifts.
        for (int i = 1; i <= 10; i++) {
            frames(16);
            send(view, down, MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
        }
        send(view, down, MotionEvent.ACTION_UP, to);
        // The release gets 400 ms of virtual time to settle before endSpinner checks for a
        // refresh.
        frames(400);
        endSpinner(view);
    }

    /**
     * Robolectric plays a view's animation but never makes its end call (View.onAnimationEnd), where a
     * pull-to-refresh spinner that has come to rest starts the refresh: the host makes that call.
     */
    private static void endSpinner(View touched) {
        // Walks up from the touched view through every parent that is a View, so a
        // SwipeRefreshLayout anywhere above it is found. The walk stops at the first parent that
        // is not a View.
        for (View v = touched; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Only a layout that is already refreshing is handled, so a swipe that started no
            // refresh leads to no call.
            if (!(v instanceof SwipeRefreshLayout) || !((SwipeRefreshLayout) v).isRefreshing()) continue;
            ViewGroup layout = (ViewGroup) v;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                // The spinner child is matched by its simple class name. The call is made only
                // when it has no animation left (getAnimation is null), that is, when it is at
                // rest.
                if (child.getClass().getSimpleName().equals("CircleImageView") && child.getAnimation() == null) {
                    try {
                        Method end = View.class.getDeclaredMethod("onAnimationEnd");
                        end.setAccessible(true);
                        end.invoke(child);
                    } catch (ReflectiveOperationException e) {
                        // If the method is missing or cannot be called, the gesture fails instead
                        // of leaving the refresh unstarted without notice.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Two fingers on the view that move apart (out) or together (in), up and down from its centre. */
    static void pinch(View view, boolean out) {
        float[] c = centre(view);
        // Each finger sits 10% or 30% of the height from the centre. On a 1000 px tall view, a
        // pinch out moves the fingers from 200 px apart to 600 px apart.
        float near = view.getHeight() * 0.1f;
        float far = view.getHeight() * 0.3f;
        float from = out ? near : far;
        float to = out ? far : near;
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, new float[]{c[0], c[1] - from});
        frames(16);
        // Pointer index 1 is packed into the action's index bits, so the second pair in xy is the
        // finger that goes down.
        send(view, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{c[0], c[1] - from, c[0], c[1] + from});
        for (int i = 1; i <= 10; i++) {
            frames(16);
            // For example, a pinch out of 100 to 300 at i = 5 gives d = 100 + 200 × 5 / 10 = 200.
            float d = from + (to - from) * i / 10;
            send(view, down, MotionEvent.ACTION_MOVE, new float[]{c[0], c[1] - d, c[0], c[1] + d});
        }
        // The second finger lifts first. Then the first finger lifts alone with ACTION_UP, so the
        // last event carries one pointer.
        send(view, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{c[0], c[1] - to, c[0], c[1] + to});
        frames(16);
        send(view, down, MotionEvent.ACTION_UP, new float[]{c[0], c[1] - to});
        frames(100);
    }

    /**
     * A shake: the phone swung one way and back, two peaks of about 2 g with 250 ms (real time, the
     * wall clock that apps read) between them.
     */
    static void shake(Context app) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Two readings with x = +17, then −17. With y 9.8 and z 3, each has a magnitude of √(289 +
        // 96.04 + 9) ≈ 19.9 m/s², about 2 g.
        for (float sign : new float[]{1, -1}) {
            // The real sleep before each reading puts the 250 ms gap on the wall clock as well as
            // between the readings.
            sleep(250);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos())
                    .setValues(new float[]{sign * 17f, 9.8f, 3f})
                    .build());
            frames(17);
        }
        // Gives the listeners 400 ms of virtual time to act on the shake.
        frames(400);
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Adds half the view's size to its top-left corner in the window, which gives the window
        // coordinates that the root view's dispatchTouchEvent receives.
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A touch event at window coordinates (one x,y pair per finger), given to the window's root. */
    private static void send(View view, long downTime, int action, float[] xy) {
        // An odd-length array drops its last value. Fingers get ids 0, 1, … in array order, so the
        // id equals the pointer index that the pointer actions name.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is the current uptime, so events sent after frames() calls carry later
        // times than their shared down time.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers, props, coords,
                0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.getRootView().dispatchTouchEvent(event);
        // After dispatch the event goes back to MotionEvent's pool; nothing here keeps a reference
        // to it.
        event.recycle();
    }

    private static void frames(long ms) {
        // Moves the main looper's clock forward by ms and runs every message that falls due in
        // that span, without sleeping the thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Frames for {@code ms} of real time, for animations timed by the wall clock. */
    private static void animate(long ms) {
        // Each pass sleeps 16 ms of real time and advances 16 ms of virtual time, so both clocks
        // move about together until ms of wall time has passed.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            sleep(16);
            frames(16);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the wait simply ends early.
            Thread.currentThread().interrupt();
        }
    }
}
