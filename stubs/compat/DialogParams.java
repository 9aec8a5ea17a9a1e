// Stand-in for AndroidX appcompat's AlertController.AlertParams: what DialogBuilder.create applies.
package compat;

import android.view.View;

public class DialogParams {
    public View view;
    public CharSequence title;
    public boolean cancelable = true;
}
