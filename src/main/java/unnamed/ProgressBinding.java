/*
 * Immutable carrier for a single view reference, passed along so the loader can reach that view
 * later.
 */
package unnamed;

import android.view.View;

/**
 * The progress view that ImageLoader hides once an image is shown or has failed.
 */
public final class ProgressBinding {
    public final View progressView;

    public ProgressBinding(View progressView) {
        this.progressView = progressView;
    }
}
