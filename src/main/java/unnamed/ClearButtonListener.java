package unnamed;

import com.EvneLia.AudioCristiana.comun.ui.CustomEditText;

/**
 * SearchFragment's search box drawables: the right one (close) clears the text, the left one
 * (backspace arrow) goes back.
 */
public final class ClearButtonListener implements CustomEditText.DrawableClickListener {
    public final Object owner;

    public ClearButtonListener(Object owner) {
        this.owner = owner;
    }

    /** InicioPrincipalCristiana's role: holds the activity whose preferences the splash reads. */
    public Object activity;

    public ClearButtonListener() {
        this(null);
    }

    @Override
    public void onClick(int side) {
        SearchFragment fragment = (SearchFragment) owner;
        if (side == CustomEditText.DrawableClickListener.RIGHT) {
            fragment.searchInput.setText("");
            fragment.searchKey = "";
        } else {
            fragment.activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
