// Stand-in for Google Mobile Ads' remote interstitial service: keeps the full-screen callback the
// ad calls when shown.
package adremote;

import android.os.RemoteException;

public class RemoteAdService {
    public RemoteCallbackAdapter callback;

    public void setCallback(RemoteCallbackAdapter callback) throws RemoteException {
        this.callback = callback;
    }
}
