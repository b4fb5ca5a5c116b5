/*
 * Kind 1 opens search. Every other kind requests the notification permission, but only on API 33
 * and up, where POST_NOTIFICATIONS is a runtime permission; on older devices the tap does nothing.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.view.View;

/**
 * 0: the notifications card asks for POST_NOTIFICATIONS (the card is hidden once it is granted,
 * see HomeFragment.onViewCreated); 1: the toolbar search opens the search screen.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            fragment.openFragment(new SearchFragment());
        } else if (Build.VERSION.SDK_INT >= 33) {
            // 1002 is the request code that comes back to the activity's
            // onRequestPermissionsResult.
            fragment.requireActivity().requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1002);
        }
    }
}
