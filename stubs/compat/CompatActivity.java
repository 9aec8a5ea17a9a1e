// Stand-in for AndroidX appcompat's AppCompatActivity: a plain Activity that owns one fragment
// manager (resumed and paused with it), applies the stored night mode to its configuration and
// stays registered while alive, so a night mode change can recreate it.
package compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentController;

public class CompatActivity extends Activity {
    public final FragmentController mFragments = new FragmentController(this);
    private final CompatDelegate delegate = new CompatDelegate(this);

    // -1 leaves the system's night mode; 2 and 1 override it with night yes and no.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int mode = NightModeSwitch.getNightMode();
        if (mode != -1) {
            Configuration override = new Configuration();
            override.uiMode = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NightModeSwitch.live.add(this);
    }

    // Makes the window's action bar, if the theme gives one, also when only a fragment sets the
    // content: it shows Up for an activity that names a parent.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.mHost.mFragmentManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.mHost.mFragmentManager.pause();
    }

    @Override
    protected void onDestroy() {
        NightModeSwitch.live.remove(this);
        super.onDestroy();
    }

    public BackDispatcher getBackDispatcher() {
        // A new dispatcher comes with each call here, unlike AndroidX, whose activity keeps one
        // dispatcher for its lifetime.
        return new BackDispatcher();
    }

    public CompatDelegate getCompatDelegate() {
        return delegate;
    }
}
