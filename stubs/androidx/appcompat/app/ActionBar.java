// Stand-in for AndroidX appcompat's ActionBar: the base of the bars a CompatDelegate holds.
package androidx.appcompat.app;

public abstract class ActionBar {
    public abstract void onDestroy();
}
