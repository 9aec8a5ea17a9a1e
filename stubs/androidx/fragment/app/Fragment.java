// Stand-in for AndroidX fragment's Fragment: created by F_2, its view made by u() (onCreateView),
// resumed by z() and paused by y().
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public boolean S_3;
    F_2 manager;
    View view;

    public Fragment() {
    }

    // The host activity, or null before the fragment is added.
    public Context g() {
        return manager == null ? null : manager.activity;
    }

    public Context H() {
        return g();
    }

    // Called when the fragment is added, before u().
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View u(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public void y() {
    }

    public void z() {
    }
}
