// Stand-in for AndroidX core's NestedScrollView: a FrameLayout scrolling its one child, with the
// scroll range and the scroll by offsets that ScrollViewAccessibilityDelegate uses. It is no
// platform ScrollView, so the scroll actions are left to that delegate.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // How far the content can scroll: its height beyond the padded viewport, at least 0.
    public int getScrollRange() {
        if (getChildCount() == 0)
            return 0;
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }

    // Scrolls by the offsets; smooth or not, the view lands there at once.
    public void smoothScrollBy(int dx, int dy, boolean smooth) {
        // The result is not clamped to the scroll range here, unlike AndroidX, whose scrollTo
        // keeps the view within its child's bounds.
        scrollBy(dx, dy);
    }
}
