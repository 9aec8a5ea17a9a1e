/*
 * Records one board cell's column, row and value so they can be written to a parcel and read back
 * by ParcelCreator. The no-argument constructor marks the state as no cell, while the int
 * constructor leaves all zeros.
 */
package app.sudoku.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedCellState implements Parcelable
{
    /**
     * The creator must read the three ints back in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<SavedCellState> CREATOR = new ParcelCreator(1);

    public int col;

    public int row;

    public int value;

    public SavedCellState()
    {
        // Column and row start at -1, which is outside any array index.
        row = -1;
        col = -1;
        value = 0;
    }

    @Override
    public final int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Order here is col, row, value. Changing it breaks reading back parcels.
        dest.writeInt(col);
        dest.writeInt(row);
        dest.writeInt(value);
    }

    // Leaves all fields at zero.
    public SavedCellState(int unused)
    {
    }
}
