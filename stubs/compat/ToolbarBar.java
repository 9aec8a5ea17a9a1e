// Stand-in for AndroidX appcompat's ToolbarActionBar: holds the toolbar that CompatDelegate makes
// the action bar; the platform takes the title and menu callback from the activity.
package compat;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;

public class ToolbarBar extends ActionBar {
    public final Toolbar toolbar;
    public Object menuCallback;

    public ToolbarBar(Toolbar toolbar, CharSequence title, WindowCallback windowCallback) {
        // Title and window callback are ignored here, unlike AppCompat, which sets the title on
        // the toolbar.
        this.toolbar = toolbar;
    }

    @Override
    public void onDestroy() {
    }
}
