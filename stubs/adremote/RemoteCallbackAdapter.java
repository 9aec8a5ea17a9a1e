// Stand-in for Google Mobile Ads' remote full-screen callback adapter: holds the app's callback.
package adremote;

import com.google.android.gms.ads.FullScreenContentCallback;

public class RemoteCallbackAdapter {
    public final FullScreenContentCallback callback;

    public RemoteCallbackAdapter(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
