// Stand-in for a library observer told when a Supplier is ready (core.lazy.LazyProvider).
package observe;

public interface Observer {
    void onReady(Supplier supplier);
}
