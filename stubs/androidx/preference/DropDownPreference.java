// Stand-in for AndroidX preference's DropDownPreference: a row with its title over a Spinner of the
// entries; a click on the row opens the list, and choosing another entry sets mValue to its value,
// then applies it to the SharedPreferences, which tells their listeners.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

public class DropDownPreference extends Preference {
    public String mValue;
    public CharSequence[] entries;
    public String[] values;

    @Override
    public View row(Context context) {
        SharedPreferences preferences = mPreferenceManager.getSharedPreferences();
        mValue = preferences.getString(key, defaultValue);
        TextView label = new TextView(context);
        label.setText(title);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(adapter);
        spinner.setSelection(Arrays.asList(values).indexOf(mValue));
        // The Spinner also reports its first selection, which changes nothing.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (values[position].equals(mValue))
                    return;
                // No change listener is asked first here, unlike AndroidX, whose
                // callChangeListener can refuse the new value before it is stored.
                mValue = values[position];
                preferences.edit().putString(key, mValue).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(label);
        view.addView(spinner);
        return view;
    }

    @Override
    public void performClick(View view) {
        ((ViewGroup) view).getChildAt(1).performClick();
    }
}
