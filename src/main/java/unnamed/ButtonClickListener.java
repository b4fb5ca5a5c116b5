/*
 * Handles both buttons of the notification consent screen, choosing by kind between asking for
 * POST_NOTIFICATIONS and going straight to the home.
 */
package unnamed;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.privovan.AceptarNotificacionesActivity;

/**
 * The consent screen's buttons: 0 Aceptar (asks for the notification permission on API 33+; its
 * answer leads to the home), 1 No aceptar (straight to the home). Either way the consent is not
 * asked again.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final AceptarNotificacionesActivity activity;
    public final int kind;

    public ButtonClickListener(AceptarNotificacionesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Recorded before either branch, so a declined or dismissed permission prompt does not
        // bring the consent screen back.
        activity.markFirstTimeDone();
        // Below API 33 there is no runtime notification permission to ask for, so Aceptar also
        // goes straight to the home.
        if (kind == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
        } else {
            activity.goToMain();
        }
    }
}
