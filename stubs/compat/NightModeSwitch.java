// Stand-in for AndroidX appcompat's AppCompatDelegate.setDefaultNightMode: stores the mode (2 night,
// 1 day, -1 follow the system) and, only when it changes, recreates the live CompatActivities, which
// apply it to their configuration.
package compat;

import android.app.Activity;

import java.util.ArrayList;

public class NightModeSwitch {
    static final ArrayList<Activity> live = new ArrayList<>();
    private static int nightMode = -1;

    public static void setNightMode(int mode) {
        if (mode == nightMode)
            return;
        // Any int is stored here, unlike AppCompat, which ignores unknown modes.
        nightMode = mode;
        for (Activity activity : live)
            activity.recreate();
    }

    public static int getNightMode() {
        return nightMode;
    }
}
