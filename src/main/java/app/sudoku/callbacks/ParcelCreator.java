/*
 * Rebuilds a SavedCellState from a parcel by reading col, row and value in turn, and makes arrays
 * of that type for the Parcelable framework.
 */
package app.sudoku.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind 1 reads a SavedCellState; no other kind is used.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // Same order as SavedCellState.writeToParcel.
        SavedCellState state = new SavedCellState(0);
        state.col = in.readInt();
        state.row = in.readInt();
        state.value = in.readInt();
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedCellState[size];
    }
}
