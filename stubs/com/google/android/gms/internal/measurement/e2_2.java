// Stand-in for AndroidX core's WindowCompat.setDecorFitsSystemWindows(window, false) (under an
// obfuscated name): the layout goes edge to edge and the insets listeners pad it.
package com.google.android.gms.internal.measurement;

import android.os.Build;
import android.view.Window;

public class e2_2 {
    public static void f(Window window) {
        if (Build.VERSION.SDK_INT >= 30)
            window.setDecorFitsSystemWindows(false);
    }
}
