// Stand-in for Google Play services' Preconditions: a null check and a main-thread check.
package checks;

import android.os.Looper;

public class Preconditions {
    /**
     * Returns nothing here, unlike Play services, whose checkNotNull returns the reference it
     * checked.
     */
    public static void checkNotNull(Object reference, Object message) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(message));
    }

    public static void ensureMainThread(String message) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            throw new IllegalStateException(message);
    }
}
