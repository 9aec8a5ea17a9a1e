// Stand-in for AndroidX core's ViewCompat.setOnApplyWindowInsetsListener: sets the listener and asks
// for the insets again.
package view;

import android.view.View;

public class ViewHelper {
    public static void setInsetsHandler(View view, Inset inset) {
        view.setOnApplyWindowInsetsListener(inset);
        view.requestApplyInsets();
    }
}
