// Stand-in for AndroidX core's WindowCompat: the layout goes edge to edge and the insets listeners
// pad it.
package androidx.core.view;

import android.os.Build;
import android.view.Window;

public class WindowCompat {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        // Below API 30 nothing changes here, unlike AndroidX, which sets the decor view's layout
        // flags instead.
        if (Build.VERSION.SDK_INT >= 30)
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
