/*
 * Checks that the app-open ad manager reports a failed load once, on the main thread, and that a
 * destroyed manager reports nothing.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppOpenAdManager;
import unnamed.CompletionCallback;

/** The ad code runs on the ads SDK stand-in, which serves no ad: the ad flows end and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Records each callback in order and tags each failure with the thread it arrived on.
     */
    private static final class Listener implements CompletionCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFailure(String message) {
            calls.add((Looper.myLooper() == Looper.getMainLooper() ? "main: " : "other: ") + message);
        }
    }

    /**
     * Twenty rounds of a 10 ms sleep followed by a main looper drain give background work about
     * 200 ms and run whatever it posts back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void appOpenShowWithoutAdEndsInLoadFailureOnMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        Listener listener = new Listener();
        AppOpenAdManager manager = new AppOpenAdManager(app, listener);
        // Both activity fields are set so that showAdIfAvailable has an activity to work with.
        manager.currentActivity = activity;
        manager.lastActivity = activity;

        manager.showAdIfAvailable();
        settle();
        assertEquals(List.of("main: No fill: the ads stand-in serves no APP_OPEN ad for standin-app-open"), listener.calls);
        // After the failure, the manager is no longer loading and holds no ad.
        assertFalse(manager.loadingAd);
        assertNull(manager.appOpenAd);

        Listener late = new Listener();
        AppOpenAdManager destroyed = new AppOpenAdManager(app, late);
        // Calling destroy right after loadAd must keep the late load result from reaching the
        // listener.
        destroyed.loadAd();
        destroyed.destroy();
        settle();
        assertEquals(List.of(), late.calls);
    }
}
