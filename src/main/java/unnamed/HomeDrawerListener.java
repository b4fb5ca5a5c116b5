/*
 * SimpleDrawerListener supplies empty versions of every DrawerListener callback and none is
 * overridden here, so attaching this listener changes no drawer behaviour.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

import com.privovan.MainActivity;

/**
 * The audio home's drawer listener: it ignores every drawer event and keeps a fixed reference to
 * the MainActivity it was built with.
 */
public final class HomeDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public HomeDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

}
