/*
 * Item-selection listener shared by two kinds of target, chosen by kind: kind 0 treats the target
 * as a DropdownOwner, any other kind as a SearchView.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class DropdownSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public DropdownSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void onSelectionCleared(AdapterView parent) {
    }

    private final void onSelectionReset(AdapterView parent) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        DropdownPopup dropdownPopup;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Skipped when nothing is selected (position -1) or the owner has no popup;
                // otherwise the popup's list selection is made visible again.
                if (position != -1 && (dropdownPopup = ((DropdownOwner) target).popup) != null) {
                    dropdownPopup.setListSelectionHidden(false);
                    return;
                }
                return;
            default:
                ((SearchView) target).n(position);
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
        // The switch has no cases, so clearing the selection does nothing for any kind.
        switch (this.kind) {
        }
    }
}
