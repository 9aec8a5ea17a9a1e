// Stand-in for a Google Mobile Ads internal switch: every switch is off, so initialization and
// loading run on the calling thread.
package com.google.android.gms.internal.ads;

public class l8 {
    public static final l8 a = new l8();
    public static final l8 b = new l8();
    public static final l8 i = new l8();

    public Object s() {
        return Boolean.FALSE;
    }
}
