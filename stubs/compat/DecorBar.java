// Stand-in for AndroidX appcompat's WindowDecorActionBar: only a type to test against; none is made.
package compat;

import com.google.android.gms.internal.measurement.K1_2;

public class DecorBar extends K1_2 {
    @Override
    public void t() {
    }
}
