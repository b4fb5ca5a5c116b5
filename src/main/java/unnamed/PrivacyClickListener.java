/*
 * Routes a tap on the privacy screen by the kind fixed at construction, so one listener class
 * serves all three buttons.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import biblia.cristiana.audio.R;

import com.privovan.PoliticaPrivacidadActivity;

/** The privacy screen's buttons: 0 back, 1 home, 2 the policy page in the browser. */
public final class PrivacyClickListener implements View.OnClickListener {
    public final PoliticaPrivacidadActivity activity;
    public final int kind;

    public PrivacyClickListener(PoliticaPrivacidadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Finishing pops this screen and returns to whatever launched it.
                activity.finish();
                break;
            case 1:
                activity.returnToMain();
                break;
            // Every kind other than 0 and 1 lands here and opens the address from string resources
            // with an ACTION_VIEW intent. The system then picks the app that handles it.
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.privacy_policy_url))));
                break;
        }
    }
}
