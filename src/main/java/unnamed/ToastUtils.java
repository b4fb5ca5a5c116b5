package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Toasts with the duration first. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(int duration, Context context, String text) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showMessage(int duration, Context context, String text) {
        Toast.makeText(context, text, duration).show();
    }
}
