// Stand-in for AndroidX preference's PreferenceFragmentCompat: on creation it makes the manager
// and the handler, then calls onCreatePreferences (which sets the manager's screen); onCreateView
// shows one row per preference of that screen in a scrolling list, built in code, whose click is the
// preference's (ClickDispatcher action 1). Message 1 to the handler rebuilds the rows.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import app.sudoku.callbacks.ClickDispatcher;

public abstract class PreferenceFragmentCompat extends Fragment {
    public PreferenceManager mPreferenceManager;
    public boolean mHavePrefs, mInitDone;
    public Handler mHandler;
    private LinearLayout rows;

    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPreferenceManager = new PreferenceManager(getContext());
        mHandler = new Handler(Looper.getMainLooper(), message -> {
            bindRows();
            return true;
        });
        // The root key is always null here, unlike AndroidX, which passes the root key from the
        // fragment's arguments.
        onCreatePreferences(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        bindRows();
        mInitDone = true;
        // All rows sit in one ScrollView here, unlike AndroidX, which recycles rows in a
        // RecyclerView.
        ScrollView view = new ScrollView(getContext());
        view.addView(rows);
        return view;
    }

    private void bindRows() {
        rows.removeAllViews();
        int padding = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        for (Preference preference : mPreferenceManager.mPreferenceScreen.children) {
            View row = preference.row(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new ClickDispatcher(1, preference));
            rows.addView(row);
        }
    }
}
