// Stand-in for AndroidX appcompat's ToolbarActionBar: holds the toolbar that CompatDelegate makes
// the action bar; the platform takes the title and menu callback from the activity.
package compat;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.K1_2;

public class ToolbarBar extends K1_2 {
    public final Toolbar toolbar;
    public Object menuCallback;

    public ToolbarBar(Toolbar toolbar, CharSequence title, WindowCallback windowCallback) {
        this.toolbar = toolbar;
    }

    @Override
    public void t() {
    }
}
