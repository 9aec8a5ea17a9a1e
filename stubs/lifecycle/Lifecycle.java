// Stand-in for a library lifecycle marker interface (core.api.Component).
package lifecycle;

public interface Lifecycle {
}
