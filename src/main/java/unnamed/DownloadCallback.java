/*
 * Callback for list download buttons, with start and finish hooks that do nothing unless
 * overridden.
 */
package unnamed;

import android.view.View;

/**
 * A row's download button: (clicked view, selected index, item, adapter position).
 */
public interface DownloadCallback {
    void onDownloadClick(View view, int selectedIndex, Object item, int position);

    default void onDownloadFinished() {
    }

    default void onDownloadStarted() {
    }
}
