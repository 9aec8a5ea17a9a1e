// Stand-in for AndroidX appcompat's alert controller state: the dialog's buttons, the message each
// button sends, and the handler that gets the dismiss message (ClickDispatcher).
package dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AlertButtonState {
    public View positiveButton, negativeButton, neutralButton;
    public Message positiveMessage, negativeMessage, neutralMessage;
    public Handler handler;
    public Object dialog;
}
