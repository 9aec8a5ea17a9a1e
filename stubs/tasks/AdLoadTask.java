// Stand-in for Google Mobile Ads' background interstitial load: loads on the thread that runs it.
package tasks;

import ads.AdRequest;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.ia;

public class AdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final InterstitialAdLoadCallback callback;

    public AdLoadTask(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback, int kind, boolean flag) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Never fails: onAdLoaded always follows, where Google Mobile Ads may call
        // onAdFailedToLoad.
        new ia(context, adUnitId).c(request.requestData, callback);
    }
}
