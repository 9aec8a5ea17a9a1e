// Stand-in for a library component provider: supplies an object (core.lazy.LazyProvider).
package observe;

public interface Supplier {
    Object get();
}
