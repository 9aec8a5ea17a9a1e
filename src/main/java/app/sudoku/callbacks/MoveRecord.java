package app.sudoku.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

public final class MoveRecord implements Parcelable
{
    /**
     * The creator must read the three ints back in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<MoveRecord> CREATOR = new ParcelCreator(1);

    public int row;

    public int column;

    public int mode;

    public MoveRecord()
    {
        // Row and column start at -1, which is outside any array index.
        column = -1;
        row = -1;
        mode = 0;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Order here is row, column, mode. Changing it breaks reading back parcels.
        dest.writeInt(row);
        dest.writeInt(column);
        dest.writeInt(mode);
    }

    // Leaves all fields at zero.
    public MoveRecord(int unused)
    {
    }
}
