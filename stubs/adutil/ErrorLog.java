// Stand-in for Google Mobile Ads' internal logger: writes to Logcat.
package adutil;

import android.util.Log;

public class ErrorLog {
    private static final String TAG = "Ads";

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
