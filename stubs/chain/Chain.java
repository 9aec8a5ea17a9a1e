// Stand-in for a library observer chain: keeps two observers and tells both when a Supplier is
// ready (core.lazy.LazyProvider).
package chain;

import observe.Observer;
import observe.Supplier;

public class Chain implements Observer {
    public final Observer first;
    public final int kind;
    public final Observer second;

    public Chain(Observer first, int kind, Observer second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void onReady(Supplier supplier) {
        first.onReady(supplier);
        second.onReady(supplier);
    }
}
