/*
 * Picks a random background from the verse screen's current state, preferring one that is not on
 * screen, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.privovan.versiculohoy.VersiculoHoyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Kind 1: the background dialog's "random" tile picks one of the offered backgrounds (another than the shown one when it can). */
public final class DialogLayoutClickListener implements View.OnClickListener {
    public final VersiculoHoyActivity activity;
    public final int kind;
    public final Dialog dialog;

    public DialogLayoutClickListener(VersiculoHoyActivity activity, int kind, Dialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        VerseHomeUiState state = activity.viewModel.stateFlow.getValue();
        // With no state or an empty list nothing is selected, but the dialog still closes.
        if (state != null && !state.backgrounds.isEmpty()) {
            List<VerseBackground> choices = new ArrayList<>();
            for (VerseBackground background : state.backgrounds) {
                if (!background.imageUrl.equals(state.backgroundUrl)) {
                    choices.add(background);
                }
            }
            // When every background has the shown URL (a single background, for example), the full
            // list is used, so the pick can repeat the current image.
            if (choices.isEmpty()) {
                choices = state.backgrounds;
            }
            // nextInt(size) returns 0 to size-1; with three choices it yields 0, 1 or 2.
            activity.viewModel.selectBackground(choices.get(new Random().nextInt(choices.size())).imageUrl);
        }
        dialog.dismiss();
    }
}
