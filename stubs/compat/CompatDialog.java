// Stand-in for AndroidX appcompat's AlertDialog: the platform AlertDialog.
package compat;

import android.app.AlertDialog;
import android.content.Context;

public class CompatDialog extends AlertDialog {
    public CompatDialog(Context context) {
        super(context);
    }
}
