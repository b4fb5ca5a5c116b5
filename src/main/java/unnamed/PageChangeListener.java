/*
 * On every page selection, passes the new position to the owner's refreshTabFragment; the Simple
 * base class leaves the scroll callbacks empty.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.melrelio.cristianalectura.actividades.MainActivity;

/** Kind 0: the Bible main screen reloads the notes or favourites tab when it is selected. */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MainActivity owner;
    public final int kind;

    public PageChangeListener(MainActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        owner.refreshTabFragment(position);
    }
}
