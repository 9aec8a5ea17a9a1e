/*
 * Builds the default preferences file name from the package name, so package a.b gives
 * a.b_preferences.
 */
package preference;

import android.content.Context;

public final class PreferenceNames {
    /**
     * The default shared preferences file, which the settings screen writes.
     */
    public static String forActivity(Context ctx) {
        return ctx.getPackageName() + "_preferences";
    }
}
