// Stand-in for Google Mobile Ads' background initialization task: initializes on the thread that
// runs it.
package adclient;

import android.content.Context;

public class InitRunnable implements Runnable {
    public final MobileAdsInitializer initializer;
    public final Context context;
    public final int kind;

    public InitRunnable(MobileAdsInitializer initializer, Context context, int kind) {
        this.initializer = initializer;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        initializer.initializeOnCallingThread(context);
    }
}
