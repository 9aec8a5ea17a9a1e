// Stand-in for Google Mobile Ads' AdError: its message.
package com.google.android.gms.ads;

public class AdError {
    String message;

    public String getMessage() {
        return message;
    }
}
