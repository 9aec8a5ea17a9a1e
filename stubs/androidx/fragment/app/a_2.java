// Stand-in for AndroidX fragment's BackStackRecord (under an obfuscated name): one transaction,
// run by its manager when committed.
package androidx.fragment.app;

public class a_2 {
    private final F_2 manager;
    private int containerId;
    private Fragment fragment;
    private int op;

    public a_2(F_2 manager) {
        this.manager = manager;
    }

    // op 1 adds, op 2 replaces; the tag is not kept.
    public void e(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.op = op;
    }

    public void d(boolean allowStateLoss) {
        manager.add(containerId, fragment, op);
    }
}
