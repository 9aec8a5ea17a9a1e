// Stand-in for a Google Mobile Ads internal mediation listener holding its remote listener (r).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class xr implements MediationInterstitialListener {
    public Object r;
}
