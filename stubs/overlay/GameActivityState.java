// Stand-in for a library activity holder that a click closes (ClickDispatcher action 3).
package overlay;

import android.app.Activity;

public class GameActivityState {
    public int closeState;
    public Activity activity;
}
