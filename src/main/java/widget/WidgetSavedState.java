/*
 * View saved state restored from a parcel by AbsSavedState's reading constructor.
 */
package widget;

import android.os.Parcel;
import android.view.AbsSavedState;

public class WidgetSavedState extends AbsSavedState {
    public WidgetSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
    }
}
