// Stand-in for AndroidX activity's OnBackPressedDispatcher: the callback is not kept, so Back keeps
// the platform default.
package compat;

public class BackDispatcher {
    public void addCallback(Object owner, Object callback) {
    }
}
