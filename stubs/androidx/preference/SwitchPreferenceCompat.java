// Stand-in for AndroidX preference's SwitchPreferenceCompat: a row holding a Switch; a click on the
// row toggles it, and a change sets mChecked, then applies it to the SharedPreferences, which tells their
// listeners.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

public class SwitchPreferenceCompat extends Preference {
    public boolean mChecked;

    @Override
    public View row(Context context) {
        SharedPreferences preferences = mPreferenceManager.getSharedPreferences();
        mChecked = preferences.getBoolean(key, Boolean.parseBoolean(defaultValue));
        Switch widget = new Switch(context);
        widget.setText(title);
        widget.setChecked(mChecked);
        // The row takes the click, not the switch.
        widget.setClickable(false);
        widget.setOnCheckedChangeListener((button, checked) -> {
            // No change listener is asked first here, unlike AndroidX, where callChangeListener
            // can refuse the new state.
            mChecked = checked;
            preferences.edit().putBoolean(key, mChecked).apply();
        });
        FrameLayout view = new FrameLayout(context);
        view.addView(widget);
        return view;
    }

    @Override
    public void performClick(View view) {
        ((Switch) ((ViewGroup) view).getChildAt(0)).toggle();
    }
}
