package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog it is given (kind 3: the favourite-actions dialog's Close button). */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
