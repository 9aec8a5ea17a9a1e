// Stand-in for Google Mobile Ads' interstitial ad (no network): loads at once, handing the load
// callback itself; showing calls the full-screen callback's shown, then dismissed.
package com.google.android.gms.internal.ads;

import adremote.RemoteAdService;
import adremote.RemoteCallbackAdapter;

import android.app.Activity;
import android.content.Context;

public class ia {
    public final RemoteAdService c = new RemoteAdService();

    public ia(Context context, String adUnitId) {
    }

    public void c(Object requestData, X0.t_2 callback) {
        callback.d(this);
    }

    public void b(Activity activity) {
        RemoteCallbackAdapter adapter = c.callback;
        if (adapter != null) {
            adapter.callback.e();
            adapter.callback.a();
        }
    }
}
