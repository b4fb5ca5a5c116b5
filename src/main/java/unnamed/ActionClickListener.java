/*
 * One click listener for several screens, chosen by kind. owner is cast to the type that the kind
 * expects, so a mismatched pair throws ClassCastException on click. Unknown kinds do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import biblia.cristiana.audio.R;

import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

/**
 * Click actions by kind. Image viewer: 0 shares the current image (as the share menu item does),
 * 1 adds or removes it as a favourite. 14 (SearchFragment): toolbar back.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ActionClickListener(VerImagenesActividad owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Differs from the other constructor only in argument order.
     */
    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                VerImagenesActividad activity = (VerImagenesActividad) owner;
                // Reads the pager's current page, so sharing acts on the image on screen, and
                // stores that page in the activity.
                activity.positionId = activity.viewPager.getCurrentItem();
                String tmpUrl = ImagesApiUrls.sanitizeUrl(activity.imageURLArray[activity.positionId]);
                activity.showProgress(activity.getResources().getString(R.string.cristiana_txt_please_wait));
                // Saves as JPEG at quality 70 under the "Compartir_" prefix.
                activity.saveImage(tmpUrl, "Compartir_", Bitmap.CompressFormat.JPEG, 70, activity.positionId, true);
                break;
            }
            case 1:
                ((VerImagenesActividad) owner).toggleFavorite();
                break;
            case 14:
                ((SearchFragment) owner).activity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
