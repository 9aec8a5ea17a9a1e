// Stand-in for Google Mobile Ads' interstitial ad (no network): loads at once, handing the load
// callback itself; showing calls the full-screen callback's shown, then dismissed.
package com.google.android.gms.internal.ads;

import adremote.RemoteAdService;
import adremote.RemoteCallbackAdapter;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ia {
    public final RemoteAdService c = new RemoteAdService();

    public ia(Context context, String adUnitId) {
    }

    public void c(Object requestData, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(this);
    }

    public void show(Activity activity) {
        RemoteCallbackAdapter adapter = c.callback;
        if (adapter != null) {
            adapter.callback.onAdShowedFullScreenContent();
            adapter.callback.onAdDismissedFullScreenContent();
        }
    }
}
