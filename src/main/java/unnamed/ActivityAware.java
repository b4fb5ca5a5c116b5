package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

/** A DrawerLayout.DrawerListener that ignores every event it does not override. */
public interface ActivityAware extends DrawerLayout.DrawerListener {
    @Override
    default void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    default void onDrawerOpened(@NonNull View drawerView) {
    }

    @Override
    default void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
