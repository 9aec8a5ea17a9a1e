// Stand-in for AndroidX core's AccessibilityNodeInfoCompat.AccessibilityActionCompat: the scroll
// actions, each wrapping the platform AccessibilityNodeInfo.AccessibilityAction.
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/**
 * Holds only the platform action; AndroidX's AccessibilityActionCompat also offers getId and
 * getLabel.
 */
public class AccessibilityActionHolder {
    public static final AccessibilityActionHolder SCROLL_BACKWARD = new AccessibilityActionHolder(AccessibilityAction.ACTION_SCROLL_BACKWARD);
    public static final AccessibilityActionHolder SCROLL_UP = new AccessibilityActionHolder(AccessibilityAction.ACTION_SCROLL_UP);
    public static final AccessibilityActionHolder SCROLL_FORWARD = new AccessibilityActionHolder(AccessibilityAction.ACTION_SCROLL_FORWARD);
    public static final AccessibilityActionHolder SCROLL_DOWN = new AccessibilityActionHolder(AccessibilityAction.ACTION_SCROLL_DOWN);

    public final Object action;

    public AccessibilityActionHolder(Object action) {
        this.action = action;
    }
}
