/*
 * Parcelable creator shared by three saved-state types, picked by kind: 0 yields the shared empty
 * state, 1 a LayoutSavedState and any other value a WidgetSavedState. Both createFromParcel forms
 * and newArray branch the same way.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

import layout.LayoutSavedState;

import widget.WidgetSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        // The one-argument form reads with a null loader and otherwise matches the two-argument
        // form case for case.
        switch (kind) {
            case 0:
                if (in.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY;
            case 1:
                return new LayoutSavedState(in, null);
            default:
                return new WidgetSavedState(in, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (kind) {
            case 0:
                // Kind 0 keeps no data of its own, so the parcel must carry a null super state;
                // anything else is rejected rather than dropped.
                if (in.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY;
            case 1:
                return new LayoutSavedState(in, loader);
            default:
                return new WidgetSavedState(in, loader);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new SavedStateBase[size];
            case 1:
                return new LayoutSavedState[size];
            default:
                return new WidgetSavedState[size];
        }
    }
}
