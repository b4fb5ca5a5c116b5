/*
 * View saved state that adds one checked flag. The flag is written to the parcel as a single byte
 * after the superclass data and read back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedCheckState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedCheckState> CREATOR = new ParcelCreator(3);
    public boolean checked;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public SavedCheckState(Parcel parcel) {
        super(parcel);
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.checked = parcel.readByte() != 0;
    }

    public SavedCheckState(Parcelable parcelable) {
        super(parcelable);
    }
}
