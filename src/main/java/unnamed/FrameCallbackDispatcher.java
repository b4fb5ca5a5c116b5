/*
 * Runs one of two jobs on a Choreographer frame, chosen by the constructor. Kind 0 runs a
 * FrameTask at once, and kind 1 schedules a ContextTask for the stored Context on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public FrameCallbackDispatcher(FrameTask task) {
        this.kind = 0;
        this.target = task;
    }

    public FrameCallbackDispatcher(ProfileInstallerInitializer initializer, Context context) {
        this.kind = 1;
        this.target = context;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long frameTimeNanos) {
        switch (this.kind) {
            case 0:
                ((FrameTask) this.target).run();
                return;
            default:
                // Posts the profile task on the main looper after a randomized delay.
                Context context = (Context) this.target;
                // From API 28 on, an async Handler is used, so its messages are not held back by
                // sync barriers. Older versions get a plain Handler on the main looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the extra delay is 0 to 999 ms and the total delay
                // is 5000 to 5999 ms.
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask(context, 3), extraDelay + 5000);
                return;
        }
    }
}
