// Stand-in for a Google Mobile Ads internal initialization status listener.
package com.google.android.gms.internal.ads;

import adclient.MobileAdsInitializer;

public class im {
    public im(int kind, MobileAdsInitializer initializer) {
    }
}
