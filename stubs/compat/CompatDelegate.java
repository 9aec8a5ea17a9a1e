// Stand-in for AndroidX appcompat's AppCompatDelegate: holds the action bar a caller installs; with a
// ToolbarBar, invalidateMenu makes the toolbar the activity's action bar, which shows the options menu.
package compat;

import android.app.Activity;
import android.view.MenuInflater;

import androidx.appcompat.app.ActionBar;

public class CompatDelegate {
    public Object host;
    public ActionBar actionBar;
    public MenuInflater menuInflater;
    public final WindowCallback windowCallback = new WindowCallback();

    public CompatDelegate(Object host) {
        this.host = host;
    }

    // The platform window has installed its decor already; no decor action bar is made here.
    public void ensureSubDecor() {
    }

    public void invalidateMenu() {
        Activity activity = (Activity) host;
        if (actionBar instanceof ToolbarBar)
            activity.setActionBar(((ToolbarBar) actionBar).toolbar);
        activity.invalidateOptionsMenu();
    }
}
