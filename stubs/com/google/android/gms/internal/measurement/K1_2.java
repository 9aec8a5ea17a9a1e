// Stand-in for AndroidX appcompat's ActionBar (under an obfuscated name): the base of the bars a
// CompatDelegate holds.
package com.google.android.gms.internal.measurement;

public abstract class K1_2 {
    public abstract void t();
}
