// Stand-in for AndroidX fragment's Fragment: created by FragmentManager, which makes its view
// (onCreateView), resumes it (onResume) and pauses it (onPause).
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public boolean mCalled;
    FragmentManager manager;
    View view;

    public Fragment() {
    }

    // The host activity, or null before the fragment is added.
    public Context getContext() {
        return manager == null ? null : manager.activity;
    }

    public Context requireContext() {
        // Gives null before the fragment is added, unlike AndroidX, which throws
        // IllegalStateException.
        return getContext();
    }

    // Called when the fragment is added, before onCreateView().
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
