// Stand-in for AndroidX fragment's DialogFragment, always embedded: dismissInternal takes its view
// out of the container.
package androidx.fragment.app;

public class DialogFragment extends Fragment {
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // Both flags are ignored here, unlike AndroidX.
        manager.remove(this);
    }
}
