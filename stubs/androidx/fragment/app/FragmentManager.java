// Stand-in for AndroidX fragment's FragmentManager: one per activity. It runs transactions at once,
// putting each fragment's view into its container, resumes and pauses the added fragments with the
// activity, and removes fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final Activity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private boolean resumed;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }

    // op 1 adds; op 2 replaces, removing the container's fragments first.
    void add(int containerId, Fragment fragment, int op) {
        ViewGroup container = activity.findViewById(containerId);
        if (op == 2)
            for (Fragment old : new ArrayList<>(added))
                if (old.view.getParent() == container)
                    remove(old);
        fragment.manager = this;
        added.add(fragment);
        // Here onAttach, onViewCreated and onStart are never called, unlike AndroidX, which calls
        // them while bringing the fragment up.
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        container.addView(fragment.view);
        if (resumed)
            fragment.onResume();
    }

    // A fragment already removed is left alone.
    void remove(Fragment fragment) {
        if (!added.remove(fragment))
            return;
        // Only onPause is called here, unlike AndroidX, which also stops the fragment and destroys
        // its view.
        if (resumed)
            fragment.onPause();
        ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
    }

    public void resume() {
        resumed = true;
        for (Fragment fragment : added)
            fragment.onResume();
    }

    public void pause() {
        resumed = false;
        for (Fragment fragment : added)
            fragment.onPause();
    }
}
