// Stand-in for a library component registry marker interface (core.lazy.PlaceholderHolder).
package registry;

public interface Registry {
}
