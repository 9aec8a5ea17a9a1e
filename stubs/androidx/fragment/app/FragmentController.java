// Stand-in for AndroidX fragment's FragmentController: a CompatActivity's field H, whose host r
// holds the activity's fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentController {
    public final s_2 r;

    public FragmentController(Activity activity) {
        r = new s_2(activity);
    }
}
