// Stand-in for a Google Mobile Ads internal string helper: joins three strings.
package com.google.android.gms.internal.ads;

public class yn {
    public static String r(String a, String b, String c) {
        return a + b + c;
    }
}
