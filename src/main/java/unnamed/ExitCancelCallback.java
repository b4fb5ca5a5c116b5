/*
 * Only dismisses the dialog, whichever button was pressed, so the same listener works for any
 * button of an exit dialog.
 */
package unnamed;

import android.content.DialogInterface;

/** Exit cancelled: close the dialog and stay. */
public final class ExitCancelCallback implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public ExitCancelCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
