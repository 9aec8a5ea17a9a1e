// Stand-in for AndroidX fragment's FragmentHostCallback: holds the activity's one fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    FragmentHostCallback(Activity activity) {
        mFragmentManager = new FragmentManager(activity);
    }
}
