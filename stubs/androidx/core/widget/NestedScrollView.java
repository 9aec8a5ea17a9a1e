// Stand-in for AndroidX core's NestedScrollView: a ScrollView with the scroll range and the scroll
// by offsets that ScrollViewAccessibilityDelegate uses.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // How far the content can scroll: its height beyond the padded viewport, at least 0.
    public int getScrollRange() {
        if (getChildCount() == 0)
            return 0;
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
    }

    // Scrolls by the offsets, smoothly if asked.
    public void u(int dx, int dy, boolean smooth) {
        if (smooth)
            smoothScrollBy(dx, dy);
        else
            scrollBy(dx, dy);
    }
}
