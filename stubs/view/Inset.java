// Stand-in for a library insets listener (an AndroidX lambda class told apart by its id): pads the
// view by the system-bar and display-cutout insets, over the padding it had at first.
package view;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import observe.Observer;
import observe.Supplier;

public class Inset implements View.OnApplyWindowInsetsListener, Observer {
    private Rect initialPadding;

    // The id picked the lambda's body in the library; every caller here wants the padding.
    public Inset(int id) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Before API 30 the window still fits the system bars itself (WindowCompat.setDecorFitsSystemWindows), so no padding is needed.
        if (Build.VERSION.SDK_INT < 30)
            return insets;
        if (initialPadding == null)
            initialPadding = new Rect(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
        view.setPadding(initialPadding.left + bars.left, initialPadding.top + bars.top,
                initialPadding.right + bars.right, initialPadding.bottom + bars.bottom);
        return insets;
    }

    @Override
    public void onReady(Supplier supplier) {
    }
}
