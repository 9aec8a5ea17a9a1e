// Stand-in for an AndroidX task runnable whose kind selects the work on its target
// (EdgeScrollListener's scroller, kind 2). Type only: running it does nothing.
package tasks;

public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
