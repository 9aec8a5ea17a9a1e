/*
 * Presents a NestedScrollView to accessibility services as a vertical ScrollView. Events and node
 * info report that class name, whether the scroll range is positive, and the scroll position.
 * Backward and forward actions are advertised only where the view can still move.
 * performAccessibilityAction scrolls smoothly by one visible page for those actions, never past
 * either end.
 */
package widget;

import accessibility.AccessibilityActionHolder;
import accessibility.AccessibilityNodeInfoCompat;
import viewcompat.AccessibilityDelegateCompat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Accessibility delegate for handling events on {@link NestedScrollView}.
 */
public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        final NestedScrollView nestedScrollView = (NestedScrollView)view;
        accessibilityEvent.setClassName(ScrollView.class.getName());
        final boolean scrollable = nestedScrollView.getScrollRange() > 0;
        accessibilityEvent.setScrollable(scrollable);
        accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
        // The horizontal maximum is reported as the current scrollX, and the vertical maximum as
        // the scroll range.
        accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        final AccessibilityNodeInfo info = accessibilityNodeInfoCompat.info;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        final NestedScrollView nestedScrollView = (NestedScrollView)view;
        info.setClassName("android.widget.ScrollView");
        // A disabled view, or one whose content fits, gets neither the scrollable flag nor any
        // scroll actions here.
        if (nestedScrollView.isEnabled()) {
            final int scrollRange = nestedScrollView.getScrollRange();
            if (scrollRange > 0) {
                info.setScrollable(true);
                // Backward and up are offered only away from the top, and forward and down only
                // short of the end of the range.
                if (nestedScrollView.getScrollY() > 0) {
                    info.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionHolder.SCROLL_BACKWARD.action);
                    info.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionHolder.SCROLL_UP.action);
                }
                if (nestedScrollView.getScrollY() < scrollRange) {
                    info.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionHolder.SCROLL_FORWARD.action);
                    info.addAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionHolder.SCROLL_DOWN.action);
                }
            }
        }
    }
    
    @Override
    public final boolean performAccessibilityAction(final View view, final int action, final Bundle bundle) {
        if (super.performAccessibilityAction(view, action, bundle)) {
            return true;
        }
        final NestedScrollView nestedScrollView = (NestedScrollView)view;
        if (!nestedScrollView.isEnabled()) {
            return false;
        }
        int height = nestedScrollView.getHeight();
        final Rect rect = new Rect();
        int visibleHeight = height;
        // The page height is the view's height, or its visible on-screen height when the view has
        // no transform and part of it is visible.
        if (nestedScrollView.getMatrix().isIdentity()) {
            visibleHeight = height;
            if (nestedScrollView.getGlobalVisibleRect(rect)) {
                visibleHeight = rect.height();
            }
        }
        // 4096 and 8192 are the standard scroll forward and scroll backward action ids; forward
        // and scroll-down both reach the downward code below.
        if (action != 4096) {
            if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                // Example: scrollY 300, a visible height of 500 and paddings of 20 and 20 give a
                // page of 460, so the target max(300 - 460, 0) = 0 means scrolling by -300.
                height = Math.max(nestedScrollView.getScrollY() - (visibleHeight - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop()), 0);
                // Returns false when the target equals the current position, meaning the view is
                // already at the top.
                if (height == nestedScrollView.getScrollY()) {
                    return false;
                }
                // The x delta of -scrollX also returns the view horizontally to 0.
                nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), height - nestedScrollView.getScrollY(), true);
                return true;
            }
            if (action != android.R.id.accessibilityActionScrollDown) {
                return false;
            }
        }
        // Scrolling down mirrors scrolling up but caps the target at the scroll range; with a
        // range of 1000, the same numbers give min(760, 1000) = 760.
        height = Math.min(nestedScrollView.getScrollY() + (visibleHeight - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop()), nestedScrollView.getScrollRange());
        if (height != nestedScrollView.getScrollY()) {
            nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), height - nestedScrollView.getScrollY(), true);
            return true;
        }
        return false;
    }
}
