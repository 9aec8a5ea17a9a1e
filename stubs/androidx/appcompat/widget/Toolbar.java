// Stand-in for AndroidX appcompat's Toolbar: the platform Toolbar under the name the layouts and
// callers use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import toolbar.ToolbarMenuState;

public class Toolbar extends android.widget.Toolbar {
    public ToolbarMenuState mExpandedMenuPresenter;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Back is left to the platform.
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }
}
