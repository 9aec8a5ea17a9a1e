// Stand-in for a Google Mobile Ads internal flag registry: the flag keys read through AdFlags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class K7 {
    public static final Object Ka = new Object();
    public static final Object La = new Object();

    // Would register the flags for the context; there is nothing to register.
    public static void a(Context context) {
    }
}
