/*
 * Parcelable base state that writes only a null parent-state marker, with one shared EMPTY
 * instance.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved state with no parent state; EMPTY is shared.
 */
public class SavedStateBase implements Parcelable {
    public static final SavedStateBase EMPTY = new SavedStateBase();

    @Override
    public int describeContents() {
        // No file descriptors, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null parent state that StateCreator reads back.
        dest.writeParcelable(null, flags);
    }
}
