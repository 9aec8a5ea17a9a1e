/*
 * Robolectric tests for three widget helpers. ContentReceiver pastes clip items into an EditText,
 * ScrollViewAccessibilityDelegate reports and pages a NestedScrollView, and EdgeScrollListener
 * keeps a PopupListView scrolling while a touch stays near its top or bottom edge. Each test
 * builds real views, lays them out or idles the main looper so their sizes are known, and then
 * reads the results back from the views.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accessibility.AccessibilityNodeInfoCompat;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Looper;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import androidx.core.widget.NestedScrollView;
import java.time.Duration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import popup.PopupListView;
import viewcompat.ContentInfoCompat;
import viewcompat.Payload;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest
{
    @Test
    public void contentReceiverPastesAtTheSelection()
    {
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        SpannableString bold = new SpannableString("one");
        // StyleSpan(1) is Typeface.BOLD over all of "one", so the test can check whether styling
        // survives the paste.
        bold.setSpan(new StyleSpan(1), 0, 3, 0);
        ClipData clip = new ClipData(new ClipDescription("c", new String[] {"text/plain"}), new ClipData.Item(bold));
        // With two items in the clip, the expected texts show the receiver joining them with a
        // newline.
        clip.addItem(new ClipData.Item("two"));

        // Plain text (flag bit 0): the selection "cd" is replaced, the second item follows a newline.
        text.setText("abcdef");
        // The selection runs backwards from 4 to 2, yet the range replaced is still 2..4, "cd".
        Selection.setSelection(text.getText(), 4, 2);
        // The test expects null back once all the content has been inserted.
        assertNull(ContentReceiver.receive(text, new ContentInfoCompat(new Payload(clip, 0, 1))));
        assertEquals("abone\ntwoef", text.getText().toString());
        assertEquals(0, text.getText().getSpans(0, 11, StyleSpan.class).length);

        // Styled: spans are kept; with no selection the text goes in at the start.
        text.setText("xy");
        Selection.removeSelection(text.getText());
        assertNull(ContentReceiver.receive(text, new ContentInfoCompat(new Payload(clip, 0, 0))));
        assertEquals("one\ntwoxy", text.getText().toString());
        // The bold span now sits over offsets 0..3, the pasted "one".
        assertEquals(1, text.getText().getSpans(0, 3, StyleSpan.class).length);

        // Source 2 comes back unhandled.
        ContentInfoCompat info = new ContentInfoCompat(new Payload(clip, 2, 0));
        // An unhandled payload comes back as the very same object, and the text is left untouched.
        assertSame(info, ContentReceiver.receive(text, info));
        assertEquals("one\ntwoxy", text.getText().toString());
    }

    @Test
    public void scrollDelegateReportsAndPagesANestedScrollView()
    {
        NestedScrollView scroll = new NestedScrollView(RuntimeEnvironment.getApplication(), null);
        View content = new View(scroll.getContext());
        scroll.addView(content);
        // Padding of 20 at the top and bottom leaves 260 of the 300 height for content, while the
        // child is 600 tall.
        scroll.setPadding(0, 20, 0, 20);
        scroll.layout(0, 0, 100, 300);
        content.layout(0, 0, 100, 600);
        ScrollViewAccessibilityDelegate delegate = new ScrollViewAccessibilityDelegate();

        // Range 600 - (300 - 40) = 340; at the top only forward and down are offered.
        AccessibilityEvent event = AccessibilityEvent.obtain();
        delegate.onInitializeAccessibilityEvent(scroll, event);
        assertTrue(event.isScrollable());
        assertEquals(340, event.getMaxScrollY());
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        delegate.onInitializeAccessibilityNodeInfo(scroll, new AccessibilityNodeInfoCompat(info));
        assertTrue(info.isScrollable());
        assertTrue(info.getActionList().contains(AccessibilityAction.ACTION_SCROLL_DOWN));
        // At scroll 0, neither backward nor up is offered.
        assertFalse(info.getActionList().contains(AccessibilityAction.ACTION_SCROLL_UP));

        // A page is 260: forward gives 260, then the range end 340, then nothing; backward 80, 0.
        assertFalse(delegate.performAccessibilityAction(scroll, 8192, null));
        assertTrue(delegate.performAccessibilityAction(scroll, 4096, null));
        assertEquals(260, scroll.getScrollY());
        // Scroll down pages like forward: 260 + 260 = 520 is clamped to the range end, 340.
        assertTrue(delegate.performAccessibilityAction(scroll, android.R.id.accessibilityActionScrollDown, null));
        assertEquals(340, scroll.getScrollY());
        // At 340 forward has nowhere to go, so it reports false and the position stays.
        assertFalse(delegate.performAccessibilityAction(scroll, 4096, null));
        info = AccessibilityNodeInfo.obtain();
        delegate.onInitializeAccessibilityNodeInfo(scroll, new AccessibilityNodeInfoCompat(info));
        // At the range end the offers flip, the mirror of the top case.
        assertTrue(info.getActionList().contains(AccessibilityAction.ACTION_SCROLL_UP));
        assertFalse(info.getActionList().contains(AccessibilityAction.ACTION_SCROLL_DOWN));
        // Backward from 340 moves one page: 340 - 260 = 80.
        assertTrue(delegate.performAccessibilityAction(scroll, 8192, null));
        assertEquals(80, scroll.getScrollY());
        // Scroll up pages like backward: 80 - 260 is clamped at 0.
        assertTrue(delegate.performAccessibilityAction(scroll, android.R.id.accessibilityActionScrollUp, null));
        assertEquals(0, scroll.getScrollY());
        scroll.setEnabled(false);
        // There is room below, so the refusal here comes only from the view being disabled.
        assertFalse(delegate.performAccessibilityAction(scroll, 4096, null));
    }

    @Test
    public void edgeScrollListenerScrollsWhileTheTouchStaysNearTheEdge()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupListView list = new PopupListView(activity);
        // A hundred rows make the list taller than its view, so it can scroll in both directions.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(100, "row")));
        activity.setContentView(list);
        // Idling the main looper lets the layout pass run, so getHeight is non-zero before the
        // edges are computed.
        shadowOf(Looper.getMainLooper()).idle();
        EdgeScrollListener listener = new EdgeScrollListener(list);
        // The test turns the listener on before attaching it as the list's touch listener.
        listener.enabled = true;
        list.setOnTouchListener(listener);
        int height = list.getHeight();

        // In the middle nothing starts.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, height / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, list.getFirstVisiblePosition());

        // Near the bottom edge the list scrolls down after the tap timeout, and stops on release.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, height - 2, 0));
        // The move itself sets a positive velocityY before any time passes, so velocity is decided
        // when the event arrives.
        assertTrue(listener.state.velocityY > 0);
        // Idling for a second lets the delayed scroll steps run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        int scrolled = list.getFirstVisiblePosition();
        assertTrue(scrolled > 0);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, height - 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(scrolled, list.getFirstVisiblePosition());

        // Near the top edge it scrolls back up.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2, 0));
        // A down at y = 2 lies near the top edge, so the velocity turns negative.
        assertTrue(listener.state.velocityY < 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(list.getFirstVisiblePosition() < scrolled);
    }
}
