// Stand-in for a Google Mobile Ads internal mediation listener holding its remote listener (r).
package com.google.android.gms.internal.ads;

public class xr implements j1.j_2 {
    public Object r;
}
