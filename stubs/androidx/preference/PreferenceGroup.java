// Stand-in for AndroidX preference's PreferenceGroup: holds the preferences read from the XML.
package androidx.preference;

import android.text.TextUtils;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    public final ArrayList<Preference> children = new ArrayList<>();

    public Preference findPreference(CharSequence key) {
        // Only direct children are searched here, unlike AndroidX, which also searches nested
        // groups.
        for (Preference preference : children)
            if (TextUtils.equals(preference.key, key))
                return preference;
        return null;
    }

    // Detaching holds nothing to release.
    public void onDetached() {
    }
}
