// Stand-in for AndroidX appcompat's WindowDecorActionBar: only a type to test against; none is made.
package compat;

import androidx.appcompat.app.ActionBar;

public class DecorBar extends ActionBar {
    @Override
    public void onDestroy() {
    }
}
