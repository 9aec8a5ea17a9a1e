// Stand-in for AndroidX fragment's DialogFragment, always embedded: N (dismiss) takes its view out
// of the container.
package androidx.fragment.app;

public class DialogFragment extends Fragment {
    public void N(boolean allowStateLoss, boolean fromOnDismiss) {
        manager.remove(this);
    }
}
