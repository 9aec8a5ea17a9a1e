/*
 * Copies three settings from the app's default shared preferences into static fields that other
 * code reads. Until load runs, the fields hold the Java defaults: false, null and false.
 */
package config;

import com.norbenix.sudoku.R;

import android.content.Context;
import android.content.SharedPreferences;

import preference.PreferenceNames;

/**
 * The settings screen's values, read from the shared preferences it writes.
 */
public final class AppSettings {
    public static boolean preventSleep;
    public static String theme;
    public static boolean leftHanded;

    /**
     * The defaults match those of the preference XML: screen may sleep, theme follows the system,
     * right-handed.
     */
    public static void load(Context ctx) {
        // Each call rereads the file, so changes saved since the last call show up.
        SharedPreferences sp = ctx.getSharedPreferences(PreferenceNames.forActivity(ctx), Context.MODE_PRIVATE);
        preventSleep = sp.getBoolean(ctx.getString(R.string.pref_prevent_sleep), false);
        theme = sp.getString(ctx.getString(R.string.pref_theme), "system");
        leftHanded = sp.getBoolean(ctx.getString(R.string.pref_left_handed), false);
    }
}
