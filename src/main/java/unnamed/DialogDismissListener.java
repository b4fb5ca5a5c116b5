/*
 * Closes a dialog when a view is clicked and, as a dismiss listener, clears the verse screen's
 * record of its open dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.privovan.versiculohoy.VersiculoHoyActivity;

/**
 * Closes the dialog it is given (kind 3: the favourite-actions dialog's Close button; 4 and 5: the
 * verse screen's background and typography dialogs). Given the verse screen instead, it hears the
 * dialog's dismissal and forgets it as the screen's open dialog.
 */
public final class DialogDismissListener implements View.OnClickListener, DialogInterface.OnDismissListener {
    public final Dialog dialog;
    public final int kind;
    public final VersiculoHoyActivity activity;

    /**
     * In this click-only form activity stays null, so onDismiss would throw here; register this
     * instance only for clicks.
     */
    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
        this.activity = null;
    }

    public DialogDismissListener(VersiculoHoyActivity activity, Dialog dialog) {
        this.dialog = dialog;
        this.kind = 0;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dismissed) {
        // The record is cleared only when it still points at this dialog, so a newer dialog opened
        // since then is not forgotten.
        if (activity.getDialog() == dialog) {
            activity.setDialog(null);
        }
    }
}
