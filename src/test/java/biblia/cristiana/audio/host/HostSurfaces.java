package biblia.cristiana.audio.host;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The window system's part for SurfaceViews, which Robolectric leaves out: a shown SurfaceView of a visible
 * activity gets its surface (surfaceCreated, then surfaceChanged with its size), and loses it when the
 * activity stops (surfaceDestroyed).
 */
final class HostSurfaces {

    private static final Set<SurfaceView> CREATED = Collections.newSetFromMap(new WeakHashMap<>());

    private HostSurfaces() {
    }

    /** Creates the surfaces of the shown SurfaceViews of a visible activity; true when one was created. */
    static boolean create(Activity activity) {
        boolean changed = false;
        for (SurfaceView view : surfaceViews(activity)) {
            if (view.isShown() && CREATED.add(view)) {
                ShadowSurfaceView.FakeSurfaceHolder holder = holder(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
                changed = true;
            }
        }
        return changed;
    }

    /** The activity stops: its surfaces are destroyed. */
    static void destroy(Activity activity) {
        for (SurfaceView view : surfaceViews(activity)) {
            if (CREATED.remove(view)) {
                ShadowSurfaceView.FakeSurfaceHolder holder = holder(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
    }

    private static ShadowSurfaceView.FakeSurfaceHolder holder(SurfaceView view) {
        return Shadow.<ShadowSurfaceView>extract(view).getFakeSurfaceHolder();
    }

    private static List<SurfaceView> surfaceViews(Activity activity) {
        List<SurfaceView> found = new ArrayList<>();
        if (activity.getWindow() != null && activity.getWindow().peekDecorView() != null) {
            collect(activity.getWindow().getDecorView(), found);
        }
        return found;
    }

    private static void collect(View view, List<SurfaceView> found) {
        if (view instanceof SurfaceView) {
            found.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }
}
