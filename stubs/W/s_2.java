// Stand-in for AndroidX preference's PreferenceFragmentCompat (under an obfuscated name): on
// creation it makes the manager l0 and the handler q0, then calls N (which sets l0.g); u() shows
// one row per preference of l0.g in a scrolling list, built in code, whose click is the
// preference's (ClickDispatcher action 1). Message 1 to q0 rebuilds the rows.
package W;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.sudoku.callbacks.ClickDispatcher;

public abstract class s_2 extends Fragment {
    public x_2 l0;
    public boolean n0, o0;
    public Handler q0;
    private LinearLayout rows;

    public abstract void N(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        l0 = new x_2(g());
        q0 = new Handler(Looper.getMainLooper(), message -> {
            bindRows();
            return true;
        });
        N(null);
    }

    @Override
    public View u(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(g());
        rows.setOrientation(LinearLayout.VERTICAL);
        bindRows();
        o0 = true;
        ScrollView view = new ScrollView(g());
        view.addView(rows);
        return view;
    }

    private void bindRows() {
        rows.removeAllViews();
        int padding = Math.round(16 * g().getResources().getDisplayMetrics().density);
        for (Preference preference : l0.g.children) {
            View row = preference.row(g());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new ClickDispatcher(1, preference));
            rows.addView(row);
        }
    }
}
