// Stand-in for AndroidX core's ViewCompat.setOnApplyWindowInsetsListener: sets the listener and asks
// for the insets again; a null view is ignored.
package view;

import android.view.View;

public class ViewHelper {
    public static void setInsetsHandler(View view, Inset inset) {
        if (view == null)
            return;
        view.setOnApplyWindowInsetsListener(inset);
        view.requestApplyInsets();
    }
}
