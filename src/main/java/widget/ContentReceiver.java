/*
 * Pastes clip content into a TextView's editable text. A payload whose source is 2 is handed back
 * untouched. Otherwise every clip item is turned into text: the first non-null one replaces the
 * current selection, each later one is appended after a newline, and null is returned.
 */
package widget;

import viewcompat.ContentInfoCompat;
import viewcompat.Payload;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver {
    public static ContentInfoCompat receive(final View view, final ContentInfoCompat contentInfoCompat) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + contentInfoCompat);
        }
        final Payload payload = contentInfoCompat.payload;
        if (payload.getSource() == 2) {
            return contentInfoCompat;
        }
        final ClipData clip = payload.getClip();
        final int flags = payload.getFlags();
        // The view must be a TextView holding Editable text, or these casts throw
        // ClassCastException.
        final TextView textView = (TextView)view;
        final Editable editable = (Editable)textView.getText();
        final Context context = textView.getContext();
        int inserted = 0;
        for (int j = 0; j < clip.getItemCount(); ++j) {
            final ClipData.Item item = clip.getItemAt(j);
            CharSequence charSequence;
            // Flag bit 0x1 asks for plain text, so styled results are flattened to a String.
            if ((flags & 0x1) != 0x0) {
                charSequence = item.coerceToText(context);
                if (charSequence instanceof Spanned) {
                    charSequence = charSequence.toString();
                }
            }
            else {
                charSequence = item.coerceToStyledText(context);
            }
            if (charSequence != null) {
                if (inserted == 0) {
                    final int selectionStart = Selection.getSelectionStart(editable);
                    final int selectionEnd = Selection.getSelectionEnd(editable);
                    // The ends are ordered and clamped at 0. A reversed selection from 7 to 3
                    // therefore replaces 3 to 7, and a missing selection, which reads as -1,
                    // inserts at 0.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    final int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Collapsing the selection to its end first leaves the cursor after the
                    // replaced text, and the later items are inserted there.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, charSequence);
                    inserted = 1;
                }
                else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), charSequence);
                }
            }
        }
        return null;
    }
}
