// Stand-in for AndroidX appcompat's AlertDialog.Builder: create() gives a dialog with the title,
// view, cancelable flag and buttons set; a button calls its listener (none: it just dismisses).
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import compat.CompatDialog;
import compat.DialogParams;

public class DialogBuilder {
    public final DialogParams params = new DialogParams();
    private final CompatDialog dialog;

    public DialogBuilder(Context context) {
        dialog = new CompatDialog(context);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    public CompatDialog create() {
        dialog.setTitle(params.title);
        dialog.setView(params.view);
        dialog.setCancelable(params.cancelable);
        // Each call gives the same dialog here, unlike AppCompat, whose create builds a new dialog
        // every time.
        return dialog;
    }
}
