// Stand-in for AndroidX core's ViewCompat view map: read by callers, never filled.
package view;

import java.util.WeakHashMap;

public class ViewCompatState {
    public static final WeakHashMap<Object, Object> views = new WeakHashMap<>();
}
