// Stand-in for a Google Mobile Ads internal mediation adapter factory.
package com.google.android.gms.internal.ads;

public class Oa {
}
