// Stand-in for AndroidX appcompat's drop-down list view, the list EdgeScrollListener scrolls.
package popup;

import android.content.Context;
import android.widget.ListView;

public class PopupListView extends ListView {
    public PopupListView(Context context) {
        super(context);
    }
}
