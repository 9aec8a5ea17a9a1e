/*
 * Compares two objects in one of three ways chosen by kind: files by last modification time
 * ascending, Long values ascending, or prefetch tasks by a chained ordering. LONG_ORDER is a
 * shared instance for kind 1.
 */
package app.sudoku.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import prefetch.PrefetchTask;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator for files by modification time (kind 0), for longs (kind 1) and for
 * prefetch tasks (any other kind).
 */
public final class SortComparator implements Comparator {
    public static final SortComparator LONG_ORDER = new SortComparator(1);
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (kind) {
            case 0:
                File file = (File) o;
                File file2 = (File) o2;
                // Older files sort first; e.g. times 100 and 200 compare as negative.
                return Long.valueOf(file.lastModified()).compareTo(file2.lastModified());
            case 1:
                return Long.compare(((Long) o).longValue(), ((Long) o2).longValue());
            default:
                // Tasks with a view first, then immediate ones, then higher velocity, then shorter distance.
                PrefetchTask task = (PrefetchTask) o;
                PrefetchTask otherTask = (PrefetchTask) o2;
                RecyclerView recyclerView = task.view;
                int missing = (recyclerView == null ? 1 : 0);
                int otherMissing = (otherTask.view == null ? 1 : 0);
                if (missing != otherMissing) {
                    return recyclerView == null ? 1 : -1;
                }

                boolean immediate = task.immediate;
                boolean otherImmediate = otherTask.immediate;
                if (immediate == otherImmediate) {
                    // Reversed subtraction puts the higher velocity first; velocities 5 and 8 give
                    // 3, so the second task sorts ahead.
                    int velocityDiff = otherTask.velocity - task.velocity;
                    if (velocityDiff != 0) {
                        return velocityDiff;
                    }
                    // E.g. distances 10 and 4 give 6, placing the nearer task first.
                    return task.distance - otherTask.distance;
                }

                return immediate ? -1 : 1;
        }
    }
}
