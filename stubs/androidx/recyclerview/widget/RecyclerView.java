// Stand-in for AndroidX recyclerview's RecyclerView: only the type a prefetch task points at
// (SortComparator).
package androidx.recyclerview.widget;

public class RecyclerView {
}
