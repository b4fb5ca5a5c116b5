package unnamed;

import android.view.View;

/** Holds the view whose window bars an InsetsController drives; also ViewInsets' listener call. */
public class ViewCompatHelper {
    public final View view;

    public ViewCompatHelper(View view) {
        this.view = view;
    }

    public static void setOnApplyInsetsListener(View view, androidx.core.view.OnApplyWindowInsetsListener listener) {
        ViewInsets.setInsetsListener(view, listener);
    }
}
