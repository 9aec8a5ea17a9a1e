// Stand-in for AndroidX preference's SwitchPreferenceCompat: a Switch row; a change sets c0, then
// applies it to the SharedPreferences, which tells their listeners.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

public class SwitchPreferenceCompat extends Preference {
    public boolean c0;

    @Override
    public View row(Context context) {
        SharedPreferences preferences = r.d();
        c0 = preferences.getBoolean(key, Boolean.parseBoolean(defaultValue));
        Switch view = new Switch(context);
        view.setText(title);
        view.setChecked(c0);
        view.setOnCheckedChangeListener((button, checked) -> {
            c0 = checked;
            preferences.edit().putBoolean(key, c0).apply();
        });
        return view;
    }
}
