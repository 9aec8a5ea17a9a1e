// Stand-in for AndroidX fragment's FragmentController: a CompatActivity's field mFragments, whose
// host mHost holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentController {
    public final FragmentHostCallback mHost;

    public FragmentController(Activity activity) {
        mHost = new FragmentHostCallback(activity);
    }
}
