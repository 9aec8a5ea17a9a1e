// Stand-in for an AndroidX layout's saved state, read back by StateCreator kind 1.
package layout;

import android.os.Parcel;
import android.view.AbsSavedState;

public class LayoutSavedState extends AbsSavedState {
    public LayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
