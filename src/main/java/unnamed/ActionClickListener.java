package unnamed;

import android.view.View;

/** kind 14 (SearchFragment): toolbar back. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((SearchFragment) owner).activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
