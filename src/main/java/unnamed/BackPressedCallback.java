/*
 * Handles the back press for several screens in one class. The owner is cast to the activity that
 * kind selects, and each case runs that screen's own way back. The callback starts enabled, so it
 * takes back presses as soon as it is registered. kind 3 and any unlisted value do nothing.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press of one screen; kind picks the screen (0 consent, 1 devotionals, 2 dictionary,
 * 4 Bible home, 5 audio home, 6 images home, 7 privacy).
 */
public class BackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackPressedCallback(Object owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // A kind that does not match the owner's class throws ClassCastException at the cast.
        switch (this.kind) {
            case 0: {
                // Back on the consent screen is the same as "No aceptar".
                com.privovan.AceptarNotificacionesActivity consent = (com.privovan.AceptarNotificacionesActivity) this.owner;
                consent.markFirstTimeDone();
                consent.goToMain();
                break;
            }
            case 5:
                ((com.privovan.MainActivity) this.owner).onBack();
                break;
            case 7:
                ((com.privovan.PoliticaPrivacidadActivity) this.owner).returnToMain();
                break;
            case 1: {
                // Devotionals: back returns to the home screen and closes the list.
                android.app.Activity activity = (android.app.Activity) this.owner;
                // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and closes the
                // activities above it, rather than starting a second home screen.
                activity.startActivity(new android.content.Intent(activity, com.privovan.MainActivity.class)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
                break;
            }
            // The dictionary steps back: definition -> word list -> letter grid -> leaves.
            case 2: {
                com.melrelio.cristianalectura.actividades.DictionaryActivity dictionary =
                        (com.melrelio.cristianalectura.actividades.DictionaryActivity) this.owner;
                // The current level is read from visibility. The search box comes back along with
                // the word list, and leaving the list clears the query without submitting it.
                if (dictionary.dictionaryText.getVisibility() == android.view.View.VISIBLE) {
                    dictionary.dictionaryText.setVisibility(android.view.View.GONE);
                    dictionary.resultsList.setVisibility(android.view.View.VISIBLE);
                    dictionary.searchView.setVisibility(android.view.View.VISIBLE);
                } else if (dictionary.resultsList.getVisibility() == android.view.View.VISIBLE) {
                    dictionary.resultsList.setVisibility(android.view.View.GONE);
                    dictionary.gridView.setVisibility(android.view.View.VISIBLE);
                    dictionary.searchView.setQuery("", false);
                } else {
                    dictionary.finish();
                }
                break;
            }
            // The Bible main screen returns to the menu.
            case 4:
                ((android.app.Activity) this.owner).finish();
                break;
            case 6:
                // Images home: back closes the screen.
                ((android.app.Activity) this.owner).finish();
                break;
            default:
                break;
        }
    }
}
