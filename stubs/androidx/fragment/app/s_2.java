// Stand-in for AndroidX fragment's FragmentHostCallback (under an obfuscated name): holds the
// activity's one fragment manager t.
package androidx.fragment.app;

import android.app.Activity;

public class s_2 {
    public final F_2 t;

    s_2(Activity activity) {
        t = new F_2(activity);
    }
}
