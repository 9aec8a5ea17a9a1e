// Stand-in for AndroidX core's AccessibilityDelegateCompat: by default each method hands the call to
// the platform's View.AccessibilityDelegate (ScrollViewAccessibilityDelegate).
package viewcompat;

import accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        originalDelegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    /**
     * Hands every action straight to the platform delegate, unlike AndroidX, which first runs any
     * matching custom action the host lists.
     */
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return originalDelegate.performAccessibilityAction(host, action, args);
    }
}
