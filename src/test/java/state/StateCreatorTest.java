/*
 * Checks StateCreator, a Parcelable creator whose int kind picks what it builds. Kind 0 gives the
 * shared SavedStateBase.EMPTY and accepts only a null parent. Kind 1 builds a LayoutSavedState and
 * kind 2 a WidgetSavedState around the parent read from the parcel. newArray picks its array type
 * the same way.
 */
package state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;
import layout.LayoutSavedState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import widget.WidgetSavedState;

@RunWith(RobolectricTestRunner.class)
public class StateCreatorTest
{
    private static Parcel parcel(Bundle parent)
    {
        Parcel in = Parcel.obtain();
        in.writeParcelable(parent, 0);
        // Rewinding is required, because writeParcelable leaves the position after the data, and
        // reading from there would find nothing.
        in.setDataPosition(0);
        return in;
    }

    @Test
    public void eachKindReadsItsState()
    {
        StateCreator empty = new StateCreator(0);
        assertSame(SavedStateBase.EMPTY, empty.createFromParcel(parcel(null)));
        assertSame(SavedStateBase.EMPTY, empty.createFromParcel(parcel(null), getClass().getClassLoader()));
        // Kind 0 throws for a non-null parent both with and without a class loader.
        assertThrows(IllegalStateException.class, () -> empty.createFromParcel(parcel(new Bundle())));
        assertThrows(IllegalStateException.class, () -> empty.createFromParcel(parcel(new Bundle()), null));

        Bundle parent = new Bundle();
        parent.putInt("k", 7);
        AbsSavedState layout = (AbsSavedState) new StateCreator(1).createFromParcel(parcel(parent));
        assertEquals(LayoutSavedState.class, layout.getClass());
        // The Bundle written as parent comes back as the super state, with k = 7 intact.
        assertEquals(7, ((Bundle) layout.getSuperState()).getInt("k"));
        AbsSavedState widget = (AbsSavedState) new StateCreator(2).createFromParcel(parcel(null), null);
        assertEquals(WidgetSavedState.class, widget.getClass());
        // For kind 2, a null parent becomes AbsSavedState.EMPTY_STATE rather than null.
        assertSame(AbsSavedState.EMPTY_STATE, widget.getSuperState());

        assertEquals(SavedStateBase[].class, empty.newArray(2).getClass());
        assertEquals(LayoutSavedState[].class, new StateCreator(1).newArray(2).getClass());
        // The test expects kind 5, like kind 2, to give WidgetSavedState arrays, and newArray to
        // honour the requested length.
        assertEquals(WidgetSavedState[].class, new StateCreator(5).newArray(2).getClass());
        assertEquals(3, new StateCreator(5).newArray(3).length);
    }
}
