// Stand-in for AndroidX preference's Preference: the base of a settings row, with the key, title
// and default value read from the preference XML and the manager whose SharedPreferences it writes.
package androidx.preference;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

public class Preference {
    public PreferenceManager mPreferenceManager;
    public String key;
    public CharSequence title;
    public String defaultValue;

    // A click on the row; a plain preference does nothing.
    public void performClick(View view) {
    }

    // The row shown in the settings list; a plain preference shows its title.
    public View row(Context context) {
        // Only the title is shown here, unlike AndroidX, whose row also shows the summary and
        // icon.
        TextView view = new TextView(context);
        view.setText(title);
        return view;
    }
}
