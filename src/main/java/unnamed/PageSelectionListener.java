/*
 * Reacts only to page selection: the scroll callbacks are empty, and any kind other than 1 does
 * nothing.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

/**
 * Page changes by kind. 1: the image viewer counts a view of the newly selected image, shows its
 * stats and refreshes the favourite star.
 */
public final class PageSelectionListener implements ViewPager.OnPageChangeListener {
    public final VerImagenesActividad activity;
    public final int kind;

    public PageSelectionListener(VerImagenesActividad activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 1:
                // positionId is stored first, so the view count, the stats and the rebuilt menu
                // all refer to the newly selected page.
                activity.positionId = position;
                activity.registerView(position);
                activity.updateStats(position);
                // Makes the activity rebuild its options menu, so the favourite star is redrawn
                // for the new image.
                activity.invalidateOptionsMenu();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
