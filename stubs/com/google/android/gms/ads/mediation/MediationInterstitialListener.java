// Stand-in for Google Mobile Ads' mediation interstitial listener interface.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
}
