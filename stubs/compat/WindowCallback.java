// Stand-in for AndroidX appcompat's window callback wrapper: the slot for the action bar's menu
// callback, which the platform's own toolbar action bar replaces.
package compat;

public class WindowCallback {
    public Object actionBarCallback;
}
