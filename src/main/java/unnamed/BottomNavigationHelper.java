/*
 * Styles a BottomNavigationView with one colour state list shared by icons and labels, and forces
 * every item to show its label.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;

import biblia.cristiana.audio.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Look of the devotional screens' bottom navigation: labels always shown, the selected section in
 * the header colour and the others grey.
 */
public final class BottomNavigationHelper {
    private BottomNavigationHelper() {
    }

    public static void setup(BottomNavigationView view, Activity activity) {
        // A state list takes the first row that matches. The empty state set matches everything,
        // so it must come after the checked row or checked items would turn grey too.
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{activity.getColor(R.color.devocionales_header), 0xFF9E9E9E});
        view.setItemIconTintList(colors);
        view.setItemTextColor(colors);
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
    }
}
