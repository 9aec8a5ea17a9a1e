// Stand-in for AndroidX recyclerview's prefetch task, ordered by SortComparator.
package prefetch;

import androidx.recyclerview.widget.RecyclerView;

public class PrefetchTask {
    public RecyclerView view;
    public boolean immediate;
    public int velocity, distance;
}
