// Stand-in for AndroidX fragment's BackStackRecord: one transaction, run by its manager when
// committed.
package androidx.fragment.app;

public class BackStackRecord {
    private final FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private int op;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    // op 1 adds, op 2 replaces; the tag is not kept.
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.op = op;
    }

    public void commitInternal(boolean allowStateLoss) {
        // Runs at once here, unlike AndroidX, which queues the transaction and runs it later.
        manager.add(containerId, fragment, op);
    }
}
