// Stand-in for Google Mobile Ads' initializer (no network): the locks, flags, listeners and settings
// MainActivity.onCreate drives; initializing only marks it done.
package adclient;

import ads.RequestConfig;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.Oa;
import com.google.android.gms.internal.ads.im;

import java.util.ArrayList;

public class MobileAdsInitializer {
    private static final MobileAdsInitializer instance = new MobileAdsInitializer();

    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<Object> listeners = new ArrayList<>();
    public SettingManager settingManager;
    public final RequestConfig settings = new RequestConfig();

    public static MobileAdsInitializer getInstance() {
        return instance;
    }

    public boolean getStatus() {
        return initialized;
    }

    public void ensureSettingManager(Context context) {
        if (settingManager == null)
            settingManager = new SettingManager();
    }

    public void initializeOnCallingThread(Context context) {
        initializing = false;
        initialized = true;
    }

    // Stand-in for the remote settings manager: takes the status listener and adapter factory.
    public static class SettingManager {
        public void setStatusListener(im listener) throws RemoteException {
        }

        public void setAdapterFactory(Oa factory) {
        }
    }
}
