/*
 * Text watcher whose mode, fixed at construction, selects behaviour; only mode 0 acts, treating
 * owner as a SearchFragment and reacting after each edit of its search field. Other modes and the
 * before and on-change callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import biblia.cristiana.audio.R;

public final class SearchTextWatcher implements TextWatcher {

    public final int mode;

    public final Object owner;

    public SearchTextWatcher(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    // Unused no-op text callbacks.
    private void skipAfterTextChanged(Editable editable) {
    }

    private void skipBeforeTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void skipSearchBeforeTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private void skipOnTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        switch (mode) {
            case 0:
                // An empty field shows only the backspace icon at the start and switches back to
                // the initial view with the result list hidden.
                int length = editable.length();
                SearchFragment searchFragment = (SearchFragment) owner;
                Context context = searchFragment.activity;
                if (length == 0) {
                    Drawable drawable2 = context.getDrawable(R.drawable.assets_keyboards_backspace);
                    // Icons are tinted with the hint color using MULTIPLY, which scales each
                    // drawable pixel by that color.
                    drawable2.setColorFilter(new PorterDuffColorFilter(searchFragment.activity.getColor(R.color.hintTextColor), PorterDuff.Mode.MULTIPLY));
                    searchFragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                    searchFragment.setInitialVisibility(true);
                    searchFragment.setListVisibility(false);
                } else {
                    // Non-empty text adds a close icon at the end beside the backspace icon and
                    // hides the initial view; list visibility is left as it was.
                    Drawable drawable3 = context.getDrawable(R.drawable.round_close);
                    Drawable drawable4 = searchFragment.activity.getDrawable(R.drawable.assets_keyboards_backspace);
                    drawable3.setColorFilter(new PorterDuffColorFilter(searchFragment.activity.getColor(R.color.hintTextColor), PorterDuff.Mode.MULTIPLY));
                    drawable4.setColorFilter(new PorterDuffColorFilter(searchFragment.activity.getColor(R.color.hintTextColor), PorterDuff.Mode.MULTIPLY));
                    searchFragment.searchInput.setCompoundDrawablesWithIntrinsicBounds(drawable4, null, drawable3, null);
                    searchFragment.setInitialVisibility(false);
                }
                // Comparing with the empty string ignoring case amounts to a non-empty check;
                // every non-empty edit saves the text as searchKey and searches again, so typing
                // one character at a time searches once per character.
                if (!editable.toString().equalsIgnoreCase("")) {
                    searchFragment.searchKey = editable.toString();
                    searchFragment.performSearch();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            case 0:
                break;
            default:
                break;
        }
    }
}
